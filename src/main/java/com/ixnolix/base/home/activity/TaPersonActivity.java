/*
 * Shows another user's profile and lets the viewer chat with, video-call, send gifts to, like,
 * report or block that user. The activity starts with a serialized TaUserInfo and draws it at once
 * through setupView. It then asks TaUserInfoPresenter for fresh data and draws again in
 * getTaUserInfoSuccess; the presenter answers through the ITaUserInfoView callbacks, each of which
 * first dismisses the progress dialog. toggleView and setupView pick the visible sections from
 * myGender, and once isBlackTa is set every handler except back shows the blocked dialog. The
 * activity is registered on EventBus from onCreate to onDestroy to track diary counters, and it
 * posts StarStatusChangeEvent when the like state changes.
 */
package com.ixnolix.base.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixnolix.base.R;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.app.common.config.UmengConfig;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.agent.UmengAgent;
import com.ixnolix.base.app.common.api.APIServiceGenerator;
import com.ixnolix.base.app.common.audio.helper.AudioPlayHelper;
import com.ixnolix.base.app.common.preference.SysPreferences;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.framework.activity.FullScreenJsWebActivity;
import com.ixnolix.base.app.maker.ChooseMaker;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.app.maker.TipMaker;
import com.ixnolix.base.calls.CallingOutGoingAgent;
import com.ixnolix.base.diary.activity.DailyInfoActivity;
import com.ixnolix.base.diary.activity.DailyListActivity;
import com.ixnolix.base.diary.api.model.Daily;
import com.ixnolix.base.home.adapter.TaGiftListAdapter;
import com.ixnolix.base.home.adapter.TaPhotoAdapter;
import com.ixnolix.base.home.api.model.GiftVo;
import com.ixnolix.base.home.api.model.TaUserInfo;
import com.ixnolix.base.home.api.model.evenbus.DailyStatusChangeEvent;
import com.ixnolix.base.home.api.model.evenbus.StarStatusChangeEvent;
import com.ixnolix.base.home.api.presenter.TaUserInfoPresenter;
import com.ixnolix.base.home.api.views.ITaUserInfoView;
import com.ixnolix.base.home.dialog.SendGiftDialog;
import com.ixnolix.base.messages.session.SessionHelper;
import com.ixnolix.base.messages.session.extension.GiftAttachment;
import com.ixnolix.base.person.activity.GrievancesActivity;
import com.ixnolix.base.person.activity.RechargeActivity;
import com.ixnolix.base.person.activity.VideoPlayerActivity;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.adapter.BaseQuickAdapter;
import com.ixnolix.cnlib.framework.dialog.ChooseDialog;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.ui.textView.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view and as the click listener for its buttons, the photo strip (item
 * child clicks) and the gift grid (item clicks).
 */
