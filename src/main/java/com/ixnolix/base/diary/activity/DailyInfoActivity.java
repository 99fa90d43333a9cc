/*
 * Shows one diary entry with its author, text, photos, video, praise list and replies, and lets
 * the viewer praise, reply, report or delete it. onCreate reads the entry from the launch intent
 * and draws it at once through setupView, then asks DailyInfoPresenter for a fresh copy. The
 * presenter answers through the IDailyInfoView callbacks, which redraw the screen and post
 * DailyStatusChangeEvent on EventBus. Praise, reply and delete actions go through the same
 * presenter, and each success except delete fetches the entry again. The reply box and the
 * reply_id field work together: tapping a reply writes a "回复 name：" prefix, and a text watcher
 * drops the target once that prefix is gone.
 */
package com.ixnolix.base.diary.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.maker.ChooseMaker;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.app.maker.TipMaker;
import com.ixnolix.base.diary.adapter.DailyPraiseListAdapter;
import com.ixnolix.base.diary.adapter.DailyReplyListAdapter;
import com.ixnolix.base.diary.api.model.Daily;
import com.ixnolix.base.diary.api.model.DailyPraise;
import com.ixnolix.base.diary.api.model.DailyReply;
import com.ixnolix.base.diary.api.presenter.DailyInfoPresenter;
import com.ixnolix.base.diary.api.view.IDailyInfoView;
import com.ixnolix.base.home.activity.TaPersonActivity;
import com.ixnolix.base.home.activity.TaPhotoPreviewActivity;
import com.ixnolix.base.home.adapter.TaPhotoAdapter;
import com.ixnolix.base.home.api.model.Photo;
import com.ixnolix.base.home.api.model.TaUserInfo;
import com.ixnolix.base.home.api.model.evenbus.DailyStatusChangeEvent;
import com.ixnolix.base.person.activity.GrievancesActivity;
import com.ixnolix.base.person.activity.VideoPlayerActivity;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.log.LogUtil;
import com.ixnolix.cnlib.framework.adapter.BaseQuickAdapter;
import com.ixnolix.cnlib.framework.dialog.ChooseDialog;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.support.ScrollGridLayoutManager;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view, as the click listener for its own widgets, and as the item-child
 * listener for the photo, praise and reply adapters, which is why onItemChildClick dispatches on
 * the item's type.
 */
