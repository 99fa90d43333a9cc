/*
 * Runs one video call screen from launch to teardown. The two static starters clear a class-wide
 * flag and pack the remote user's details into the Intent. onCreate checks those extras into
 * CallingDatas, builds CallingUI and the call notification, then starts an outgoing call or shows
 * the incoming screen, and registers the SDK observers. The observers turn SDK events into
 * closeSessions or hangUp codes on CallingUI and record the call status. finish() uses that status
 * to report the outcome through CallingPresenter on a background executor, and it may open the
 * settlement screen. A report flow takes a screenshot, uploads it and files the report.
 */
package com.ixnolix.base.calls.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatOptionalConfig;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nrtc.effect.video.GPUImage;
import com.netease.nrtc.effect.video.GPUImageBilateralFilter;
import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.maker.TipMaker;
import com.ixnolix.base.calls.CallingNotification;
import com.ixnolix.base.calls.CallingSoundPlayer;
import com.ixnolix.base.calls.TakeScreenShotAgent;
import com.ixnolix.base.calls.api.presenter.CallingJuBaoPresenter;
import com.ixnolix.base.calls.api.presenter.CallingPresenter;
import com.ixnolix.base.calls.api.views.ICallingJuBaoView;
import com.ixnolix.base.home.api.model.GiftVo;
import com.ixnolix.base.login.activity.MainActivity;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.log.LogUtil;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.executor.Interactor;
import com.ixnolix.cnlib.framework.executor.JobExecutor;

import java.util.Map;

/**
 * 视频聊天主界面
 */
public class CallingActivity extends BaseActivity implements CallingUI.CallingListener, ICallingJuBaoView, TakeScreenShotAgent.OnTakeScreenShotListener {

    /**
     * Extra keys written by the two starters. checkSource reads the call-type and source keys, and
     * the whole extras bundle is handed to CallingDatas.parseIntent.
     */
    public static final String EXTRAS_KEY_CALL_ID = "EXTRAS_KEY_CALL_ID";
    public static final String EXTRAS_KEY_CALL_TYPE = "EXTRAS_KEY_CALL_TYPE";
    public static final String EXTRAS_KEY_REMOTE_ACCOUNT = "EXTRAS_KEY_REMOTE_ACCOUNT";
    public static final String EXTRAS_KEY_REMOTE_NAME = "EXTRAS_KEY_REMOTE_NAME";
    public static final String EXTRAS_KEY_REMOTE_HEAD_URL = "EXTRAS_KEY_REMOTE_HEAD_URL";
    public static final String EXTRAS_KEY_REMOTE_GENDER = "EXTRAS_KEY_REMOTE_GENDER";
    /**
     * Private, so only the starters in this class can set the source that checkSource accepts.
     */
    private static final String EXTRAS_KEY_SOURCE = "EXTRAS_KEY_SOURCE";
    /**
     * Default when the source extra is absent. checkSource matches no case for it, so such a
     * launch is rejected.
     */
    public static final int FROM_UNKNOWN = -1;
    public static final int FROM_OUT_GOING = 0x1;// 呼出
    public static final int FROM_IN_COMING = 0x2;// 呼入

    private static final int PERMISSION_REQUEST_MEDIA_PROJECTION = 100;

    /**
     * Static, so it is shared by every instance. The starters clear it and onDestroy sets it back
     * to true. Any launch that did not pass through a starter since the last onDestroy therefore
     * finishes at once in onCreate.
     */
    private static boolean needFinish = true;//为true时界面在onCreate中直接结束

    private CallingUI callingUI = null;//通话界面UI
    private CallingDatas callingDatas = null;//通话界面数据
    private CallingNotification callingNotification = null;//通话消息提醒

    private CallingPresenter callingPresenter = null;
    private CallingJuBaoPresenter callingJuBaoPresenter = null;
    private TakeScreenShotAgent takeScreenShotAgent;

    /**
     * The call type is always VIDEO, which passes checkSource's type test. NEW_TASK lets a
     * non-Activity context start the screen. SINGLE_TOP reuses an instance already on top instead
     * of stacking a second one.
     */
    public static void actionStartOutGoing(Context context, String receiverAccount,
                                           String receiverName, String receiverHeadUrl,
                                           int receiverGender, long callingId) {
        needFinish = false;
        Intent intent = new Intent();
        intent.setClass(context, CallingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRAS_KEY_SOURCE, FROM_OUT_GOING);
        intent.putExtra(EXTRAS_KEY_CALL_TYPE, AVChatType.VIDEO.getValue());
        intent.putExtra(EXTRAS_KEY_REMOTE_ACCOUNT, receiverAccount);
        intent.putExtra(EXTRAS_KEY_REMOTE_NAME, receiverName);
        intent.putExtra(EXTRAS_KEY_REMOTE_HEAD_URL, receiverHeadUrl);
        intent.putExtra(EXTRAS_KEY_REMOTE_GENDER, receiverGender);
        intent.putExtra(EXTRAS_KEY_CALL_ID, callingId);
        context.startActivity(intent);
    }