public class TaPersonActivity extends BaseActivity implements View.OnClickListener, ITaUserInfoView,
        BaseQuickAdapter.OnRecyclerViewItemChildClickListener, AdapterView.OnItemClickListener {

    private ImageView iv_header, iv_photo_more, iv_play_video, iv_daily_header, iv_play_audio, iv_vip;
    private TextView tv_age_city_uid, tv_status, tv_work, tv_pic_count, tv_daily_count, tv_look_all_daily, tv_nickname,
            tv_daily_name, tv_update_time, tv_daily_content, tv_university, tv_gift_num, tv_daily_accept_num,
            tv_daily_comment_num, tv_audio_duration, tv_like_unlike;
    private ExpandableTextView tv_intro;
    private RelativeLayout rl_daily_video;
    private RecyclerView rv_photo_list, rv_dialy_photo_list;
    private GridView gv_gift_list;

    private TaPhotoAdapter photoAdapter;
    private TaGiftListAdapter taGiftListAdapter;
    /**
     * Rebuilt from the profile's gift list on every setupView call that has gifts, so a reload
     * replaces rather than appends.
     */
    private List<GiftVo> giftList;

    /**
     * Comes from the launching intent, then is replaced by each successful fetch; every click
     * handler reads the uid, nickname, photos and diary from it.
     */
    private TaUserInfo userInfo;
    private TaUserInfoPresenter presenter;

    /**
     * Set true only in blackTaSuccess and never cleared here, so after a block the page stays open
     * but refuses every action except back.
     */
    private boolean isBlackTa = false;
    /**
     * Derived from the profile's is_video value in setupView and passed to callVideo when a video
     * call starts.
     */
    private boolean is_open_video_call = false;

    private AudioPlayHelper audioPlayHelper;
    /**
     * Flipped by the audio listener callbacks rather than at click time, and read by the voice row
     * click to choose between play and stop.
     */
    private boolean is_audio_playing = false;

    /**
     * The extra key "userInfo" must match the key read in onCreate, and TaUserInfo travels as a
     * Serializable extra.
     */
    public static void start(Context context, TaUserInfo userInfo) {
        Intent intent = new Intent(context, TaPersonActivity.class);
        intent.putExtra("userInfo", userInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_ta_person);
        initStatusBar(R.id.iv_statusbar, R.color.colorPrimaryDark);

        // Paired with the unregister in onDestroy; from here on, diary change events posted
        // anywhere reach onDailyStatusChangeEvent.
        EventBus.getDefault().register(this);

        // initView calls getUid on this value right away, so the activity expects the intent to
        // carry a non-null profile.
        userInfo = (TaUserInfo) getIntent().getSerializableExtra("userInfo");
        initView();
    }

    private void initView() {
        findView(R.id.iv_back).setOnClickListener(this);
        findView(R.id.action_more).setOnClickListener(this);
        findView(R.id.tv_send_gift).setOnClickListener(this);
        findView(R.id.tv_chat).setOnClickListener(this);
        findView(R.id.ll_video_call).setOnClickListener(this);

        iv_header = (ImageView) findView(R.id.iv_header);
        iv_play_video = (ImageView) findView(R.id.iv_play_video);
        iv_play_video.setOnClickListener(this);
        tv_nickname = (TextView) findView(R.id.tv_nickname);
        tv_age_city_uid = (TextView) findView(R.id.tv_age_city_uid);

        tv_like_unlike = (TextView) findView(R.id.tv_like_unlike);
        tv_status = (TextView) findView(R.id.tv_status);
        tv_university = (TextView) findView(R.id.tv_university);
        tv_work = (TextView) findView(R.id.tv_work);
        iv_vip = (ImageView) findView(R.id.iv_vip);
        tv_like_unlike.setOnClickListener(this);

        tv_pic_count = (TextView) findView(R.id.tv_pic_count);
        rv_photo_list = (RecyclerView) findView(R.id.rv_photo_list);
        iv_photo_more = (ImageView) findView(R.id.iv_photo_more);
        iv_photo_more.setOnClickListener(this);

        tv_intro = (ExpandableTextView) findView(R.id.tv_intro);
        iv_play_audio = (ImageView) findView(R.id.iv_play_audio);
        tv_audio_duration = (TextView) findView(R.id.tv_audio_duration);
        findView(R.id.rl_play_audio).setOnClickListener(this);

        tv_daily_count = (TextView) findView(R.id.tv_diary_count);
        tv_look_all_daily = (TextView) findView(R.id.tv_look_all_diary);
        iv_daily_header = (ImageView) findView(R.id.iv_daily_header);
        tv_daily_name = (TextView) findView(R.id.tv_daily_name);
        tv_update_time = (TextView) findView(R.id.tv_update_time);
        tv_daily_content = (TextView) findView(R.id.tv_daily_content);

        rl_daily_video = (RelativeLayout) findView(R.id.rl_daily_video);

        rv_dialy_photo_list = (RecyclerView) findView(R.id.rv_dialy_photo_list);
        tv_daily_accept_num = (TextView) findView(R.id.tv_daily_accept_num);
        tv_daily_comment_num = (TextView) findView(R.id.tv_daily_comment_num);
        findView(R.id.ll_dairy).setOnClickListener(this);
        tv_look_all_daily.setOnClickListener(this);

        tv_gift_num = (TextView) findView(R.id.tv_gift_num);
        gv_gift_list = (GridView) findView(R.id.gv_gift_list);
        gv_gift_list.setFocusable(false);

        // Order matters: toggleView sets gender-based defaults, setupView then refines them from
        // the intent data, and the presenter fetch later draws everything again with server data.
        toggleView();
        setupView(userInfo);
        presenter = new TaUserInfoPresenter(this);
        presenter.getTaUserInfo(this, userInfo.getUid());
    }

    /**
     * Each view in the first group is VISIBLE and the job text and VIP badge are GONE when
     * myGender equals OPTIONS_GENDER_MAN; for any other value the two groups swap.
     */
    private void toggleView() {
        iv_play_video.setVisibility(myGender == OptionsConfig.OPTIONS_GENDER_MAN ? View.VISIBLE : View.GONE);
        tv_status.setVisibility(myGender == OptionsConfig.OPTIONS_GENDER_MAN ? View.VISIBLE : View.GONE);
        tv_university.setVisibility(myGender == OptionsConfig.OPTIONS_GENDER_MAN ? View.VISIBLE : View.GONE);

        findView(R.id.rl_play_audio).setVisibility(myGender == OptionsConfig.OPTIONS_GENDER_MAN ? View.VISIBLE : View.GONE);
        findView(R.id.ll_dairy).setVisibility(myGender == OptionsConfig.OPTIONS_GENDER_MAN ? View.VISIBLE : View.GONE);
        findView(R.id.ll_ta_gift).setVisibility(myGender == OptionsConfig.OPTIONS_GENDER_MAN ? View.VISIBLE : View.GONE);
        findView(R.id.tv_send_gift).setVisibility(myGender == OptionsConfig.OPTIONS_GENDER_MAN ? View.VISIBLE : View.GONE);

        tv_work.setVisibility(myGender == OptionsConfig.OPTIONS_GENDER_MAN ? View.GONE : View.VISIBLE);
        iv_vip.setVisibility(myGender == OptionsConfig.OPTIONS_GENDER_MAN ? View.GONE : View.VISIBLE);
    }

    /**
     * Safe to call more than once: it runs for the intent data and again for each successful
     * fetch, overwriting texts, visibilities and adapters each time; a null argument leaves the
     * screen untouched.
     */
    private void setupView(TaUserInfo userInfo) {
        if (userInfo != null) {
            ImageLoader.displayHead(this, this.userInfo.getHead_url(), iv_header);
            tv_nickname.setText(userInfo.getNickname());
            // The like button is selected only when is_star is exactly the string "1"; any other
            // value, including null, shows it unselected.
            tv_like_unlike.setSelected("1".equals(userInfo.getIs_star()));
            //个人相册
            if (userInfo.getPic() != null && userInfo.getPic().size() > 0) {
                findView(R.id.ll_photo).setVisibility(View.VISIBLE);
                // pic_count is the total shown in the header and can be larger than what is drawn:
                // with pic_count 7 the more arrow appears and the first three list entries are
                // shown; with 2 both are shown and the arrow is hidden.
                int photo_count = userInfo.getPic_count();
                tv_pic_count.setText(photo_count + "");
                iv_photo_more.setVisibility(photo_count > 3 ? View.VISIBLE : View.GONE);

                rv_photo_list.setLayoutManager(new LinearLayoutManager(this,
                        LinearLayoutManager.HORIZONTAL, false));
                photoAdapter = new TaPhotoAdapter(R.layout.item_ta_photo_small, 0);

                List photoList = userInfo.getPic();
                photoAdapter.setNewList(photo_count > 3 ? photoList.subList(0, 3) : photoList);
                rv_photo_list.setAdapter(photoAdapter);
                photoAdapter.setItemChildClickListener(this);
            } else {
                findView(R.id.ll_photo).setVisibility(View.GONE);
            }

            tv_intro.setText(userInfo.getAbout_me());

            //女文信息
            if (myGender == OptionsConfig.OPTIONS_GENDER_MAN) {
                // Overrides toggleView for this branch: the play button stays only when a video
                // object exists and its status is 1, which is also what keeps the click handler
                // from reaching a null video.
                if (userInfo.getVideo() != null && userInfo.getVideo().getStatus() == 1) {
                    iv_play_video.setVisibility(View.VISIBLE);
                } else {
                    iv_play_video.setVisibility(View.GONE);
                }

                // Builds "age / height / city" and drops the height part when it is empty; age 23,
                // height "168" and city "X" give "23 / 168 / X", and without a height the text is
                // "23 / X".
                String str = "" + userInfo.getAge();
                if (!StringUtil.isEmpty(userInfo.getHeight())) {//身高判断空
                    str += " / " + userInfo.getHeight();
                }
                str += " / " + userInfo.getCity();
                tv_age_city_uid.setText(str);
                TextView mUIDTv = (TextView) findView(R.id.tv_girl_uid);
                mUIDTv.setVisibility(View.VISIBLE);
                mUIDTv.setText("UID：" + userInfo.getUid());

                // Values 3 and 2 both allow a video call and differ only in the status badge
                // image; any other value, including 0, disables the call flag and shows the third
                // badge.
                if (userInfo.getIs_video() == 3) {//聊天状态
                    is_open_video_call = true;
                    tv_status.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ic_home_jiedan_kongxian));
                } else if (userInfo.getIs_video() == 2) {//接单状态
                    is_open_video_call = true;
                    tv_status.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ic_home_jiedan_reliao));
                } else {//勿扰状态
                    is_open_video_call = false;
                    tv_status.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ic_home_jiedan_wurao));
                }

                tv_university.setText(userInfo.getSchool() + "·" + userInfo.getGrade());

                // The voice row appears only with a non-empty AAC URL; a duration of 12 is shown
                // as 12'' next to the play icon.
                if (!StringUtil.isEmpty(this.userInfo.getVoice_url_aac())) {
                    findView(R.id.rl_play_audio).setVisibility(View.VISIBLE);
                    tv_audio_duration.setText(this.userInfo.getVoice_duration() + "''");
                } else {
                    findView(R.id.rl_play_audio).setVisibility(View.GONE);
                }

                // A zero diary count hides the whole diary block; otherwise the single diary
                // returned with the profile fills the preview card.
                if (userInfo.getDaily_count() == 0) {
                    findView(R.id.ll_dairy).setVisibility(View.GONE);
                } else {
                    findView(R.id.ll_dairy).setVisibility(View.VISIBLE);
                    Daily daily = userInfo.getDaily();

                    tv_daily_count.setText(userInfo.getDaily_count() + "");

                    ImageLoader.displayHead(this, daily.getHead_url(), iv_daily_header);
                    tv_daily_name.setText(daily.getNickname());
                    tv_update_time.setText(daily.getCreated());
                    tv_daily_content.setText(daily.getContent());

                    // Shows the praise list size, or "0" when the list is null or empty; three
                    // praises give "3". The comment count below follows the same rule for replies.
                    tv_daily_accept_num.setText(daily.getPraise() != null &&
                            (daily.getPraise() == null || daily.getPraise().size() != 0) ? "" + daily.getPraise().size() : "0");

                    tv_daily_comment_num.setText(daily.getReply() != null &&
                            (daily.getReply() == null || daily.getReply().size() != 0) ? "" + daily.getReply().size() : "0");

                    // The icon depends on is_praise: 0 gives the default image and any other value
                    // gives the selected one. setCompoundDrawables draws with the bounds it is
                    // given, so the bounds are set from the drawable's minimum size first.
                    Drawable praiseDrawable = getResources().getDrawable(daily.getIs_praise() == 0 ? R.mipmap.ic_daily_praise_default : R.mipmap.ic_daily_praise_selected);
                    praiseDrawable.setBounds(0, 0, praiseDrawable.getMinimumWidth(), praiseDrawable.getMinimumHeight());
                    tv_daily_accept_num.setCompoundDrawables(praiseDrawable, null, null, null);

                    if (daily.getPic() != null && daily.getPic().size() > 0) {
                        rv_dialy_photo_list.setVisibility(View.VISIBLE);
                        int photoCount = daily.getPic().size();

                        // One photo gets a single column with the big item layout and mode 2; two
                        // or more get three columns with the small layout and mode 0, so four
                        // photos fill a 3-wide grid across two rows.
                        rv_dialy_photo_list.setLayoutManager(new GridLayoutManager(this,
                                photoCount > 1 ? 3 : 1));
                        TaPhotoAdapter daily_photo_adapter = new TaPhotoAdapter(
                                photoCount > 1 ? R.layout.item_ta_photo_small : R.layout.item_ta_photo_big,
                                photoCount > 1 ? 0 : 2);
                        daily_photo_adapter.setNewList(daily.getPic());
                        rv_dialy_photo_list.setAdapter(daily_photo_adapter);
                    } else {
                        rv_dialy_photo_list.setVisibility(View.GONE);
                    }

                    // The video preview needs both a video object and a non-empty URL; its
                    // thumbnail is loaded through the same head-image loader used for avatars.
                    if (daily.getVideo() != null && !StringUtil.isEmpty(daily.getVideo().getUrl())) {
                        rl_daily_video.setVisibility(View.VISIBLE);
                        ImageView iv_video_pic = (ImageView) findView(R.id.iv_video_pic);
                        ImageLoader.displayHead(this, daily.getVideo().getUrl_pic(), iv_video_pic);
                    } else {
                        rl_daily_video.setVisibility(View.GONE);
                    }

                }

                // A null or empty gift list hides the gift section. The header shows gift_count,
                // which may differ from the number of gifts actually listed in the grid.
                if (userInfo.getGift() == null || (userInfo.getGift() != null &&
                        userInfo.getGift().size() == 0)) {
                    findView(R.id.ll_ta_gift).setVisibility(View.GONE);
                } else {
                    findView(R.id.ll_ta_gift).setVisibility(View.VISIBLE);
                    tv_gift_num.setText(userInfo.getGift_count() + "");
                    giftList = new ArrayList<>();
                    giftList.addAll(userInfo.getGift());
                    taGiftListAdapter = new TaGiftListAdapter(this, R.layout.item_list_home_ta_gift,
                            giftList);
                    gv_gift_list.setAdapter(taGiftListAdapter);
                    // Any cell opens the same send-gift dialog; onItemClick ignores which gift was
                    // tapped.
                    gv_gift_list.setOnItemClickListener(this);
                }
            } else {
                //   个人信息的
                tv_age_city_uid.setText(userInfo.getAge() + " / " + userInfo.getCity() + " / " +
                        userInfo.getIncome() + "\nUID:" + userInfo.getUid());
                // The text spans two lines, "age / city / income" and then "UID:...", and the 1.5
                // multiplier spaces them apart.
                tv_age_city_uid.setLineSpacing(0, 1.5f);
                tv_work.setText(userInfo.getJob());
                // The VIP badge shows only when is_vip is exactly 1, overriding the VISIBLE
                // default from toggleView.
                iv_vip.setVisibility(userInfo.getIs_vip() == 1 ? View.VISIBLE : View.GONE);

                // Uses the same mapping as the other branch (3 or 2 allow calls, anything else
                // blocks them) but leaves the status badge alone, since toggleView hides it in
                // this mode.
                if (userInfo.getIs_video() == 3) {//聊天状态
                    is_open_video_call = true;
                } else if (userInfo.getIs_video() == 2) {//接单状态
                    is_open_video_call = true;
                } else {//勿扰状态
                    is_open_video_call = false;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back is checked first so it works even after a block; every other id is stopped by the
        // blocked dialog, and all of them are ignored while userInfo is null.
        if (v.getId() == R.id.iv_back) {//返回
            onBackPressed();
        } else if (isBlackTa) {
            showInYourBlackList(getResources().getString(R.string.text_home_33));
        } else if (userInfo != null) {
            switch (v.getId()) {
                case R.id.action_more://更多(拉黑和投诉)
                    createPopMenu();
                    break;
                case R.id.iv_play_video://观看视频
                    // When myGender is OPTIONS_GENDER_MAN and the cached account is not VIP, the
                    // tap opens the full-screen H5 VIP page (argument 4 here, 5 for the voice row)
                    // instead of playing.
                    if (myGender == OptionsConfig.OPTIONS_GENDER_MAN && !TAgent.getIntance().getAccountCache().isVip()) {
                        FullScreenJsWebActivity.actionStart(TaPersonActivity.this,
                                APIServiceGenerator.api_H5_GO_VIP(4));
                    } else {
                        playVideo(userInfo.getVideo().getUrl());
                    }
                    break;
                case R.id.tv_chat://私聊
                    toChat(userInfo.getUid(), userInfo.getNickname());
                    break;
                case R.id.ll_video_call://视频通话
                    toVideoCall(userInfo);
                    break;
                case R.id.tv_send_gift://向Ta送礼
                    createGiftListDialog(userInfo.getUid());
                    break;
                case R.id.tv_like_unlike://喜欢Ta或去喜欢Ta
                    // The current selected state decides which request is sent. It is flipped only
                    // in the success callbacks, so a failed request leaves the button as it was.
                    if (tv_like_unlike.isSelected()) {//取消喜欢Ta
                        presenter.cancelStarTa(this, userInfo.getUid());
                    } else {//喜欢Ta
                        presenter.starTa(this, userInfo.getUid());
                    }
                    break;
                case R.id.iv_photo_more://查看Ta的相册
                    TaPhotoListActivity.start(TaPersonActivity.this, userInfo.getPic(), userInfo.getNickname());
                    break;
                case R.id.rl_play_audio://播放该用户的个人声音
                    if (myGender == OptionsConfig.OPTIONS_GENDER_MAN && !TAgent.getIntance().getAccountCache().isVip()) {
                        FullScreenJsWebActivity.actionStart(TaPersonActivity.this,
                                APIServiceGenerator.api_H5_GO_VIP(5));
                    } else {
                        // Acts as a toggle: when is_audio_playing is false the voice starts,
                        // otherwise the existing helper is stopped. The flag changes only when the
                        // player reports ready or ended.
                        if (!is_audio_playing) {
                            playAudio(userInfo.getVoice_url_aac(), userInfo.getVoice_duration());
                        } else {
                            if (audioPlayHelper != null) {
                                audioPlayHelper.onStop();
                            }
                        }
                    }
                    break;
                case R.id.ll_dairy://查看日记详情
                    DailyInfoActivity.start(TaPersonActivity.this, userInfo.getDaily());
                    break;
                case R.id.tv_look_all_diary://该用户的日记列表
                    DailyListActivity.start(TaPersonActivity.this, userInfo.getUid(),
                            userInfo.getNickname());
                    break;
            }
        }
    }

    /**
     * Opens the full photo list in the preview, not just the three shown, starting one past the
     * adapter index: tapping the first thumbnail (position 0) passes 1.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (isBlackTa) {
            showInYourBlackList(getResources().getString(R.string.text_home_33));
        } else if (userInfo != null) {
            TaPhotoPreviewActivity.start(TaPersonActivity.this, userInfo.getPic(), position + 1);
        }
    }

    /**
     * Every gift cell leads to the same send-gift dialog for this user, whichever position was
     * tapped.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isBlackTa) {
            showInYourBlackList(getResources().getString(R.string.text_home_33));
        } else if (userInfo != null) {
            createGiftListDialog(userInfo.getUid());
        }
    }


    /**
     * Replaces the cached profile so later clicks use the server copy, then draws again. The guide
     * screen opens whenever the first-enter preference says so.
     */
    @Override
    public void getTaUserInfoSuccess(TaUserInfo data) {
        ProgressMaker.dismissProgressDialog();
        this.userInfo = data;
        setupView(userInfo);
        if (SysPreferences.isFirstEnterTaHome()) {
            HomeGuidesActivity.start(TaPersonActivity.this, HomeGuidesActivity.INTENT_EXTRA_GUIDE_TA);
        }
    }

    /**
     * Codes 111, 112 and 133 show a dialog that closes the page on confirm, and 110 shows the
     * blocked dialog, which also closes it. Any other code only shows a toast, and the page stays
     * usable with the intent data, still offering the guide.
     */
    @Override
    public void getTaUserInfoFailure(int state, String errStr) {
        ProgressMaker.dismissProgressDialog();
        if (state == 110) {//Ta已经在你的黑名单
            showInYourBlackList(errStr);
        } else if (state == 111 || state == 112) {
            showErrorDialog(errStr);
        } else if (state == 133) {
            showErrorDialog(errStr);
        } else {
            ToastDialog.showToast(TaPersonActivity.this, errStr);
            if (SysPreferences.isFirstEnterTaHome()) {
                HomeGuidesActivity.start(TaPersonActivity.this, HomeGuidesActivity.INTENT_EXTRA_GUIDE_TA);
            }
        }
    }


    /**
     * Marks the button liked only after the server confirms, then posts the new state with this
     * uid so other screens holding the same user can update.
     */
    @Override
    public void starTaSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(TaPersonActivity.this, msg);
        tv_like_unlike.setSelected(true);
        EventBus.getDefault().post(new StarStatusChangeEvent(true, userInfo.getUid()));
    }

    /**
     * Mirror of starTaSuccess: clears the selection and posts a false star event for this uid.
     */
    @Override
    public void cancelStarTaSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(TaPersonActivity.this, msg);
        tv_like_unlike.setSelected(false);
        EventBus.getDefault().post(new StarStatusChangeEvent(false, userInfo.getUid()));
    }

    /**
     * Only sets the flag and shows the message; the page stays open, and every later action hits
     * the blocked dialog.
     */
    @Override
    public void blackTaSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(TaPersonActivity.this, msg);
        isBlackTa = true;
    }

    @Override
    public void lookAuthVideoSuccess() {
        ProgressMaker.dismissProgressDialog();
    }

    /**
     * Shared failure path for the presenter's other requests. 110, 111 and 112 route like a failed
     * profile fetch, 130 opens the recharge prompt, and anything else is a toast.
     */
    @Override
    public void error(int state, String errStr) {
        ProgressMaker.dismissProgressDialog();

        if (state == 110) {//Ta已经在你的黑名单
            showInYourBlackList(errStr);
        } else if (state == 111 || state == 112) {
            showErrorDialog(errStr);
        } else if (state == 130) {//元币不足
            showCornNotEnoughDialog();
        } else {
            ToastDialog.showToast(TaPersonActivity.this, errStr);
        }
    }

    /**
     * Unregistering keeps EventBus from delivering to a destroyed activity; stopping the helper
     * ends any voice clip still playing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (audioPlayHelper != null) {
            audioPlayHelper.onStop();
        }
    }

    @Subscribe
    public void onDailyStatusChangeEvent(DailyStatusChangeEvent event) {
        // Updates the card only when the event's diary id matches the one shown, copying the
        // praise and reply counts from the event and choosing the icon by isPraise as in
        // setupView.
        if (userInfo.getDaily() != null && userInfo.getDaily().getId() == event.getId()) {
            tv_daily_accept_num.setText("" + event.getPraise_num());
            tv_daily_comment_num.setText("" + event.getReply_num());

            Drawable praiseDrawable = getResources().getDrawable(event.getIsPraise() == 0 ?
                    R.mipmap.ic_daily_praise_default : R.mipmap.ic_daily_praise_selected);
            praiseDrawable.setBounds(0, 0, praiseDrawable.getMinimumWidth(),
                    praiseDrawable.getMinimumHeight());

            tv_daily_accept_num.setCompoundDrawables(praiseDrawable, null, null, null);
        }
    }

    /**
     * Two-item menu: the first opens the report screen for this uid, and the second blocks after a
     * confirmation, unless the user is already blocked.
     */
    private void createPopMenu() {
        ChooseMaker
                .builder(TaPersonActivity.this)
                .addItem(getResources().getString(R.string.text_home_31),
                        new ChooseDialog.OnSeparateItemClickListener() {
                            @Override
                            public void onClick(ChooseDialog dialog, int position) {
                                GrievancesActivity.actionStartToReport(TaPersonActivity.this, userInfo.getUid());
                            }
                        })
                .addItem(getResources().getString(R.string.text_home_32),
                        new ChooseDialog.OnSeparateItemClickListener() {
                            @Override
                            public void onClick(ChooseDialog dialog, int position) {
                                if (isBlackTa) {
                                    showInYourBlackList(getResources().getString(R.string.text_home_33));
                                } else {
                                    showBlackTaDialog();
                                }
                            }
                        })
                .create().show();
    }

    /**
     * Only the right button sends the block request; the result arrives in blackTaSuccess or
     * error. The dialog can be dismissed with back but not by touching outside.
     */
    private void showBlackTaDialog() {
        TipMaker.builder(TaPersonActivity.this, R.string.text_home_01)
                .setRightLabel(R.string.text_daily_06)
                .setLeftLabel(R.string.text_daily_07)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.right_btn) {
                            presenter.blackTa(TaPersonActivity.this, userInfo.getUid());
                        }
                    }
                })
                .create().show();
    }

    /**
     * The listener is attached right after show. Only status 1 counts as sent; it sends the IM
     * gift message and then reloads the profile, so the gift count and grid refresh through
     * getTaUserInfoSuccess.
     */
    private void createGiftListDialog(String toUid) {
        SendGiftDialog giftDialog = new SendGiftDialog().init(TaPersonActivity.this, toUid);
        giftDialog.show(TaPersonActivity.this.getSupportFragmentManager(), SendGiftDialog.TAG);

        giftDialog.setOnSendGiftListener(new SendGiftDialog.OnSendGiftListener() {
            @Override
            public void sendGiftResult(int status, GiftVo sendGift) {
                if (status == 1) {
                    sendGiftMessage(sendGift);
                    presenter.getTaUserInfo(TaPersonActivity.this, userInfo.getUid());
                }
            }
        });
    }

    /**
     * The helper is created on first use and then reused. The animated background is set before
     * each play and the AnimationDrawable is captured, so the listener can start it when playback
     * is ready and stop it at the end.
     */
    private void playAudio(String path, long duration) {
        if (audioPlayHelper == null) {
            audioPlayHelper = new AudioPlayHelper(TaPersonActivity.this);
        }
        iv_play_audio.setBackgroundResource(R.drawable.anim_ta_audio_play);
        final AnimationDrawable anim = (AnimationDrawable) iv_play_audio.getBackground();

        audioPlayHelper.play(
                path,
                duration,
                new BaseAudioControl.AudioControlListener() {
                    @Override
                    public void onAudioControllerReady(Playable playable) {
                        is_audio_playing = true;
                        anim.start();
                    }

                    @Override
                    public void updatePlayingProgress(Playable playable, long curPosition) {
                    }

                    @Override
                    public void onEndPlay(Playable playable) {
                        // Restores the static play icon in place of the animation and clears the
                        // flag, so the next tap plays again.
                        is_audio_playing = false;
                        anim.stop();
                        iv_play_audio.setBackgroundResource(R.mipmap.ic_ta_audio_play_3);
                    }
                });
    }


    /**
     * Opens the player screen with the given URL; the VIP check happens in onClick before this is
     * reached.
     */
    protected void playVideo(String videoUrl) {
        VideoPlayerActivity.actionStart(TaPersonActivity.this, videoUrl);
    }

    /**
     * 私信
     */
    private void toChat(String toUid, String nickName) {
        //*****友盟统计自定义事件（男或女发起聊天）
        if (myGender == OptionsConfig.OPTIONS_GENDER_MAN) {
            // Records a different analytics event for each of the two gender values and none for
            // any other value, then opens the one-to-one session either way.
            UmengAgent.onEvent(TaPersonActivity.this, UmengConfig.XHLL_008);
        } else if (myGender == OptionsConfig.OPTIONS_GENDER_WOMAN) {
            UmengAgent.onEvent(TaPersonActivity.this, UmengConfig.XHLL_010);
        }

        SessionHelper.startP2PSession(TaPersonActivity.this, toUid, nickName);
    }

    /**
     * 视频通话
     */
    private void toVideoCall(TaUserInfo taUserInfo) {
        //*****友盟统计自定义事件（男或女发起的视频通话）
        if (myGender == OptionsConfig.OPTIONS_GENDER_MAN) {
            // Logs the gender-specific analytics event, then starts the call. The peer gender
            // passed on is the opposite of myGender: OPTIONS_GENDER_MAN yields
            // OPTIONS_GENDER_WOMAN, and any other value yields OPTIONS_GENDER_MAN.
            UmengAgent.onEvent(TaPersonActivity.this, UmengConfig.XHLL_007);
        } else if (myGender == OptionsConfig.OPTIONS_GENDER_WOMAN) {
            UmengAgent.onEvent(TaPersonActivity.this, UmengConfig.XHLL_009);
        }
        CallingOutGoingAgent callingOutGoingAgent = new CallingOutGoingAgent();
        callingOutGoingAgent.callVideo(TaPersonActivity.this,
                taUserInfo.getUid(),
                taUserInfo.getHead_url(),
                myGender == OptionsConfig.OPTIONS_GENDER_MAN ? OptionsConfig.OPTIONS_GENDER_WOMAN : OptionsConfig.OPTIONS_GENDER_MAN,
                taUserInfo.getNickname(),
                is_open_video_call);
    }


    /**
     * Modal and not cancelable, with a single confirm button that finishes the activity, so a
     * blocked state can only be left by closing the page.
     */
    private void showInYourBlackList(String message) {
        TipMaker.builder(TaPersonActivity.this, message)
                .setCancelable(false)
                .setRightButtonOnly(true)
                .setCanceledOnTouchOutside(false)
                .setRightLabel("确定")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.right_btn) {
                            finish();
                        }
                    }
                })
                .create().show();
    }

    /**
     * Same single-button, non-cancelable pattern with the server message and the default label;
     * confirming closes the page.
     */
    private void showErrorDialog(String errStr) {
        TipMaker.builder(TaPersonActivity.this, errStr)
                .setRightButtonOnly(true)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.right_btn) {
                            finish();
                        }
                    }
                })
                .create().show();
    }

    /**
     * Cancelable prompt; the right button shows a toast and opens RechargeActivity, leaving this
     * profile on the back stack.
     */
    protected void showCornNotEnoughDialog() {
        TipMaker.builder(TaPersonActivity.this, R.string.text_home_34)
                .setRightLabel(R.string.text_home_35)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.right_btn) {
                            ToastDialog.showToast(TaPersonActivity.this, "去充值");
                            Intent intent = new Intent(TaPersonActivity.this, RechargeActivity.class);
                            TaPersonActivity.this.startActivity(intent);
                        }
                    }
                })
                .create().show();
    }

    /**
     * 发送礼物消息
     */
    private void sendGiftMessage(GiftVo sendGift) {
        // Wraps the sent gift in a custom attachment and addresses a P2P message to the IM account
        // that the UI kit agent derives from the profile uid.
        GiftAttachment giftAttachment = new GiftAttachment(sendGift);
        IMMessage giftMessage = MessageBuilder.createCustomMessage(
                TAgent.getIntance().getUiKitAgent().getUIKITAccount(userInfo.getUid(), true),
                SessionTypeEnum.P2P, "礼物消息", giftAttachment);
        NIMClient.getService(MsgService.class).sendMessage(giftMessage, false);
    }
}
