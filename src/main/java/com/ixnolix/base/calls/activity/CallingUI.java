/*
 * Drives the screens of a one-to-one video call inside CallingActivity, from ringing or dialing
 * through the connected view to exit. The constructor sets the layout and initViews binds the
 * views, so it must run before any show, toggle or render method, because those use the view
 * fields without null checks. outGoing or inComing start the tone, and for outgoing also the SDK
 * call. Accepting or connecting switches to the connected layout through showAfterBaseInfos and
 * showAfterControls. Every exit path ends in closeSessions, which disables the controls, maps an
 * exit code to a toast and calls back into the activity. Call state such as isCallEstablish,
 * canSwitchCamera and the video status lives in the activity's calling data, which this class both
 * reads and writes.
 */
package com.ixnolix.base.calls.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOptionalConfig;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.app.common.preference.SysPreferences;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.calls.CallingSoundPlayer;
import com.ixnolix.base.calls.wedgit.TimeCountView;
import com.ixnolix.base.home.api.model.GiftVo;
import com.ixnolix.base.home.dialog.SendGiftDialog;
import com.ixnolix.base.person.api.model.UserInfo;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.image.ImageBlurUtil;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.executor.Interactor;
import com.ixnolix.cnlib.framework.executor.UIThread;

/**
 * 视频交互界面UI类
 */

public class CallingUI implements View.OnClickListener, TimeCountView.OnTimeCountTickListener, SendGiftDialog.OnSendGiftListener {

    /**
     * Each renderer is created once, on the first init*SurfaceView call, and bound to its account
     * through setupVideoRender only then; later swaps between the large and small frames move the
     * same view.
     */
    private AVChatVideoRender remoteRender;
    private AVChatVideoRender localRender;

    /**
     * The same activity object is also stored as callingListener by the constructor.
     */
    private CallingActivity activity = null;
    private ImageView mRootBg = null;
    private ImageView mRootBgCover = null;
    private FrameLayout mIngFl = null;
    private FrameLayout mLargeFl = null;
    private FrameLayout mSmallFl = null;
    private LinearLayout mBeforeInfos = null;
    private ImageView mBeforeHeadIv = null;
    private TextView mBeforeNameTv = null;
    private TextView mBeforeTipTv = null;
    private RelativeLayout mAfterInfos = null;
    private ImageView mAfterHeadIv = null;
    private TextView mAfterNameTv = null;
    private TimeCountView mDurationTimeTcv = null;
    /**
     * Start value handed to the duration timer by setTime; callers set it through setTimeBase
     * before showing the timer.
     */
    private long timeBase = 0;
    private TextView mJuBaoTv = null;
    private TextView mNetPoorTipTv = null;
    private TextView mConnectingTv = null;
    private LinearLayout mControlInComing = null;
    private TextView mRefuseBtn = null;
    private TextView mReceiveBtn = null;
    private RelativeLayout mControlHangup = null;
    private ImageButton mHangupBtn = null;
    private TextView mHangupTipTv = null;
    private ImageView mSwitchCameraBtn = null;
    private ImageView mSendGiftBtn = null;
    private ImageView mSwitchBeautyBtn = null;
    private RelativeLayout CallingGuideRl;

    /**
     * Receives exit, beauty and report events; the constructor assigns it the activity, so that
     * activity must implement CallingListener.
     */
    private CallingListener callingListener = null;

    /**
     * Callbacks this UI sends to its host: uiExit is called at the end of closeSessions,
     * beautyEffect after each beauty toggle, and juBao when the report label is tapped.
     */
    public interface CallingListener {
        void uiExit(String callTip);

        void beautyEffect(boolean isChecked);

        void juBao();
    }

    public CallingUI(CallingActivity activity) {
        this.activity = activity;
        this.callingListener = activity;
        // The layout is inflated here so that the findView lookups in initViews can resolve their
        // ids.
        this.activity.setContentView(R.layout.activity_calling);
    }

