/*
 * Female variant of the profile page. It supplies its layout and adds follow, gift and diary
 * counts, a video status label, and buttons for gifts, diary, withdrawal and video. On load the
 * balance comes from the wallet's get_corn value instead of the extras balance. Withdrawal is
 * gated on the cached video status, and doWithVideo chooses between the upload screen and the save
 * screen from that status. Its event handler takes the video info and follow count tags and passes
 * every other tag to the base class.
 */
package com.ixnolix.base.person;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.app.common.event.InfosChangedEvent;
import com.ixnolix.base.app.maker.TipMaker;
import com.ixnolix.base.diary.activity.DailyListActivity;
import com.ixnolix.base.person.activity.GetMoneyActivity;
import com.ixnolix.base.person.activity.InfosWomanEditActivity;
import com.ixnolix.base.person.activity.RecordGiftsActivity;
import com.ixnolix.base.person.activity.VideoSaveActivity;
import com.ixnolix.base.person.activity.VideoUploadActivity;
import com.ixnolix.base.person.api.model.UserInfo;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

/**
 * 个人中心 女
 *
 */
public class PersonWomanListFragment extends PersonBaseListFragment {

    private TextView mNubmerFocusTv = null;
    private TextView mNubmerGiftTv = null;
    private TextView mNubmerDiaryTv = null;
    private TextView mVideoStatusTv = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_list_person_woman;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mNubmerFocusTv = (TextView) findView(R.id.tv_num_focus);
        mNubmerGiftTv = (TextView) findView(R.id.tv_num_gift);
        mNubmerDiaryTv = (TextView) findView(R.id.tv_num_diary);
        mVideoStatusTv = (TextView) findView(R.id.tv_video_status);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        findView(R.id.btn_gift).setOnClickListener(PersonWomanListFragment.this);
        findView(R.id.btn_diary).setOnClickListener(PersonWomanListFragment.this);
        findView(R.id.btn_cash).setOnClickListener(PersonWomanListFragment.this);
        findView(R.id.btn_video_auth).setOnClickListener(PersonWomanListFragment.this);
    }

    @Override
    protected void showData(UserInfo userInfo) {
        super.showData(userInfo);
        // 余额
        mBalanceTv.setText(StringUtil.format(getContext(), R.string.text_sys_14, userInfo.getWalletInfo().getGet_corn()));

        // The same method runs for the video info event, so load and event show the status the
        // same way.
        showVideoStatus(userInfo);

        // 礼物记录
        mNubmerGiftTv.setText(userInfo.getExtrasInfo().getNum_gift() + "");
        // 关注
        mNubmerFocusTv.setText(userInfo.getExtrasInfo().getNum_focus() + "");
        // 日志记录
        mNubmerDiaryTv.setText(userInfo.getExtrasInfo().getNum_diary() + "");

    }

    private void showVideoStatus(UserInfo userInfo) {
        // The four video states each pick a label; any other value leaves the previous text.
        if (userInfo.getVideoInfo().getVideoStatus() == OptionsConfig.AUTH_VIDEO_STATUS_NEVER) {
            mVideoStatusTv.setText(R.string.text_person_18);
        } else if (userInfo.getVideoInfo().getVideoStatus() == OptionsConfig.AUTH_VIDEO_STATUS_REFUSED) {
            mVideoStatusTv.setText(R.string.text_person_18_2);
        } else if (userInfo.getVideoInfo().getVideoStatus() == OptionsConfig.AUTH_VIDEO_STATUS_ING) {
            mVideoStatusTv.setText(R.string.text_person_18_3);
        } else if (userInfo.getVideoInfo().getVideoStatus() == OptionsConfig.AUTH_VIDEO_STATUS_PASSED) {
            mVideoStatusTv.setText(R.string.text_person_18_4);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fl_head || view.getId() == R.id.tv_nickname || view.getId() == R.id.icon_edit) {
            // 基本信息编辑
            startActivity(new Intent(getContext(), InfosWomanEditActivity.class));
        } else if (view.getId() == R.id.btn_gift) {
            // 礼物记录
            startActivity(new Intent(getContext(), RecordGiftsActivity.class));
        } else if (view.getId() == R.id.btn_diary) {
            // 日志记录
            DailyListActivity.start(getContext(), TAgent.getIntance().getAccountCache().getUserInfo().getUid(), null);
        } else if (view.getId() == R.id.btn_cash) {
            // 提现
            UserInfo userInfo = TAgent.getIntance().getAccountCache().getUserInfo();
            // Withdrawal requires a passed video. Otherwise a tip offers the video flow through
            // its right button.
            if (userInfo != null) {
                // Any status other than passed shows the tip, including values none of the four
                // labels match. In this listener only the tip's right button acts, by running
                // doWithVideo.
                if (userInfo.getVideoInfo().getVideoStatus() != OptionsConfig.AUTH_VIDEO_STATUS_PASSED) {
                    TipMaker.builder(getContext(), R.string.text_person_22)
                            .setRightLabel(R.string.text_person_18)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v.getId() == R.id.right_btn) {
                                        doWithVideo();
                                    }
                                }
                            }).create().show();
                } else {
                    // A passed video opens the withdrawal screen directly.
                    startActivity(new Intent(getActivity(), GetMoneyActivity.class));
                }
            }
        } else if (view.getId() == R.id.btn_video_auth) {
            // 视频认证
            doWithVideo();
        } else {
            super.onClick(view);
        }
    }

    private void doWithVideo() {
        // Uses the cached user at call time rather than the data last painted on the page.
        UserInfo userInfo = TAgent.getIntance().getAccountCache().getUserInfo();
        // An unreviewed video opens the upload screen, tagged with this class's simple name; any other status
        // opens VideoSaveActivity.
        if (userInfo.getVideoInfo().getVideoStatus() == OptionsConfig.AUTH_VIDEO_STATUS_NEVER) {
            VideoUploadActivity.actionStart(getActivity(), PersonWomanListFragment.class.getSimpleName());
        } else {
            startActivity(new Intent(getContext(), VideoSaveActivity.class));
        }
    }

    @Override
    protected void onInfosChangedEvent(UserInfo userInfo, int tag) {
        // The video info and focus count events are handled here; every other tag goes to the base class.
        if (tag == InfosChangedEvent.EVENT_CHANGED_VIDEO_INFO) {
            showVideoStatus(userInfo);
        } else if (tag == InfosChangedEvent.EVENT_CHANGED_NUM_FOCUS) {
            // Only the follow count is updated for this tag; the gift and diary counts keep their
            // earlier text.
            if (mNubmerFocusTv != null) {
                mNubmerFocusTv.setText(userInfo.getExtrasInfo().getNum_focus() + "");
            }
        } else {
            super.onInfosChangedEvent(userInfo, tag);
        }
    }
}