    /**
     * Mirrors actionStartOutGoing, but the source is FROM_IN_COMING, so CallingDatas is parsed as
     * a non-outgoing call.
     */
    public static void actionStartInComing(Context context, String senderAccount,
                                           String senderName, String senderHeadUrl,
                                           int senderGender, long callingId) {
        needFinish = false;
        Intent intent = new Intent();
        intent.setClass(context, CallingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRAS_KEY_SOURCE, FROM_IN_COMING);
        intent.putExtra(EXTRAS_KEY_CALL_TYPE, AVChatType.VIDEO.getValue());
        intent.putExtra(EXTRAS_KEY_REMOTE_ACCOUNT, senderAccount);
        intent.putExtra(EXTRAS_KEY_REMOTE_NAME, senderName);
        intent.putExtra(EXTRAS_KEY_REMOTE_HEAD_URL, senderHeadUrl);
        intent.putExtra(EXTRAS_KEY_REMOTE_GENDER, senderGender);
        intent.putExtra(EXTRAS_KEY_CALL_ID, callingId);
        context.startActivity(intent);
    }

    /**
     * The order matters. Preferences are loaded before outGoing because getAVChatOptionalConfig
     * reads the fields they fill. Observers are registered only after the call is started or
     * shown. On the early-exit path no UI, notification, observer or screenshot agent is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the validity check because finish(), which runs on the early-exit path
        // too, reads callingDatas.
        callingDatas = new CallingDatas();
        com.netease.nim.uikit.common.util.log.LogUtil.d("xkd_calling", "in 12");
        // needFinish is true when no starter ran since the last destroy. A bad extras bundle also
        // exits here.
        if (needFinish || !checkSource()) {
            com.netease.nim.uikit.common.util.log.LogUtil.d("xkd_calling", "in 13");
            finish();
            return;
        }
        com.netease.nim.uikit.common.util.log.LogUtil.d("xkd_calling", "in 14");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Marks a video chat as running in the shared cache; onDestroy clears the mark.
        TAgent.getIntance().getCallingCache().setVideoChatting(true);
        callingUI = new CallingUI(this);
        callingUI.initViews();
        callingNotification = new CallingNotification(this);
        // The notification is keyed by the remote account after mapping through the UI kit agent
        // (flag true), plus the remote display name.
        callingNotification.init(TAgent.getIntance().getUiKitAgent().getUIKITAccount(callingDatas.getRemote_account(), true), callingDatas.getRemote_name());
        configFromPreference(PreferenceManager.getDefaultSharedPreferences(this));
        callingUI.showBeforeInfos();
        if (callingDatas.isOutgoing()) {
            callingUI.outGoing(getAVChatOptionalConfig());
        } else {
            com.netease.nim.uikit.common.util.log.LogUtil.d("xkd_calling", "in 15");
            callingUI.inComing();
        }
        // The same observer instances are passed with false in onDestroy, which is what lets the
        // SDK drop them.
        registerNetCallObserver(true);

        callingJuBaoPresenter = new CallingJuBaoPresenter(this);
        takeScreenShotAgent = new TakeScreenShotAgent(this);
        takeScreenShotAgent.setOnTakeScreenShotListener(this);
    }

    /**
     * Left empty, so Back does nothing during a call; leaving has to go through the call UI.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the screen is visible, both the in-call notification and the incoming-call
        // notification are hidden; onStop brings the in-call one back.
        cancelCallingNotifier();
        TAgent.getIntance().getCallingCache().getInComingAgent().cancelAvChatNotification();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // activeCallingNotifier shows it only once the call is established, so ringing calls get
        // no in-call notification.
        activeCallingNotifier();
        LogUtil.d("CallingActivity", "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 如果网络电话界面退出了(销毁了)，但是电话还没有挂断，这里主动挂断一下
        if (callingUI != null && !callingUI.has_hangUp) {
            callingUI.hangup();
        }
        if (mGPUEffect != null) {
            mGPUEffect.dispose();
        }
        TAgent.getIntance().getCallingCache().setVideoChatting(false);
        registerNetCallObserver(false);
        cancelCallingNotifier();
        TAgent.getIntance().getCallingCache().getInComingAgent().cancelAvChatNotification();
        // Re-arms the guard, so the next launch must again come through a starter.
        needFinish = true;
        // Null after an early exit from onCreate, hence the check.
        if (takeScreenShotAgent != null) takeScreenShotAgent.onDestroy();
    }

    /**
     * Picks the outcome from the recorded status. For 4 (set when the callee agreed), it opens
     * SettlementActivity with the call id, duration and remote profile; acceptance was already
     * reported by callAckObserver. For 3 (set on reject), it reports a rejection. For 0 with the
     * app no longer alive, it reports failure and reopens MainActivity. Any other value reports
     * failure. Example: the callee rejects, callAckObserver sets 3, and finish calls
     * videoStatusChanged(3, 0).
     */
    @Override
    public void finish() {
        LogUtil.d("CallingActivity", "CallingStatusCode " + callingDatas.getVideo_stuas());
        LogUtil.d("CallingActivity", "isAppLife  " + TAgent.getIntance().isAppLife());

        if (callingDatas.getVideo_stuas() == 4)
            SettlementActivity.actionStart(this,
                    callingDatas.getVideo_id(),
                    callingUI.getVideo_durations(),
                    callingDatas.getRemote_head_url(),
                    callingDatas.getRemote_name(),
                    callingDatas.getRemote_gender()
            );
        else if (callingDatas.getVideo_stuas() == 3)
            videoStatusChanged(3, 0);
        else if (callingDatas.getVideo_stuas() == 0 && !TAgent.getIntance().isAppLife()) {
            videoStatusChanged(2, 0);
            startActivity(new Intent(this, MainActivity.class));
        } else videoStatusChanged(2, 0);

        super.finish();
    }