    public void initViews() {
        mRootBg = activity.findView(R.id.iv_bg);
        mRootBgCover = activity.findView(R.id.iv_bg_cover);
        mIngFl = activity.findView(R.id.fl_ing);
        mLargeFl = activity.findView(R.id.id_large_size_preview);
        mSmallFl = activity.findView(R.id.id_small_size_preview);
        // Tapping the small preview swaps which stream is small; see the id_small_size_preview
        // branch of onClick.
        mSmallFl.setOnClickListener(this);
        mBeforeInfos = activity.findView(R.id.id_before_infos);
        mBeforeHeadIv = activity.findView(R.id.id_before_head);
        mBeforeNameTv = activity.findView(R.id.id_before_nickname);
        mBeforeTipTv = activity.findView(R.id.id_before_tip);
        mAfterInfos = activity.findView(R.id.id_ing_infos);
        mAfterHeadIv = activity.findView(R.id.id_ing_head);
        mAfterNameTv = activity.findView(R.id.id_ing_name);
        mDurationTimeTcv = activity.findView(R.id.id_duration_time);
        mNetPoorTipTv = activity.findView(R.id.id_video_netunstable);
        mJuBaoTv = activity.findView(R.id.tv_video_call_jubao);
        mJuBaoTv.setOnClickListener(this);
        // The report label starts activated, and toggleJubaoStatus flips this flag each time it
        // runs.
        mJuBaoTv.setActivated(true);
        mConnectingTv = activity.findView(R.id.id_video_connecting);

        mControlInComing = activity.findView(R.id.calls_incoming);
        mRefuseBtn = activity.findView(R.id.btn_refuse);
        mRefuseBtn.setOnClickListener(this);
        mReceiveBtn = activity.findView(R.id.btn_receive);
        mReceiveBtn.setOnClickListener(this);
        mControlHangup = activity.findView(R.id.calls_hangup);
        mHangupBtn = activity.findView(R.id.btn_hangup);
        mHangupTipTv = activity.findView(R.id.tv_hangup_tip);
        mHangupBtn.setOnClickListener(this);
        mSwitchCameraBtn = activity.findView(R.id.btn_switch_camera);
        mSwitchCameraBtn.setOnClickListener(this);
        mSendGiftBtn = activity.findView(R.id.btn_send_gift);
        mSendGiftBtn.setOnClickListener(this);
        mSwitchBeautyBtn = activity.findView(R.id.btn_switch_beauty);//开启美颜
        // Beauty starts activated; each tap inverts this flag and passes the new value to
        // beautyEffect.
        mSwitchBeautyBtn.setActivated(true);
        mSwitchBeautyBtn.setOnClickListener(this);
        CallingGuideRl = activity.findView(R.id.rl_indicator_calling);
        CallingGuideRl.setOnClickListener(this);
    }

    /**
     * Called only from closeSessions; it disables the four call buttons so no action can start
     * after exit. The message helper is released only if getMessagesHelper has created it.
     */
    private void release() {
        if (mDurationTimeTcv != null) {
            mDurationTimeTcv.stop();
        }
        mSwitchCameraBtn.setEnabled(false);
        mSwitchBeautyBtn.setEnabled(false);
        mSendGiftBtn.setEnabled(false);
        mHangupBtn.setEnabled(false);
        if (messagesHelper != null) {
            messagesHelper.release();
        }
    }