public class DailyInfoActivity extends BaseActivity implements IDailyInfoView, View.OnClickListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

  public static final String TAG = DailyInfoActivity.class.getSimpleName();

  /**
   * The entry travels as a serializable extra under the key "daily", which onCreate reads back
   * with getSerializableExtra.
   */
  public static void start(Context startingActivity, Daily daily) {
    Intent intent = new Intent(startingActivity, DailyInfoActivity.class);
    intent.putExtra("daily", daily);
    startingActivity.startActivity(intent);
  }

  /**
   * Created once in initView; every network call and refresh goes through it.
   */
  private DailyInfoPresenter presenter;
  /**
   * Starts as the intent copy and is swapped for each copy the server returns, so later clicks use
   * the latest counts and praise state.
   */
  private Daily daily;

  private ImageView iv_daily_header;
  private TextView tv_daily_name;
  private TextView tv_university;
  private TextView tv_update_time;
  private TextView tv_daily_content;
  private RecyclerView rv_dialy_photo_list;
  private TextView tv_daily_accept_num;
  private TextView tv_daily_comment_num;
  private TextView tv_total_reply_num;
  private RecyclerView rv_daily_praise_user_list;
  private TextView tv_total_praise_num;
  private RecyclerView rv_daily_reply_list;
  private TextView tv_send_reply;

  private TaPhotoAdapter photoAdapter;
  private DailyPraiseListAdapter praiseListAdapter;
  private DailyReplyListAdapter replyListAdapter;

  private CardView cv_bottom;
  private ScrollView sv_root;
  private EditText et_reply_content;
  /**
   * Id of the reply being answered, or null or "" for a top-level message; onClick sends both
   * empty forms as null.
   */
  private String reply_id;
  private RelativeLayout rl_daily_video;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_daily_info);
    initStatusBar(R.id.iv_statusbar, R.color.colorPrimaryDark);
    // initView calls getUid on this object before any null check, so the activity must be started
    // with a non-null entry, as start() does.
    daily = (Daily) getIntent().getSerializableExtra("daily");
    initView();
  }

  private void initView() {
    findView(R.id.tv_daily_more).setVisibility(View.GONE);
    findView(R.id.iv_back).setOnClickListener(this);
    findView(R.id.action_more).setOnClickListener(this);

    cv_bottom = (CardView) findView(R.id.cv_bottom);
    sv_root = (ScrollView) findView(R.id.sv_root);
    et_reply_content = (EditText) findView(R.id.et_reply_content);
    // Title and reply hint depend on whether the signed-in user wrote the entry.
    if (!daily.getUid().equals(TAgent.getIntance().getAccountCache().getUserInfo().getUid())) {
      et_reply_content.setHint(R.string.text_daily_01);
      ((TextView) findView(R.id.tv_title)).setText(R.string.text_daily_20);
    } else {
      et_reply_content.setHint(R.string.text_daily_17);
      ((TextView) findView(R.id.tv_title)).setText(R.string.text_daily_19);
    }
    tv_send_reply = (TextView) findView(R.id.tv_send_reply);
    tv_send_reply.setOnClickListener(this);

    iv_daily_header = (ImageView) findView(R.id.iv_daily_header);
    iv_daily_header.setOnClickListener(this);
    tv_daily_name = (TextView) findView(R.id.tv_daily_name);
    tv_university = (TextView) findView(R.id.tv_university);
    tv_update_time = (TextView) findView(R.id.tv_update_time);
    tv_daily_content = (TextView) findView(R.id.tv_daily_content);
    rv_dialy_photo_list = (RecyclerView) findView(R.id.rv_dialy_photo_list);
    rl_daily_video = (RelativeLayout) findView(R.id.rl_daily_video);
    rl_daily_video.setOnClickListener(this);
    tv_daily_accept_num = (TextView) findView(R.id.tv_daily_accept_num);
    tv_daily_accept_num.setOnClickListener(this);
    tv_daily_comment_num = (TextView) findView(R.id.tv_daily_comment_num);
    tv_total_reply_num = (TextView) findView(R.id.tv_total_reply_num);
    rv_daily_praise_user_list = (RecyclerView) findView(R.id.rv_daily_praise_user_list);
    tv_total_praise_num = (TextView) findView(R.id.tv_total_praise_num);
    rv_daily_reply_list = (RecyclerView) findView(R.id.rv_daily_reply_list);
    // The dimension is passed as the CardView's elevation so the bottom bar can be scaled on older
    // platforms.
    clearCardViewCompactMarginSDK19(cv_bottom, getResources().getDimensionPixelOffset(R.dimen.x6));

    setOnGlobalLayoutChangeListener();
    setOnTextChangeListener();

    // Draws the intent copy first so the screen is not blank while getDailyInfo is in flight.
    setupView(daily);
    this.presenter = new DailyInfoPresenter(this);
    this.presenter.getDailyInfo(this, daily.getId());
  }

  /**
   * Fills every widget from one entry and is called again after each refresh, so it sets
   * visibility both ways and builds new adapters each time instead of relying on earlier state.
   */
  private void setupView(Daily daily) {
    if (daily != null) {
      ImageLoader.displayHead(this, daily.getHead_url(), iv_daily_header);
      tv_daily_name.setText(daily.getNickname());
      tv_university.setText(daily.getAge() + " / " + daily.getSchool() + " / " + daily.getGrade());
      tv_update_time.setText(daily.getCreated());
      tv_daily_content.setText(daily.getContent());
      tv_daily_accept_num.setText("" + daily.getPraise_count());
      tv_daily_comment_num.setText("" + daily.getReply_count());
      // is_praise 0 picks the empty icon and any other value the selected one; the same flag
      // decides between praise and cancel in onClick.
      Drawable csDrawable = getResources().getDrawable(daily.getIs_praise() == 0 ? R.mipmap.ic_daily_praise_default : R.mipmap.ic_daily_praise_selected);
      // setCompoundDrawables draws a drawable only within its bounds, so they are set to the
      // drawable's own size first.
      csDrawable.setBounds(0, 0, csDrawable.getMinimumWidth(), csDrawable.getMinimumHeight());
      tv_daily_accept_num.setCompoundDrawables(csDrawable, null, null, null);

      // 图片列表
      if (daily.getPic() != null && daily.getPic().size() > 0) {
        rv_dialy_photo_list.setVisibility(View.VISIBLE);

        int pic_count = daily.getPic().size();
        // More than one picture gives a 3-column grid of small tiles; a single picture gets one
        // column with the large layout. For example, 4 pictures fill two rows of 3 and 1.
        rv_dialy_photo_list.setLayoutManager(new GridLayoutManager(this, pic_count > 1 ? 3 : 1));
        photoAdapter = new TaPhotoAdapter(pic_count > 1 ? R.layout.item_ta_photo_small : R.layout.item_ta_photo_big, pic_count > 1 ? 0 : 2);
        photoAdapter.setNewList(daily.getPic());
        rv_dialy_photo_list.setAdapter(photoAdapter);
        photoAdapter.setItemChildClickListener(this);
      } else {
        rv_dialy_photo_list.setVisibility(View.GONE);
      }

      // 视频
      if (daily.getVideo() == null || StringUtil.isEmpty(daily.getVideo().getUrl())) {
        rl_daily_video.setVisibility(View.GONE);
      } else {
        rl_daily_video.setVisibility(View.VISIBLE);
        ImageView iv_video_pic = (ImageView) findView(R.id.iv_video_pic);
        ImageLoader.displayHead(this, daily.getVideo().getUrl_pic(), iv_video_pic);
      }

      // 赞过的人
      if (daily.getPraise_count() == 0) {
        findView(R.id.ll_daily_praise_info).setVisibility(View.GONE);
      } else {
        findView(R.id.ll_daily_praise_info).setVisibility(View.VISIBLE);
        tv_total_praise_num.setText("共" + daily.getPraise_count() + "个赞");
        praiseListAdapter = new DailyPraiseListAdapter(R.layout.item_daily_praise_user_list);
        rv_daily_praise_user_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_daily_praise_user_list.setAdapter(praiseListAdapter);
        praiseListAdapter.setNewList(daily.getPraise());
        praiseListAdapter.setItemChildClickListener(this);
      }

      // 回复
      tv_total_reply_num.setText("共" + daily.getReply_count() + "条留言");
      List<DailyReply> replyList = daily.getReply();
      // A null reply list is handled like an empty one.
      if (replyList == null || (replyList != null && replyList.size() == 0)) {
        if (!daily.getUid().equals(TAgent.getIntance().getAccountCache().getUserInfo().getUid())) { // 不是自己的日常显示留言提示
          findView(R.id.ll_no_reply_tip).setVisibility(View.VISIBLE);
        } else {
          findView(R.id.ll_no_reply_tip).setVisibility(View.GONE);
        }
        rv_daily_reply_list.setVisibility(View.GONE);
      } else {
        findView(R.id.ll_no_reply_tip).setVisibility(View.GONE);
        rv_daily_reply_list.setVisibility(View.VISIBLE);
        replyListAdapter = new DailyReplyListAdapter(R.layout.item_daily_reply_list);
        rv_daily_reply_list.setLayoutManager(new ScrollGridLayoutManager(this, 1));
        rv_daily_reply_list.setAdapter(replyListAdapter);
        replyListAdapter.setNewList(replyList);
        replyListAdapter.setItemChildClickListener(this);
      }
      // Runs after each redraw, including the one after a reply is sent.
      showKeyboard(false);
    }
  }

  @Override
  public void getDailyInfoSuccess(Daily daily) {
    ProgressMaker.dismissProgressDialog();
    this.daily = daily;
    this.setupView(daily);
    EventBus.getDefault().post(new DailyStatusChangeEvent(daily.getId(), daily.getPraise_count(), daily.getReply_count(), daily.getIs_praise()));
  }

  @Override
  public void getDailyInfoFailure(int errorCode, String error) {
    ProgressMaker.dismissProgressDialog();
    // Error code 132 opens a dialog that cannot be dismissed, and its only button closes this
    // screen; every other code gets a toast and the screen stays open.
    if (errorCode == 132) {
      TipMaker.builder(DailyInfoActivity.this, error)
              .setCancelable(false)
              .setCanceledOnTouchOutside(false)
              .setRightButtonOnly(true)
              .setRightLabel(R.string.text_daily_13)
              .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  DailyInfoActivity.this.finish();
                }
              }).create().show();
    } else {
      ToastDialog.showToast(this, error);
    }
  }

  @Override
  public void praiseDailySuccess(String msg) {
    ProgressMaker.dismissProgressDialog();
    ToastDialog.showToast(this, msg);
    // Refetches instead of editing counts locally, so the icon and numbers follow the server.
    presenter.getDailyInfo(this, daily.getId());
  }

  @Override
  public void cancelPraiseDailySuccess(String msg) {
    ProgressMaker.dismissProgressDialog();
    ToastDialog.showToast(this, msg);
    presenter.getDailyInfo(this, daily.getId());
  }

  @Override
  public void replyDailySuccess(String msg) {
    ProgressMaker.dismissProgressDialog();
    // Clearing the text fires the watcher, which sets reply_id to "", so reply_id is set to null
    // after that, leaving the next message top-level.
    et_reply_content.setText(null);
    reply_id = null;
    ToastDialog.showToast(this, msg);
    presenter.getDailyInfo(this, daily.getId());
  }

  @Override
  public void delDailySuccess(String msg) {
    ProgressMaker.dismissProgressDialog();
    ToastDialog.showToast(this, msg);
    // Posts the deletion for other screens before finishing, because this screen has nothing left
    // to show.
    EventBus.getDefault().post(new DailyStatusChangeEvent(daily.getId(), true));
    finish();
  }

  @Override
  public void onError(String error, int errorCode) {
    ProgressMaker.dismissProgressDialog();
    ToastDialog.showToast(this, error);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.action_more:
        // The author gets a delete menu; anyone else gets a report menu.
        if (daily.getUid().equals(TAgent.getIntance().getAccountCache().getUserInfo().getUid())) {
          createDelMenu();
        } else {
          createReportMenu();
        }
        break;
      case R.id.tv_send_reply:
        // The "回复 name：" prefix is stripped before sending. For example, "回复 Tom：hi" with reply_id
        // "42" sends "hi" as an answer to reply 42, while a box holding only the prefix strips to
        // "" and nothing is sent.
        String content = preHandleReplyContent(et_reply_content.getText().toString());
        LogUtil.d(TAG, "reply_content " + content + "reply_id" + reply_id);
        if (!StringUtil.isEmpty(content)) {
          showKeyboard(false);
          presenter.replyDaily(this, daily.getId(), content, StringUtil.isEmpty(reply_id) ? null : reply_id);
        }
        break;
      case R.id.iv_daily_header:
        // Tapping your own avatar does nothing; another author opens their profile with the uid,
        // nickname and avatar the entry already has.
        if (!daily.getUid().equals(TAgent.getIntance().getAccountCache().getUserInfo().getUid())) {
          TaUserInfo userInfo = new TaUserInfo();
          userInfo.setUid(daily.getUid());
          userInfo.setNickname(daily.getNickname());
          userInfo.setHead_url(daily.getHead_url());
          TaPersonActivity.start(this, userInfo);
        }
        break;
      case R.id.rl_daily_video:
        if (daily.getVideo() != null && !StringUtil.isEmpty(daily.getVideo().getUrl())) {
          VideoPlayerActivity.actionStart(this, daily.getVideo().getUrl());
        }
        break;
      case R.id.tv_daily_accept_num:
        // Toggles based on the last state from the server; the button changes only after the
        // refetch that follows the call.
        if (daily.getIs_praise() == 0) {
          presenter.praiseDaily(this, daily.getId());
        } else {
          presenter.cancelPraiseDaily(this, daily.getId());
        }
        break;
    }
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View v, int i) {
    // The three instanceof checks are independent, so each adapter's item type is handled by its
    // own block.
    Object item = adapter.getItem(i);
    if (item instanceof Photo) { // Image preview
      // Passes the tapped position plus one, so the third photo (i = 2) is sent as 3.
      TaPhotoPreviewActivity.start(this, daily.getPic(), i + 1);
    }
    if (item instanceof DailyPraise) { // 点击赞 头像进入个人资料页面(仅 myGender 为 2 时)
      DailyPraise dailyPraise = (DailyPraise) item;
      // Opens the praiser's profile only when myGender equals OPTIONS_GENDER_WOMAN and the praiser
      // is not the current user.
      if (myGender == OptionsConfig.OPTIONS_GENDER_WOMAN && !dailyPraise.getUid().equals(TAgent.getIntance().getAccountCache().getUserInfo().getUid())) {
        TaUserInfo taUserInfo = new TaUserInfo();
        taUserInfo.setUid(dailyPraise.getUid());
        taUserInfo.setHead_url(dailyPraise.getHead_url());
        TaPersonActivity.start(this, taUserInfo);
      }
    }
    if (item instanceof DailyReply) {
      DailyReply dailyReply = (DailyReply) item;
      switch (v.getId()) {
        case R.id.iv_header:
          if (!dailyReply.getUid().equals(TAgent.getIntance().getAccountCache().getUserInfo().getUid())) {
            TaUserInfo userInfo = new TaUserInfo();
            userInfo.setUid(dailyReply.getUid());
            userInfo.setHead_url(dailyReply.getHead_url());
            userInfo.setNickname(dailyReply.getNickname());
            TaPersonActivity.start(this, userInfo);
          }
          break;
        case R.id.ll_reply_info: // Reply
          String content = preHandleReplyContent(et_reply_content.getText().toString());
          // A reply target is set only when the box is empty after stripping the prefix, so
          // tapping a reply never overwrites a typed draft.
          if (StringUtil.isEmpty(content)) {
            if (!dailyReply.getUid().equals(TAgent.getIntance().getAccountCache().getUserInfo().getUid())) {
              // reply_id is assigned before setText because setText fires the watcher; the new
              // text carries the prefix, so the watcher leaves reply_id alone.
              reply_id = "" + dailyReply.getId();
              et_reply_content.setText("回复 " + dailyReply.getNickname() + "：");
              et_reply_content.requestFocus();
              et_reply_content.setSelection(et_reply_content.getText().length());
            } else {
              // Tapping your own reply resets the box to a top-level message.
              reply_id = null;
              et_reply_content.setText(null);
            }
          }
          break;
        default:
          break;
      }
    }
  }

  // 预处理回复内容 获取要发送的评论内容
  private String preHandleReplyContent(String content_ori) {
    if (StringUtil.isEmpty(content_ori)) {
      return null;
    } else {
      Pattern pattern = Pattern.compile("回复 (.*?)：");// 回复 xx：
      return content_ori.replaceFirst(pattern.pattern(), "");
    }
  }

  // 判断是不是包含了回复 xx：前缀
  private boolean hasPrefix(String content_ori) {
    // Uses find, so a prefix anywhere in the text counts, matching how preHandleReplyContent
    // strips it.
    if (StringUtil.isEmpty(content_ori)) {
      return false;
    }
    Pattern pattern = Pattern.compile("回复 (.*?)：");// 回复 xx：
    Matcher matcher = pattern.matcher(content_ori);
    if (matcher.find()) {
      return true;
    } else {
      return false;
    }
  }

  // 监听键盘弹起
  private void setOnGlobalLayoutChangeListener() {
    et_reply_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);//获取当前窗口的区域
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();//获取屏幕的高度
        LogUtil.d(TAG, "screenHeight " + screenHeight);
        LogUtil.d(TAG, "r.bottom " + r.bottom);
        // 获取状态栏高度
        int statusBarHeight = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? TAgent.getIntance().getTCache().getStatus_height() : 0;
        int navigationBarHeight = getNavigationBarHeight();
        LogUtil.d(TAG, "statusBarHeight " + statusBarHeight);
        int screen_closeinput = r.bottom - statusBarHeight;
        // Example: a 1920-pixel root, visible bottom 1200, status bar 0 and navigation bar 0 give
        // bottom 1200 and inputHeight 720, so the view scrolls down. With the keyboard closed,
        // bottom 1920 gives inputHeight 0.
        reLayoutView(screen_closeinput, screenHeight - screen_closeinput - navigationBarHeight);
      }
    });
  }

  /**
   * Waits 150 ms before using the measured sizes, then places the bottom card so its lower edge
   * sits at bottom and cuts the scroll view off at the same line.
   */
  private void reLayoutView(final int bottom, final int inputHeight) {
    cv_bottom.postDelayed(new Runnable() {
      @Override
      public void run() {
        LogUtil.d(TAG, "cv_bottom.getMeasuredHeight() " + cv_bottom.getMeasuredHeight());
        cv_bottom.layout(0, bottom - cv_bottom.getMeasuredHeight(), cv_bottom.getMeasuredWidth(), bottom);
        LogUtil.d(TAG, "sv_root.getTop() " + sv_root.getTop());
        sv_root.layout(0, sv_root.getTop(), sv_root.getMeasuredWidth(), bottom);
        // Scrolls to the end only when part of the screen is taken, keeping the latest replies
        // above the input.
        if (inputHeight > 0) {
          sv_root.fullScroll(ScrollView.FOCUS_DOWN);
        }
        et_reply_content.requestFocus();
        // Puts the cursor after the text, including any "回复 name：" prefix just written.
        et_reply_content.setSelection(et_reply_content.getText().length());
      }
    }, 150);
  }

  // 监听回复输入框的文字输入，回复前缀被删除后清空 reply_id
  private void setOnTextChangeListener() {
    et_reply_content.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit that leaves no prefix sets reply_id to "", and sending treats "" as a top-level
        // message.
        if (!hasPrefix(s.toString())) {
          reply_id = "";
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  /**
   * Shown only to the author; its single item leads to a confirmation dialog rather than deleting
   * at once.
   */
  private void createDelMenu() {
    ChooseMaker.builder(this)
            .addItem(getResources().getString(R.string.text_daily_02), new ChooseDialog.OnSeparateItemClickListener() {
              @Override
              public void onClick(ChooseDialog dialog, int which) {
                showDelTipDialog();
              }
            })
            .create().show();
  }

  private void createReportMenu() {
    ChooseMaker.builder(this)
            .addItem(getResources().getString(R.string.text_daily_08), new ChooseDialog.OnSeparateItemClickListener() {
              @Override
              public void onClick(ChooseDialog dialog, int which) {
                // The report screen receives only the entry id.
                GrievancesActivity.actionStartComments(DailyInfoActivity.this, daily.getId());
              }
            })
            .create().show();
  }

  private void showDelTipDialog() {
    TipMaker.builder(DailyInfoActivity.this, R.string.text_daily_05)
            .setRightLabel(R.string.text_daily_06)
            .setLeftLabel(R.string.text_daily_07)
            .setCancelable(true)
            .setCanceledOnTouchOutside(false)
            .setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                // Only the right button deletes; the left button and a back press just close the
                // dialog.
                switch (view.getId()) {
                  case R.id.right_btn:
                    presenter.delDaily(DailyInfoActivity.this, daily.getId());
                    break;
                }
              }
            }).create().show();
  }

  // SDK 19 及以下 按阴影大小缩放 CardView
  private void clearCardViewCompactMarginSDK19(CardView target, int elevation) {
    // Applies only up to KitKat. Example: an elevation of 6 px is doubled to 12, and on a
    // 1080-pixel-wide display the scale is 1 + 12/1080 ≈ 1.011. Integer division makes the
    // downward shift 12*2/3 = 8 px.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
      elevation = elevation * 2;
      WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
      float widthScale = 1.0f + elevation * 1.0f / wm.getDefaultDisplay().getWidth();
      target.setScaleX(widthScale);
      target.setScaleY(widthScale);
      target.setTranslationY(elevation * 2 / 3);
    }
  }
}