    public CallingDatas getCallingDatas() {
        return callingDatas;
    }

    // 检查intent数据
    private boolean checkSource() {
        boolean isValid = false;
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getIntExtra(EXTRAS_KEY_CALL_TYPE, -1) == (AVChatType.VIDEO.getValue())) {
            switch (getIntent().getIntExtra(EXTRAS_KEY_SOURCE, FROM_UNKNOWN)) {
                case FROM_OUT_GOING:
                    callingDatas.parseIntent(true, getIntent().getExtras());
                    isValid = true;
                    break;
                case FROM_IN_COMING:
                    callingDatas.parseIntent(false, getIntent().getExtras());
                    isValid = true;
                    break;
            }
        }

        return isValid;
    }

    /**
     * 通话过程中，激活自己设置的通知栏提醒
     */
    private void activeCallingNotifier() {
        // Shows the notification when the call is established, or when there is no call data. The
        // notification must exist and the activity must not be destroyed.
        if ((callingDatas == null || callingDatas.isCallEstablish.get()) && callingNotification != null && !super.isDestroyedCompatible()) {
            callingNotification.activeCallingNotification(true);
        }
    }

    /**
     * 通话结束后，取消自定义的通知栏提醒
     */
    private void cancelCallingNotifier() {
        if (callingNotification != null) {
            callingNotification.activeCallingNotification(false);
        }
    }

    /**
     * 未接听，则把未接听来电的通知栏标题改成未接听来电
     */
    private void activeMissCallNotifier() {
        if (callingNotification != null) {
            callingNotification.activeMissCallNotification(true);
        }
    }

    // 注册/注销网络通话被叫方的响应
    Observer<AVChatCalleeAckEvent> callAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            CallingSoundPlayer.getInstance().stop();
            if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                // 对方正在忙
                CallingSoundPlayer.getInstance().play(CallingSoundPlayer.RingerTypeEnum.PEER_BUSY);
                callingUI.closeSessions(6);
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                // 对方拒绝接听
                callingDatas.setVideo_stuas(3);
                callingUI.closeSessions(5);
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                /** 以下代码控制通话是否建立好 */
                if (ackInfo.isDeviceReady()) {
                    // 通话建立完成
                    callingDatas.isCallEstablish.set(true);
                    callingDatas.canSwitchCamera = true;
                    callingDatas.setVideo_stuas(4);
                    videoStatusChanged(4, ackInfo.getChatId());
                } else {
                    // 初始化音视频引擎或建立会话失败
                    callingUI.closeSessions(15);
                }
            }
        }
    };

    // 注册/注销网络通话对方挂断的通知
    Observer<AVChatCommonEvent> callHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent hangUpInfo) {
            CallingSoundPlayer.getInstance().stop();
            LogUtil.d("CallingActivity", "接通  " + callingDatas.isCallEstablish.get());
            if (callingDatas.isCallEstablish.get()) {
                callingUI.closeSessions(2);
            } else {
                // 无人接听，被对方挂断,可界定为未接听
                callingUI.closeSessions(20);
            }

            cancelCallingNotifier();
            TAgent.getIntance().getCallingCache().getInComingAgent().cancelAvChatNotification();

            if (callingDatas.isOutgoing() || callingDatas.isCallEstablish.get())
                return;

            // 未接听，则把未接听来电的通知栏标题改成未接听来电
            activeMissCallNotifier();
        }
    };

    // 注册/注销网络通话对方没有接听超时通知
    Observer<AVChatTimeOutEvent> timeoutObserver = new Observer<AVChatTimeOutEvent>() {
        @Override
        public void onEvent(AVChatTimeOutEvent event) {
            CallingSoundPlayer.getInstance().stop();
            if (event == AVChatTimeOutEvent.NET_BROKEN_TIMEOUT) {
                // 网络断裂或产生了切换
                callingUI.closeSessions(8);
            } else if (event == AVChatTimeOutEvent.INCOMING_TIMEOUT) {
                callingUI.closeSessions(22);
                // 未接听，则把未接听来电的通知栏标题改成未接听来电
                activeMissCallNotifier();
            } else if (event == AVChatTimeOutEvent.OUTGOING_TIMEOUT) {
                callingUI.closeSessions(19);
            } else {
                callingUI.closeSessions(-1);
            }
        }
    };

    // 注册/注销网络通话本地音视频模块被别人打断通话的通知
    Observer<Integer> autoHangUpForLocalPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer integer) {
            CallingSoundPlayer.getInstance().stop();
            // 无论打断原因为何，都同样结束会话
            if (integer == 1) {
            } else if (integer == 2) {
            } else if (integer == 3) {
            } else if (integer == 4) {
            }
            callingUI.closeSessions(6);
        }
    };

    // 注册/注销网络通话对方在线状态的通知
    Observer<AVChatOnlineAckEvent> onlineAckObserver = new Observer<AVChatOnlineAckEvent>() {
        @Override
        public void onEvent(AVChatOnlineAckEvent ackInfo) {
            CallingSoundPlayer.getInstance().stop();
            // 对方不是Android端
            if (ackInfo.getClientType() != 1) {

                String client = null;
                switch (ackInfo.getClientType()) {
                    case 4:
                        client = "Windows";
                        break;
                    case 2:
                        client = "IOS";
                        break;
                    case 16:
                        client = "Web";
                        break;
                }

                if (client != null) {
                    // 提示对方在线的客户端类型
                    if (ackInfo.getEvent() == AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE) {
                        ToastDialog.showToast(CallingActivity.this, StringUtil.format(CallingActivity.this, R.string.text_calls_8, client));
                    } else {
                        ToastDialog.showToast(CallingActivity.this, StringUtil.format(CallingActivity.this, R.string.text_calls_9, client));
                    }
                }
                callingUI.closeSessions(-1);
            }
        }
    };

    // 监听网络通话状态
    private AVChatStateObserver robChatStateObserver = new AVChatStateObserver() {

        @Override
        public void onConnectionTypeChanged(int netType) {
        }

        @Override
        public void onJoinedChannel(int code, String audioFile, String videoFile) {
            // 200 is success and falls through untouched. 101 closes with 19, 417 with 14, and 401
            // or any other code with 10.
            if (code != 200) {
                if (code == 101) {
                    // 自己拨叫对方时,通话未连接成功,对方离线,可界定为对方未接听.
                    callingUI.closeSessions(19);
                } else if (code == 401) {
                    callingUI.closeSessions(10);
                } else if (code == 417) {
                    callingUI.closeSessions(14);
                } else {
                    callingUI.closeSessions(10);
                }
            }
        }

        @Override
        public void onLeaveChannel() {
        }

        // Runs when the remote account joins the channel. It swaps the connecting tip for the
        // in-call info and binds the remote video view to that account.
        @Override
        public void onUserJoined(String account) {
            // 对方帐号上线,通话建立成功
            callingUI.hideConnectingTip();
            callingUI.showAfterBaseInfos();
            callingUI.initRemoteSurfaceView(account); //为远端视频加载surfaceview
        }

        @Override
        public void onUserLeave(String account, int event) {
            // -1 hangs up with 24; any other leave event hangs up with 2, the same code a hang-up
            // notice gives for an established call.
            if (event == -1) {
                // 对方断开连接（短时间内没有收到对方心跳包）
                callingUI.hangUp(24);
            } else {
                // 对方通话时挂断电话,则挂断电话
                callingUI.hangUp(2);
            }
        }

        @Override
        public void onProtocolIncompatible(int status) {
        }

        @Override
        public void onDisconnectServer() {// SDK与云信服务器断开连接
        }

        @Override
        public void onNetworkQuality(String account, int quality) {
            // Passes the account and raw quality value straight to the UI, which decides whether
            // to warn.
            callingUI.showNetPoorTip(account,quality);
        }

        // Also enables the camera, beauty and gift buttons and creates the beauty filter, so
        // beauty starts on by default.
        @Override
        public void onCallEstablished() {
            // 初始化本地视图
            callingUI.initLocalSurfaceView();
            callingUI.showSwitchCameraBtn();
            callingUI.showSwitchBeautyBtn();
            // 礼物按钮
            callingUI.showSendGiftBtn();
            initGPUEffectParam();
            // The time base is set only while it is 0, so a repeated callback keeps the original
            // start and does not reset the running timer.
            if (callingUI.getTimeBase() == 0) {
                callingUI.setTimeBase(SystemClock.elapsedRealtime());
            }
            callingUI.setTime(true);
        }

        @Override
        public void onDeviceEvent(int code, String s) {
            // Only device code 1002 shows a cancelable tip dialog with a single right button;
            // other codes are ignored.
            if (code == 1002) {
                TipMaker.builder(CallingActivity.this, R.string.text_calls_56).setCancelable(true).setCanceledOnTouchOutside(false).setRightButtonOnly(true).create().show();
            }
        }

        // Result of the pre-Lollipop report path in juBao. The file is uploaded only when the
        // snapshot succeeded for the remote account, mapped through the UI kit agent with flag
        // true. Otherwise the report fails and the button is enabled again.
        @Override
        public void onTakeSnapshotResult(String account, boolean success, String file) {
            LogUtil.i("CallingActivity", "视频截图:" + file);
            String snap_account = TAgent.getIntance().getUiKitAgent().getUIKITAccount(callingDatas.getRemote_account(), true);
            if (account.equals(snap_account) && success) {
                callingJuBaoPresenter.uploadPictures(CallingActivity.this, file);
            } else {
                ToastDialog.showToast(CallingActivity.this, "举报失败");
                callingUI.toggleJubaoEnabled(true);
            }
        }

        @Override
        public void onFirstVideoFrameAvailable(String user) {

        }

        @Override
        public void onFirstVideoFrameRendered(String user) {

        }

        @Override
        public void onVideoFrameResolutionChanged(String user, int width, int height, int rotate) {

        }

        @Override
        public void onVideoFpsReported(String user, int fps) {

        }

        @Override
        public void onLocalRecordEnd(String[] files, int event) {

        }

        @Override
        public int onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame) {
            LogUtil.i("CallingActivity", "on video frame filter, avchatVideoFrame:" + avChatVideoFrame + ", gpuEffect:" + mGPUEffect);
            // With beauty off there is no effect object, and the frame is returned untouched with
            // -1. The format is set before apply, and the frame data is filtered in place. The
            // field is read once, since the UI thread may clear it while this engine thread runs.
            GPUImage effect = mGPUEffect;
            if (effect == null) {
                return -1;
            }
            avChatVideoFrame.format = 1;
            return effect.apply(avChatVideoFrame.data, avChatVideoFrame.width, avChatVideoFrame.height);
        }

        @Override
        public int onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
            // Returns 0 for every audio frame.
            return 0;
        }

        @Override
        public void onAudioDeviceChanged(int i) {

        }

        @Override
        public void onAudioMixingEvent(int i) {

        }

        @Override
        public void onReportSpeaker(Map<String, Integer> map, int i) {

        }

        @Override
        public void onStartLiveResult(int i) {

        }

        @Override
        public void onStopLiveResult(int i) {

        }
    };

    /**
     * All six SDK observers take the same register flag. The gift notification observer is added
     * or removed only when the current user's gender is OPTIONS_GENDER_WOMAN. That gender check is
     * run on both registration and removal.
     */
    public void registerNetCallObserver(boolean register) {
        AVChatManager.getInstance().observeAVChatState(robChatStateObserver, register);
        AVChatManager.getInstance().observeCalleeAckNotification(callAckObserver, register);
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, register);
        AVChatManager.getInstance().observeTimeoutNotification(timeoutObserver, register);
        AVChatManager.getInstance().observeAutoHangUpForLocalPhone(autoHangUpForLocalPhoneObserver, register);
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, register);
        //礼物消息通知
        if (TAgent.getIntance().getAccountCache().getUserInfo() != null &&
                TAgent.getIntance().getAccountCache().getUserInfo().getGender() == OptionsConfig.OPTIONS_GENDER_WOMAN)
            registerCustomNotificatioObserver(register);

    }

    // 同一个实例用于注册和注销
    private Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        // Accepts only P2P notifications from the remote party's UI kit account. The content must
        // be non-empty and begin with { and end with }. It is then parsed as a JSON object with
        // fastjson, and only "type" equal to "gift" is acted on. The five gift_ fields are copied
        // as strings into a GiftVo for the message helper.
        @Override
        public void onEvent(CustomNotification message) {
            if (message.getSessionType() == SessionTypeEnum.P2P &&
                    message.getFromAccount().equals(
                            TAgent.getIntance().getUiKitAgent().getUIKITAccount(callingDatas.getRemote_account(), true))) {
                String content = message.getContent();
                if (StringUtil.isEmpty(content) || !content.startsWith("{") || !content.endsWith("}")) {
                    return;
                }
                JSONObject json = JSONObject.parseObject(content);
                if (!json.containsKey("type")) return;
                if ("gift".equals(json.getString("type"))) {
                    GiftVo gift = new GiftVo();
                    gift.setName(json.getString("gift_name"));
                    gift.setImage(json.getString("gift_url"));
                    gift.setNum(json.getString("gift_num"));
                    gift.setUnit(json.getString("gift_unit"));
                    gift.setPrice(json.getString("gift_price"));
                    callingUI.getMessagesHelper().newGift(gift);
                }
            }
        }
    };

    public void registerCustomNotificatioObserver(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }

    /**
     * Built from the fields filled by configFromPreference, so that method must run first.
     */
    public AVChatOptionalConfig getAVChatOptionalConfig() {
        AVChatOptionalConfig avChatOptionalConfig = new AVChatOptionalConfig();
        avChatOptionalConfig.enableCallProximity(autoCallProximity).enableVideoCrop(videoAutoCrop).enableVideoRotate(videoAutoRotate)
                .enableServerRecordAudio(serverRecordAudio).enableServerRecordVideo(serverRecordVideo)
                .setDefaultFrontCamera(defaultFrontCamera).setVideoQuality(videoQuality).enableVideoFpsReported(videoFpsReported)
                .setDefaultDeviceRotation(deviceDefaultRotation).setDeviceRotationFixedOffset(deviceRotationOffset);
        // The preference is multiplied by 1024; for example, 800 becomes 819200. A value of 0, the
        // default, leaves the SDK's own bitrate.
        if (videoMaxBitrate > 0) {
            avChatOptionalConfig.setVideoMaxBitrate((videoMaxBitrate) * 1024);
        }

        // Preference values 0, 1 and 2 map to the disable, SDK-builtin and platform-builtin modes;
        // any other value leaves the SDK default. The stored default "2" selects platform builtin.
        // The same mapping applies to noise suppression below.
        switch (audioEffectAecMode) {
            case 0:
                avChatOptionalConfig.setAudioEffectAECMode("audio_effect_mode_disable");
                break;
            case 1:
                avChatOptionalConfig.setAudioEffectAECMode("audio_effect_mode_sdk_builtin_priority");
                break;
            case 2:
                avChatOptionalConfig.setAudioEffectAECMode("audio_effect_mode_platform_builtin_priority");
                break;
            default:
                break;
        }

        switch (audioEffectNsMode) {
            case 0:
                avChatOptionalConfig.setAudioEffectNSMode("audio_effect_mode_disable");
                break;
            case 1:
                avChatOptionalConfig.setAudioEffectNSMode("audio_effect_mode_sdk_builtin_priority");
                break;
            case 2:
                avChatOptionalConfig.setAudioEffectNSMode("audio_effect_mode_platform_builtin_priority");
                break;
            default:
                break;
        }

        // Encoder and decoder are set to software here, whatever the hardware-mode preferences
        // hold.
        avChatOptionalConfig.setVideoEncoderMode("media_codec_software");
        avChatOptionalConfig.setVideoDecoderMode("media_codec_software");

        // 观众角色
        avChatOptionalConfig.enableAudienceRole(true);
        return avChatOptionalConfig;
    }

    /**
     * Filled by configFromPreference and read by getAVChatOptionalConfig.
     */
    private boolean autoCallProximity;
    private boolean videoAutoCrop;
    private boolean videoAutoRotate;
    private boolean serverRecordAudio;
    private boolean serverRecordVideo;
    private boolean defaultFrontCamera;
    private int videoQuality;
    private int videoHwEncoderMode;
    private int videoHwDecoderMode;
    private int audioEffectAecMode;
    private int audioEffectNsMode;
    private int videoMaxBitrate;
    private boolean videoFpsReported;
    private int deviceDefaultRotation, deviceRotationOffset;

    public void configFromPreference(SharedPreferences preferences) {
        // Booleans default to true and the numeric modes default to the strings shown.
        videoAutoCrop = preferences.getBoolean(getResources().getString(R.string.nrtc_setting_vie_crop_key), true);
        videoAutoRotate = preferences.getBoolean(getResources().getString(R.string.nrtc_setting_vie_rotation_key), true);
        videoQuality = Integer.parseInt(preferences.getString(getResources().getString(R.string.nrtc_setting_vie_quality_key), "0"));
        serverRecordAudio = preferences.getBoolean(getResources().getString(R.string.nrtc_setting_other_server_record_audio_key), true);
        serverRecordVideo = preferences.getBoolean(getResources().getString(R.string.nrtc_setting_other_server_record_video_key), true);
        defaultFrontCamera = preferences.getBoolean(getResources().getString(R.string.nrtc_setting_vie_default_front_camera_key), true);
        autoCallProximity = preferences.getBoolean(getResources().getString(R.string.nrtc_setting_voe_call_proximity_key), true);
        videoHwEncoderMode = Integer.parseInt(preferences.getString(getResources().getString(R.string.nrtc_setting_vie_hw_encoder_key), "1"));
        videoHwDecoderMode = Integer.parseInt(preferences.getString(getResources().getString(R.string.nrtc_setting_vie_hw_decoder_key), "1"));
        videoFpsReported = preferences.getBoolean(getResources().getString(R.string.nrtc_setting_vie_fps_reported_key), true);
        audioEffectAecMode = Integer.parseInt(preferences.getString(getResources().getString(R.string.nrtc_setting_voe_audio_aec_key), "2"));
        audioEffectNsMode = Integer.parseInt(preferences.getString(getResources().getString(R.string.nrtc_setting_voe_audio_ns_key), "2"));

        String maxBitrateStr = preferences.getString(getResources().getString(R.string.nrtc_setting_vie_max_bitrate_key), "0");
        // isDigitsOnly returns true for an empty string, so the isEmpty test is what catches "". A
        // value with a sign or a decimal point, such as "-90", also falls back to "0". The two
        // rotation settings below follow the same rule.
        if (!TextUtils.isDigitsOnly(maxBitrateStr) || TextUtils.isEmpty(maxBitrateStr)) {
            maxBitrateStr = "0";
        }
        videoMaxBitrate = Integer.parseInt(maxBitrateStr);

        String deviceRotationStr = preferences.getString(getResources().getString(R.string.nrtc_setting_other_device_default_rotation_key), "0");
        if (!TextUtils.isDigitsOnly(deviceRotationStr) || TextUtils.isEmpty(deviceRotationStr)) {
            deviceRotationStr = "0";
        }
        deviceDefaultRotation = Integer.parseInt(deviceRotationStr);

        String deviceRotationFixedOffsetStr = preferences.getString(getResources().getString(R.string.nrtc_setting_other_device_rotation_fixed_offset_key), "0");
        if (!TextUtils.isDigitsOnly(deviceRotationFixedOffsetStr) || TextUtils.isEmpty(deviceRotationFixedOffsetStr)) {
            deviceRotationFixedOffsetStr = "0";
        }
        deviceRotationOffset = Integer.parseInt(deviceRotationFixedOffsetStr);
    }

    @Override
    public void uiExit(String tip_string) {
        // Skipped once the activity is destroyed, so a late close from the UI shows no toast and
        // does not finish twice.
        if (!isDestroyedCompatible()) {
            ToastDialog.showToast(this, tip_string);
            finish();
        }
    }

    @Override
    public void juBao() {
        // Disabled until the report ends; every failure path turns the button back on.
        callingUI.toggleJubaoEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // When the agent reports true, it captures at once; otherwise it asks for
            // screen-capture permission with code 100, and onActivityResult resumes. Below
            // Lollipop the SDK snapshot of the remote view is used, and its result arrives in
            // onTakeSnapshotResult.
            if (takeScreenShotAgent.isScreenShotPermissionRequired()) {
                takeScreenShotAgent.takeScreenShot();
            } else {
                takeScreenShotAgent.requestScreenShotPermission(PERMISSION_REQUEST_MEDIA_PROJECTION);
            }
        } else {
            String remote_account_temp = TAgent.getIntance().getUiKitAgent().getUIKITAccount(callingDatas.getRemote_account(), true);
            AVChatManager.getInstance().takeSnapshot(remote_account_temp);
        }
    }

    @Override
    public void takeScreenShotFailure() {
        ToastDialog.showToast(this, "举报失败");
        callingUI.toggleJubaoEnabled(true);
    }

    @Override
    public void takeScreenShotSuccess(String picUri) {
        callingJuBaoPresenter.uploadPictures(this, picUri);
    }

    @Override
    public void uploadPhotoSuccess(String[] pics) {
        // The remote account is mapped through the UI kit agent with flag false and parsed as an
        // integer user id. Only the first uploaded picture is sent with the report.
        int to_uid = Integer.valueOf(TAgent.getIntance().getUiKitAgent().getUIKITAccount(callingDatas.getRemote_account(), false));
        callingJuBaoPresenter.juBao(this, to_uid, pics[0]);
    }

    @Override
    public void juBaoSuccess(String msg) {
        ToastDialog.showToast(this, msg);
        // On success the button goes to its reported state instead of being re-enabled.
        callingUI.toggleJubaoStatus();
    }

    @Override
    public void juBaoError(String msg) {
        ToastDialog.showToast(this, msg);
        callingUI.toggleJubaoEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only for this request code, with RESULT_OK and a non-null result. The capture
        // is posted on the decor view after a 1000 ms delay.
        if (requestCode == PERMISSION_REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK && data != null) {
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    takeScreenShotAgent.takeScreenShot(resultCode, data);
                }
            }, 1000);
        }
    }

    /**
     * Null means beauty is off. onVideoFrameFilter reads it on the engine thread, and onDestroy
     * disposes it.
     */
    protected GPUImage mGPUEffect;//美颜效果

    @Override
    public void beautyEffect(boolean isOpen) {
        LogUtil.i("CallingActivity", "beautyEffect:" + isOpen);
        // Turning beauty off only clears the field, so onVideoFrameFilter then returns -1 and
        // frames pass unfiltered.
        if (isOpen) {
            initGPUEffectParam();
        } else {
            if (null != mGPUEffect) {
                mGPUEffect = null;
            }
        }
    }

    /**
     * Created once and reused until cleared; the bilateral filter is built with 30.
     */
    private void initGPUEffectParam() {
        if (null == mGPUEffect) {
            mGPUEffect = GPUImage.create(this);
            mGPUEffect.setFilter(new GPUImageBilateralFilter(30));
        }
    }

    /**
     * 视频状态改变
     *
     * @param status 视频状态
     * @param chatID 通话id
     */
    private void videoStatusChanged(final int status, long chatID) {
        // Nothing is reported unless the call id is positive. The presenter is created lazily on
        // the executor thread. Status 4 reports acceptance with chatID, 2 failure, 3 rejection and
        // 5 the end with the UI's duration. Other values send nothing, and chatID is used only for
        // 4.
        if (callingDatas.getVideo_id() > 0) {
            JobExecutor.getInstance().execute(new Interactor() {
                @Override
                public void run() {
                    if (callingPresenter == null) {
                        callingPresenter = new CallingPresenter();
                    }
                    if (status == 4) {
                        callingPresenter.videoAccept(TAgent.getIntance().getContext(), chatID, callingDatas.getVideo_id(), CallingActivity.this);
                    } else if (status == 2) {
                        callingPresenter.videoFailed(TAgent.getIntance().getContext(), callingDatas.getVideo_id());
                    } else if (status == 3) {
                        callingPresenter.videoRejected(TAgent.getIntance().getContext(), callingDatas.getVideo_id(), CallingActivity.this);
                    } else if (status == 5) {
                        callingPresenter.videoEnd(TAgent.getIntance().getContext(), callingDatas.getVideo_id(), callingUI.getVideo_durations(), null);
                    }
                }
            });
        }
    }

}