    /**
     * Pre-connect screen: it shows the remote head, name and a tip, and hides the in-call frame
     * and the connected info.
     */
    public void showBeforeInfos() {
        mIngFl.setVisibility(View.GONE);
        mBeforeInfos.setVisibility(View.VISIBLE);
        ImageLoader.displayHead(activity, activity.getCallingDatas().getRemote_head_url(), new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                mBeforeHeadIv.setImageBitmap(resource);
                // The blur runs on the loaded head; if doBlur returns null, the background and
                // cover stay as they were.
                Bitmap blury = resource;
                blury = ImageBlurUtil.doBlur(activity, blury, 25, 1.5f);
                if (blury != null) {
                    mRootBg.setImageBitmap(blury);
                    mRootBgCover.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // On a failed load the error drawable takes the head slot and the cover over the
                // background is hidden.
                mBeforeHeadIv.setImageDrawable(errorDrawable);
                mRootBgCover.setVisibility(View.GONE);
            }
        });
        mBeforeNameTv.setText(activity.getCallingDatas().getRemote_name());
        // The caller only sees the hangup control, while the callee sees the refuse and receive
        // buttons instead.
        if (activity.getCallingDatas().isOutgoing()) {
            mBeforeTipTv.setText(R.string.text_calls_5);
            mControlInComing.setVisibility(View.GONE);
            mControlHangup.setVisibility(View.VISIBLE);
        } else {
            mBeforeTipTv.setText(R.string.text_calls_4);
            mControlInComing.setVisibility(View.VISIBLE);
            mControlHangup.setVisibility(View.GONE);
        }
        mAfterInfos.setVisibility(View.GONE);
    }

    /**
     * Connected screen; it runs after a successful accept and may also be called by the activity
     * once the call connects.
     */
    public void showAfterBaseInfos() {
        mIngFl.setVisibility(View.VISIBLE);
        mBeforeInfos.setVisibility(View.GONE);
        mAfterInfos.setVisibility(View.VISIBLE);
        mHangupTipTv.setVisibility(View.GONE);
        int size = activity.getResources().getDimensionPixelOffset(R.dimen.x140);
        String remote_head_url = activity.getCallingDatas().getRemote_head_url();
        // Asks for a square thumbnail by appending "@" and the suffix formatted with the pixel
        // size twice; for a size of 140 px both placeholders get 140.
        remote_head_url += "@" + StringUtil.format(activity, R.string.suffix_pic_url_thumb, size, size);
        ImageLoader.displayHead(activity, remote_head_url, mAfterHeadIv);
        String remote_name = activity.getCallingDatas().getRemote_name();
        // Falls back to the remote account when the remote name is empty.
        if (StringUtil.isEmpty(remote_name)) {
            remote_name = activity.getCallingDatas().getRemote_account();
        }
        mAfterNameTv.setText(remote_name);
        // The report button is hidden for women, or shown if no user info is cached.
        if (TAgent.getIntance().getAccountCache().getUserInfo() != null && TAgent.getIntance().getAccountCache().getUserInfo().getGender() == OptionsConfig.OPTIONS_GENDER_WOMAN) {
            mJuBaoTv.setVisibility(View.GONE);
        } else {
            mJuBaoTv.setVisibility(View.VISIBLE);
        }
        mNetPoorTipTv.setVisibility(View.GONE);

        // The first-call guide overlay stays visible until it is tapped, which calls
        // SysPreferences.saveFirstCalling.
        if (SysPreferences.isFirstCalling()) {
            CallingGuideRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the incoming controls with the hangup control and shows the camera, beauty and gift
     * buttons; the gift button's visibility still depends on gender.
     */
    public void showAfterControls() {
        mControlInComing.setVisibility(View.GONE);
        mControlHangup.setVisibility(View.VISIBLE);
        mHangupTipTv.setVisibility(View.GONE);
        showSwitchCameraBtn();
        showSwitchBeautyBtn();
        showSendGiftBtn();
    }

    public void showSwitchCameraBtn() {
        mSwitchCameraBtn.setVisibility(View.VISIBLE);
    }

    public void showSwitchBeautyBtn() {
        mSwitchBeautyBtn.setVisibility(View.VISIBLE);
    }

    public void showSendGiftBtn() {
        // The gift button is shown only when cached user info exists and the user is a man.
        if (TAgent.getIntance().getAccountCache().getUserInfo() != null && TAgent.getIntance().getAccountCache().getUserInfo().getGender() == OptionsConfig.OPTIONS_GENDER_MAN) {
            mSendGiftBtn.setVisibility(View.VISIBLE);
        } else {
            mSendGiftBtn.setVisibility(View.GONE);
        }
    }

    public void hideConnectingTip() {
        mConnectingTv.setVisibility(View.GONE);
    }

    /**
     * The account is checked against the local account first, then against the remote one, and
     * each picks its own tip text. Quality 2 or lower hides the tip and higher values show it; for
     * example, quality 3 for the remote account shows text_calls_7. A null or unknown account
     * leaves the tip unchanged.
     */
    public void showNetPoorTip(String account, int quality) {
        if (account != null) {
            if (account.equals(TAgent.getIntance().getAccountCache().getAccount())) {
                if (mNetPoorTipTv != null) {
                    mNetPoorTipTv.setText(R.string.text_calls_6);
                    mNetPoorTipTv.setVisibility(quality <= 2 ? View.GONE : View.VISIBLE);
                }
            } else if (account.equals(activity.getCallingDatas().getRemote_account())) {
                if (mNetPoorTipTv != null) {
                    mNetPoorTipTv.setText(R.string.text_calls_7);
                    mNetPoorTipTv.setVisibility(quality <= 2 ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * Flips the report label between its two looks by reading the current activated flag. An
     * activated label gets the inactive icon, grey text and the "reported" text, and is then set
     * not activated.
     */
    public void toggleJubaoStatus() {
        boolean activated = mJuBaoTv.isActivated();
        Drawable drawable = activity.getResources().getDrawable(activated ? R.mipmap.ic_jubao_unactivited : R.mipmap.ic_jubao_activited);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to its
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mJuBaoTv.setCompoundDrawables(drawable, null, null, null);
        mJuBaoTv.setTextColor(activity.getResources().getColor(activated ? R.color.color_999999 : R.color.white));
        mJuBaoTv.setText(activated ? "已举报" : "举报");
        mJuBaoTv.setActivated(!activated);
    }

    /**
     * Only clickability changes; the label's look is left as it is.
     */
    public void toggleJubaoEnabled(boolean isValid) {
        mJuBaoTv.setClickable(isValid);
    }

    /**
     * When shown, the timer is rebound to this listener, based on timeBase, and started; each tick
     * then updates video_durations through onTimeCountTick. Hiding only changes visibility and
     * does not stop the timer.
     */
    public void setTime(boolean visible) {
        mDurationTimeTcv.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            mDurationTimeTcv.setOnTimeCountTickListener(null);
            mDurationTimeTcv.setOnTimeCountTickListener(this);
            mDurationTimeTcv.setBase(getTimeBase());
            mDurationTimeTcv.start();
        }
    }

    public long getTimeBase() {
        return timeBase;
    }

    public void setTimeBase(long timeBase) {
        this.timeBase = timeBase;
    }

    /**
     * intValue truncates the long to an int, so durations beyond the int range would wrap.
     */
    public int getVideo_durations() {
        return Long.valueOf(video_durations).intValue();
    }

    /**
     * Starts an outgoing video call: it plays the connecting tone, then sends the caller's uid,
     * name, head URL, gender, a version field of 2 and the video id as extension JSON. It needs
     * cached user info, because userInfo is read directly.
     */
    public void outGoing(AVChatOptionalConfig config) {
        CallingSoundPlayer.getInstance().play(CallingSoundPlayer.RingerTypeEnum.CONNECTING);//播放等待音
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        UserInfo userInfo = TAgent.getIntance().getAccountCache().getUserInfo();
        // The true argument asks fastjson for an ordered JSONObject, so keys serialize in
        // insertion order.
        JSONObject extend = new JSONObject(true);
        extend.put("from_uid", String.valueOf(userInfo.getUid()));
        extend.put("from_name", String.valueOf(userInfo.getNickname()));
        extend.put("from_head_url", String.valueOf(userInfo.getHead_url()));
        extend.put("from_gender", userInfo.getGender());
        extend.put("from_version", 2);
        extend.put("video_id", activity.getCallingDatas().getVideo_id());
        notifyOption.extendMessage = extend.toJSONString();
        // The callee account is converted through getUIKITAccount before the SDK call; success
        // needs no action here.
        AVChatManager.getInstance().call(TAgent.getIntance().getUiKitAgent().getUIKITAccount(activity.getCallingDatas().getRemote_account(), true), AVChatType.VIDEO, config, notifyOption, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
            }

            @Override
            public void onFailed(int code) {
                // Failure codes map to exit codes: 403 goes to 25, 11001 goes to 26 after a delay,
                // and any other code goes to 27, with the tone stopped in each case.
                if (code == 403) {
                    CallingSoundPlayer.getInstance().stop();
                    closeSessions(25);
                } else if (code == 11001) {//被叫方不在线
                    // For 11001 the tone keeps playing for 30000 ms before the session closes.
                    UIThread.getInstance().postDelayed(new Interactor() {
                        @Override
                        public void run() {
                            // The activity may have been destroyed during the 30-second wait, so
                            // the close is skipped in that case.
                            if (activity != null && !activity.isDestroyedCompatible()) {
                                CallingSoundPlayer.getInstance().stop();
                                closeSessions(26);
                            }
                        }
                    }, 30000);
                } else {
                    CallingSoundPlayer.getInstance().stop();
                    closeSessions(27);
                }
            }

            // Stops the tone and ends the session like a failure of an unlisted code.
            @Override
            public void onException(Throwable throwable) {
                CallingSoundPlayer.getInstance().stop();
                closeSessions(27);
            }
        });
    }

    /**
     * Last elapsed time reported by the duration timer.
     */
    private long video_durations = 0;
    /**
     * Public guard set by the first hangUp; no code in this class ever resets it.
     */
    public boolean has_hangUp = false;

    public void inComing() {
        CallingSoundPlayer.getInstance().play(CallingSoundPlayer.RingerTypeEnum.RING);//播放振铃
    }

    /**
     * Runs at most once per instance. Only codes 2, 19, 24 and 20 call the SDK hangUp; other codes
     * just stop the tone and close the UI. For example, hangup() on an established call passes 2,
     * which calls SDK hangUp(null) and then closeSessions(2).
     */
    public void hangUp(int hangupType) {
        if (!has_hangUp) {//只允许调一次挂断接口
            has_hangUp = true;
            if (hangupType == 2 || hangupType == 19 || hangupType == 24 || hangupType == 20) {
                AVChatManager.getInstance().hangUp(null);
            }
            CallingSoundPlayer.getInstance().stop();
            closeSessions(hangupType);
        }
    }

    /**
     * The toast must come before isCallEstablish is cleared, because codes 0 and 2 only toast
     * while the call is still marked as established. This method is not guarded by has_hangUp, and
     * reject and accept failures call it directly.
     */
    public void closeSessions(int exitCode) {
        release();
        showQuitToast(exitCode);
        activity.getCallingDatas().isCallEstablish.set(false);
        activity.getCallingDatas().canSwitchCamera = false;
        callingListener.uiExit(null);
    }

    /**
     * Maps an exit code to a toast resource. Codes 0 and 2 need an established call, and the
     * grouped codes in the last cases, like any other code, show nothing.
     */
    public void showQuitToast(int code) {
        switch (code) {
            case 0:
            case 2:
                if (activity.getCallingDatas().isCallEstablish.get()) {
                    ToastDialog.showToast(activity, R.string.text_calls_24);
                }
                break;
            case 4:
            case 8:
            case 10:
                ToastDialog.showToast(activity, R.string.text_calls_23);
                break;
            case 5:
                ToastDialog.showToast(activity, R.string.text_calls_22);
                break;
            case 6:
                ToastDialog.showToast(activity, R.string.text_calls_26);
                break;
            case 12:
                ToastDialog.showToast(activity, R.string.text_calls_28);
                break;
            case 13:
                ToastDialog.showToast(activity, R.string.text_calls_27);
                break;
            case 14:
                ToastDialog.showToast(activity, R.string.text_calls_29);
                break;
            case 19:
                ToastDialog.showToast(activity, R.string.text_calls_20);
                break;
            case 21:
                ToastDialog.showToast(activity, R.string.text_calls_30);
                break;
            case 24:
                ToastDialog.showToast(activity, R.string.text_calls_21);
                break;
            case 25:
                ToastDialog.showToast(activity, R.string.text_calls_31);
                break;
            case 26:
                ToastDialog.showToast(activity, R.string.text_calls_32);
                break;
            case 27:
                ToastDialog.showToast(activity, R.string.text_calls_33);
                break;
            case 1:
            case 3:
            case 7:
            case 9:
            case 11:
            case 15:
            case 16:
            case 17:
            case 18:
            case 20:
            case 22:
            case 23:
            default:
                break;
        }
    }

    /**
     * Dispatches by view id; every clickable view bound in initViews has a branch here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_refuse) {
            rejectInComingCall();
        } else if (v.getId() == R.id.btn_receive) {
            receiveInComingCall();
        } else if (v.getId() == R.id.btn_hangup) {
            hangup();
        } else if (v.getId() == R.id.btn_switch_camera) {
            switchCamera();
        } else if (v.getId() == R.id.btn_send_gift) {
            // A new gift dialog is built on each tap and kept in giftDialog; its result comes back
            // through sendGiftResult.
            giftDialog = new SendGiftDialog().init(activity, activity.getCallingDatas().getRemote_account(), 1);
            giftDialog.setOnSendGiftListener(this);
            giftDialog.show(activity.getSupportFragmentManager(), SendGiftDialog.TAG);
        } else if (v.getId() == R.id.id_small_size_preview) {
            // Flips which stream sits in the small frame, then reattaches the local and then the
            // remote render into their new frames.
            isSelfSmaoll = !isSelfSmaoll;
            initLocalSurfaceView();
            initRemoteSurfaceView(TAgent.getIntance().getUiKitAgent().getUIKITAccount(activity.getCallingDatas().getRemote_account(), true));
        } else if (v.getId() == R.id.btn_switch_beauty) {
            // The icon and the listener both follow the flag after it has been inverted.
            mSwitchBeautyBtn.setActivated(!mSwitchBeautyBtn.isActivated());
            mSwitchBeautyBtn.setImageResource(mSwitchBeautyBtn.isActivated() ? R.mipmap.ic_switch_beauty_open : R.mipmap.ic_switch_beauty_close);
            callingListener.beautyEffect(mSwitchBeautyBtn.isActivated());
        } else if (v.getId() == R.id.tv_video_call_jubao) {//举报
            callingListener.juBao();
        } else if (v.getId() == R.id.rl_indicator_calling) {//去指引
            // The overlay is hidden and first-call completion is saved, so the guide is dismissed
            // with one tap.
            CallingGuideRl.setVisibility(View.GONE);
            SysPreferences.saveFirstCalling();
        }
    }

    @Override
    public void sendGiftResult(int statuscode, GiftVo sendGift) {
        if (statuscode == 1) {
            JSONObject json;
            CustomNotification notification = new CustomNotification();
            notification.setSessionId(TAgent.getIntance().getUiKitAgent().getUIKITAccount(activity.getCallingDatas().getRemote_account(), true));
            notification.setSessionType(SessionTypeEnum.P2P);
            json = new JSONObject();
            json.put("type", "gift");
            json.put("gift_name", sendGift.getName());
            json.put("gift_url", sendGift.getImage());
            json.put("gift_num", "1");
            json.put("gift_unit", sendGift.getUnit() == null ? "" : sendGift.getUnit());
            json.put("gift_price", sendGift.getPrice());
            notification.setContent(json.toString());
            notification.setSendToOnlineUserOnly(true);
            CustomNotificationConfig config = new CustomNotificationConfig();
            config.enablePush = false;
            config.enableUnreadCount = false;
            notification.setConfig(config);
            NIMClient.getService(MsgService.class).sendCustomNotification(notification);
        }
    }

    private CalllingMessagesHelper messagesHelper = null;
    private SendGiftDialog giftDialog = null;

    /**
     * Creates the message helper lazily, bound to tv_message and the remote name; release() only
     * touches it if it has been created.
     */
    public CalllingMessagesHelper getMessagesHelper() {
        if (messagesHelper == null) {
            TextView mMessageTv = activity.findView(R.id.tv_message);
            messagesHelper = new CalllingMessagesHelper(activity.getCallingDatas().getRemote_name(), mMessageTv);
        }
        return messagesHelper;
    }

    @Override
    public void onTimeCountTick(TimeCountView view, long time) {
        video_durations = time;
    }

    /**
     * Rejecting stops the ring and asks the SDK to hang up; only its success sets the video status
     * to 3. closeSessions(23) runs at once without waiting for that callback, and it bypasses
     * hangUp, so has_hangUp stays false. Code 23 shows no toast.
     */
    private void rejectInComingCall() {
        CallingSoundPlayer.getInstance().stop();
        AVChatManager.getInstance().hangUp(new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                activity.getCallingDatas().setVideo_stuas(3);
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
        closeSessions(23);
    }

    /**
     * Accepting stops the ring, and a successful SDK accept marks the call as established, allows
     * camera switching, sets video status 4 and switches to the connected layout.
     */
    private void receiveInComingCall() {
        CallingSoundPlayer.getInstance().stop();
        AVChatManager.getInstance().accept(activity.getAVChatOptionalConfig(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                activity.getCallingDatas().isCallEstablish.set(true);
                activity.getCallingDatas().canSwitchCamera = true;
                activity.getCallingDatas().setVideo_stuas(4);
                showAfterBaseInfos();
                showAfterControls();
            }

            @Override
            public void onFailed(int code) {
                // Code -1 gets its own toast and every other code shares text_calls_19; exit code
                // 20 adds no second toast.
                if (code == -1) {
                    ToastDialog.showToast(activity, R.string.text_calls_18);
                } else {
                    ToastDialog.showToast(activity, R.string.text_calls_19);
                }
                closeSessions(20);
            }

            @Override
            public void onException(Throwable exception) {
                // Ends the call, as a failed accept does.
                closeSessions(20);
            }
        });
    }

    /**
     * An established call hangs up with code 2 and shows the text_calls_24 toast, because the flag
     * is still set when the toast runs. Otherwise it uses code 20, with no toast. Both codes go
     * through the SDK hangUp.
     */
    public void hangup() {
        if (activity.getCallingDatas().isCallEstablish.get()) {
            hangUp(2);
        } else {
            hangUp(20);
        }
    }

    private void switchCamera() {
        AVChatManager.getInstance().switchCamera();
    }

    /**
     * With isSelfSmaoll true the remote stream fills the large frame; otherwise it moves to the
     * draggable small frame.
     */
    public void initRemoteSurfaceView(final String account) {
        if (remoteRender == null) {
            remoteRender = new AVChatVideoRender(activity);
            AVChatManager.getInstance().setupVideoRender(account, remoteRender, false, 2);
        }
        if (isSelfSmaoll) {
            addIntoLargeSizePreviewLayout(remoteRender);
        } else {
            addIntoSmallSizePreviewLayout(remoteRender);
            setDragSmallSmallSizePreviewLayoutEnabled();
        }
    }

    /**
     * Mirrors initRemoteSurfaceView: the local stream takes whichever frame the remote stream does
     * not.
     */
    public void initLocalSurfaceView() {
        if (localRender == null) {
            localRender = new AVChatVideoRender(activity);
            AVChatManager.getInstance().setupVideoRender(TAgent.getIntance().getUiKitAgent().getUIKITAccount(TAgent.getIntance().getAccountCache().getAccount(), true), localRender, false, 2);
        }
        if (isSelfSmaoll) {
            addIntoSmallSizePreviewLayout(localRender);
            setDragSmallSmallSizePreviewLayoutEnabled();
        } else {
            addIntoLargeSizePreviewLayout(localRender);
        }
    }

    /**
     * A view may have only one parent, and addView throws if it already has one, so the render is
     * detached first. Media overlay is off in the large frame so the small surface can sit above
     * it.
     */
    private void addIntoLargeSizePreviewLayout(SurfaceView surfaceView) {
        ViewParent rootView = surfaceView.getParent();
        if (rootView != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        mLargeFl.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(false);
    }

    /**
     * Media overlay and on-top are set so this surface draws above the large one that shares the
     * screen.
     */
    private void addIntoSmallSizePreviewLayout(SurfaceView surfaceView) {
        ViewParent rootView = surfaceView.getParent();
        if (rootView != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        mSmallFl.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.setZOrderOnTop(true);
    }

    /**
     * Starts true, so by default the local preview is small and the remote stream is large.
     */
    private boolean isSelfSmaoll = true;

    /**
     * Dragging keeps the small frame's centre at least half its size inside mIngFl. For example,
     * with a width of 200 and a container of 1080, a raw x of 50 is clamped to max(50,100)=100 and
     * then min(100,980)=100, which gives left 0 and right 200. The view is moved with layout()
     * directly.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setDragSmallSmallSizePreviewLayoutEnabled() {
        mSmallFl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        int x = Math.max((int) event.getRawX(), v.getMeasuredWidth() / 2);
                        int y = Math.max((int) event.getRawY(), v.getMeasuredHeight() / 2);
                        x = Math.min(x, mIngFl.getMeasuredWidth() - v.getMeasuredWidth() / 2);
                        y = Math.min(y, mIngFl.getMeasuredHeight() - v.getMeasuredHeight() / 2);
                        v.layout(x - v.getMeasuredWidth() / 2, y - v.getMeasuredHeight() / 2,
                                x + v.getMeasuredWidth() / 2, y + v.getMeasuredHeight() / 2);
                        break;
                    case MotionEvent.ACTION_UP:
                        // A press longer than 200 ms consumes ACTION_UP, so no click fires after a
                        // drag. A shorter tap returns false, so the click goes on to the swap in
                        // onClick.
                        long time = event.getEventTime() - event.getDownTime();
                        if (time > 200) {
                            return true;
                        } else {
                            return false;
                        }
                }

                return false;
            }
        });
    }

}
