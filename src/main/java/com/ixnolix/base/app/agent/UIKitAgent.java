/*
 * Connects the app to the NIM instant-messaging SDK and its UIKit. init must run first: it stores
 * the context and icon ids, builds the user-info and contact providers, and passes them with the
 * saved login and notification options to NIMClient.init. Only in the main process does it go on
 * to set up UIKit, the message filter, call and notification observers and the locale receiver.
 * The SDK then calls back into the anonymous providers and observers, which read the shared caches
 * and hand kick-outs, calls and system notifications to TAgent. login and logout drive the session
 * later.
 */
package com.ixnolix.base.app.agent;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import com.netease.nim.uikit.ImageLoaderKit;
import com.netease.nim.uikit.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.media.picker.util.BitmapUtil;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.contact.core.query.PinYin;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.ixnolix.base.R;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.app.common.preference.SysPreferences;
import com.ixnolix.base.app.common.preference.UserPreferences;

import com.ixnolix.base.messages.session.SessionHelper;
import com.ixnolix.base.messages.session.SessionIdConfig;
import com.ixnolix.base.messages.session.extension.GiftAttachment;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.sys.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class UIKitAgent {
    /**
     * Set by init and read by nearly every method here; it is null until init runs, and
     * inMainProcess returns false while it is null.
     */
    private Context mContext = null;
    private int defaultAvatarResId;
    private int notificationSmallIconId;
    private int defaultTeamIconResId;
    private UserInfoProvider infoProvider = null;
    private ContactProvider contactProvider = null;

    public UIKitAgent(){

    }

    private boolean inMainProcess() {
        // Compares the package name with the name of the current process, so work that should
        // happen once per app runs only in the main process.
        return mContext == null ? false : mContext.getPackageName().equals(SystemUtil.getProcessName(mContext));
    }

    public String getUIKIT_ACCOUNT_PREFIX(){
        return "";
    }

    /**
     * Fields are assigned before the providers and options are built, because getOptions and
     * getLoginInfo read mContext and the icon ids. The providers are built before NIMClient.init
     * because getOptions puts infoProvider into the SDK options.
     */
    public void init(Context context,Class notificationClass,int smallIconId,int defaultAvatarResId,int defaultTeamIconResId){
        this.mContext = context;
        this.notificationSmallIconId = smallIconId;
        this.defaultAvatarResId     = defaultAvatarResId;
        this.defaultTeamIconResId   = defaultTeamIconResId;

        infoProvider = getUserInfoProvider();
        contactProvider = getContactProvider();

        // Runs in every process. getLoginInfo returns null when no account or token is saved.
        NIMClient.init(mContext,getLoginInfo(),getOptions(notificationClass));

        if(inMainProcess()){
            //调用初始化
            PinYin.init(mContext);
            PinYin.validate();
            initUIKit(context);
            registerIMMessageFilter();

            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
            enableAVChat();
            registerLocaleLanguageReceiver(true);
            registerUserStatusObserver(true);
        }
    }

    private void initUIKit(Context context){
        NimUIKit.init(context,infoProvider,contactProvider);
        SessionHelper.init();
    }

    /**
     * Rebuilds the login from saved preferences. The token is MD5-hashed and the account is
     * prefixed exactly as in login, so a saved raw token gives the same credentials in both paths.
     * The unprefixed account goes into the account cache.
     */
    private LoginInfo getLoginInfo() {
        String account = SysPreferences.getUserAccount();
        String nim_token = SysPreferences.getUserToken();
        if(!StringUtil.isEmpty(account) && !StringUtil.isEmpty(nim_token)){
            TAgent.getIntance().getAccountCache().setAccount(account);
            return new LoginInfo(this.getUIKITAccount(account,true), MD5.getStringMD5(nim_token));
        }else{
            return null;
        }
    }

    /**
     * Starts from the saved status-bar config and overwrites its entrance class, icon, sound and
     * LED timing (1000 ms on, 1500 ms off). It then saves the result back and keeps a copy in the
     * account cache, which login's success path uses when preferences hold no config.
     */
    private SDKOptions getOptions(Class notificationClass){
        SDKOptions options = new SDKOptions();

        StatusBarNotificationConfig config = UserPreferences.getStatusBarNotificationConfig();
        config.notificationEntrance = notificationClass;
        config.notificationSmallIconId = this.notificationSmallIconId;
        // The sound URI points at the raw resource named msg in this app's package.
        config.notificationSound = "android.resource://" + mContext.getPackageName() + "/raw/msg";
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        options.statusBarNotificationConfig = config;
        TAgent.getIntance().getAccountCache().setNotificationConfig(config);
        UserPreferences.saveStatusBarNotificationConfig(config);

        // 配置保存图片，文件，log等数据的目录
        String sdkPath = Environment.getExternalStorageDirectory() + "/" + mContext.getPackageName() + "/nim";
        options.sdkStorageRootPath = sdkPath;

        // 配置数据库加密秘钥
        options.databaseEncryptKey = "<DATABASE_ENCRYPT_KEY>";

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小。表示向服务器请求缩略图文件的大小
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        // 用户信息提供者
        options.userInfoProvider = infoProvider;

        // 定制通知栏提醒文案（可选）
        options.messageNotifierCustomization = getMessageNotifierCustomization();

        return options;
    }
    private UserInfoProvider getUserInfoProvider() {
        return new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                // Returns only what is cached. On a miss it starts a remote fetch with no
                // callback, so this call returns null and the fetched user is available only from
                // the cache on a later call.
                UserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
                if (user == null) {
                    NimUserInfoCache.getInstance().getUserInfoFromRemote(account, null);
                }
                return user;
            }

            @Override
            public int getDefaultIconResId() {
                return defaultAvatarResId;
            }

            @Override
            public Bitmap getTeamIcon(String teamId) {
                /**
                 * 注意：这里最好从缓存里拿，如果读取本地头像可能导致UI进程阻塞，导致通知栏提醒延时弹出。
                 */
                Team team = TeamDataCache.getInstance().getTeamById(teamId);
                if (team != null) {
                    // Only the notification bitmap cache is checked, so a team whose icon is not
                    // yet cached falls through to the default team icon.
                    Bitmap cached = ImageLoaderKit.getNotificationBitmapFromCache(team.getIcon());
                    if (cached != null) {
                        return cached;
                    }
                }
                // 缓存中没有时使用默认群头像
                Drawable drawable = mContext.getResources().getDrawable(defaultTeamIconResId);
                // The default icon is used only when the resource decodes to a BitmapDrawable; any
                // other drawable type makes this return null.
                if (drawable instanceof BitmapDrawable) {
                    return ((BitmapDrawable) drawable).getBitmap();
                }

                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(String account) {
                // The account is not used. Every notifier avatar is the app's small notification
                // icon, resized to the notification avatar size.
                Bitmap overlay = BitmapFactory.decodeResource(
                        mContext.getResources(), notificationSmallIconId);
                return BitmapUtil.resizeBitmap(overlay, HeadImageView.DEFAULT_AVATAR_NOTIFICATION_ICON_SIZE,
                        HeadImageView.DEFAULT_AVATAR_NOTIFICATION_ICON_SIZE);
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
                // For P2P the alias is used. For teams the team nickname comes first and the alias
                // is the fallback. Any other session type keeps nick null.
                String nick = null;
                if (sessionType == SessionTypeEnum.P2P) {
                    nick = NimUserInfoCache.getInstance().getAlias(account);
                } else if (sessionType == SessionTypeEnum.Team) {
                    nick = TeamDataCache.getInstance().getTeamNick(sessionId, account);
                    if (TextUtils.isEmpty(nick)) {
                        nick = NimUserInfoCache.getInstance().getAlias(account);
                    }
                }
                // 返回null，交给sdk处理
                if (TextUtils.isEmpty(nick)) {
                    return null;
                }
                return nick;
            }
        };
    }
    private ContactProvider getContactProvider() {
        return new ContactProvider() {
            @Override
            public List<UserInfoProvider.UserInfo> getUserInfoOfMyFriends() {
                List<NimUserInfo> nimUsers = NimUserInfoCache.getInstance().getAllUsersOfMyFriend();
                // Always returns a new list sized to the friend count, so callers get an empty
                // list rather than null when there are no friends.
                List<UserInfoProvider.UserInfo> users = new ArrayList<UserInfoProvider.UserInfo>(nimUsers.size());
                if (!nimUsers.isEmpty()) {
                    users.addAll(nimUsers);
                }
                return users;
            }

            @Override
            public int getMyFriendsCount() {
                return FriendDataCache.getInstance().getMyFriendCounts();
            }

            @Override
            public String getUserDisplayName(String account) {
                return NimUserInfoCache.getInstance().getUserDisplayName(account);
            }
        };
    }
    private MessageNotifierCustomization getMessageNotifierCustomization() {
        return new MessageNotifierCustomization() {
            @Override
            public String makeNotifyContent(String nick, IMMessage message) {
                // Gift messages get fixed notification text. Every other message returns null so
                // the SDK builds its own text.
                if(message.getAttachment() instanceof GiftAttachment){
                    return "礼物消息";
                }else{
                    return null;
                }
            }

            @Override
            public String makeTicker(String nick, IMMessage message) {
                return null; // 采用sdk默认文案
            }
        };
    }
    private void registerUserStatusObserver(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                // Only statuses that will not auto-login are acted on. KICKOUT and
                // KICK_BY_OTHER_CLIENT map to 333, FORBIDDEN to 334 and PWD_ERROR to 335, and any
                // other such status leaves flag 0 so nothing happens.
                if (code.wontAutoLogin()) {
                    int flag = 0;
                    if (code == StatusCode.KICKOUT || code == StatusCode.KICK_BY_OTHER_CLIENT) {
                        flag = FLAG_LOGOUT_KIKOUT;
                    }else if(code == StatusCode.FORBIDDEN){
                        flag = FLAG_LOGOUT_FORBIDDEN;
                    }else if(code == StatusCode.PWD_ERROR){
                        flag = FLAG_LOGOUT_PWD_ERROR;
                    }

                    if(flag > 0){
                        // Signing out needs an activity to start from. If none is on top, the
                        // status change is dropped.
                        Activity act = TAgent.getIntance().getActivityCollector().getTopActivity();
                        if(act != null){
                            TAgent.getIntance().signOut(act,flag);
                        }
                    }
                }
            }
        }, register);
    }
    private void registerIMMessageFilter() {
        NIMClient.getService(MsgService.class).registerIMMessageFilter(new IMMessageFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // 过滤视频通话消息
                return message.getAttachment() instanceof AVChatAttachment
                        || message.getMsgType() == MsgTypeEnum.avchat;
            }
        });
    }
    /**
     * Registers the three call-related observers together: incoming calls, custom system
     * notifications and hang-ups.
     */
    private void enableAVChat() {
        registerAVChatIncomingCallObserver(true);
        registerCustomNotificatioObserver(true);
        registerAVChatHangUpNotification(true);
    }
    private void registerAVChatIncomingCallObserver(boolean register) {
        AVChatManager.getInstance().observeIncomingCall(new Observer<AVChatData>() {
            @Override
            public void onEvent(AVChatData data) {
                LogUtil.d("xkd_calling","in 1");
                // Calls arriving before the account cache has user info are dropped without
                // reaching the incoming-call agent.
                if(TAgent.getIntance().getAccountCache().getUserInfo() == null){
                    LogUtil.d("xkd_calling","in 2");
                    return;
                }

                String extra = data.getExtra();
                int from_gender = 0;
                // The extra is parsed only when it is non-empty and wrapped in braces. A missing
                // extra or a missing from_gender key leaves from_gender at 0, and 0 then goes
                // through the same comparison below.
                if(!StringUtil.isEmpty(extra)){
                    if(extra.startsWith("{") && extra.endsWith("}")){
                        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(extra);
                        if(object.containsKey("from_gender")){
                            from_gender = object.getIntValue("from_gender");
                        }
                    }
                }

                LogUtil.d("xkd_calling","in 3   from_gender=" + from_gender);
                // The call is ignored when from_gender equals OPTIONS_GENDER_ALL or matches this
                // user's gender. For example, with extra {"from_gender":2} and an own gender of 2,
                // the method returns here. Only calls that pass this check reach receviedCall.
                if(from_gender == OptionsConfig.OPTIONS_GENDER_ALL || TAgent.getIntance().getAccountCache().getUserInfo().getGender() == from_gender){
                    LogUtil.d("xkd_calling","in 4   my_gender=" + TAgent.getIntance().getAccountCache().getUserInfo().getGender());
                    return;
                }

                LogUtil.d("xkd_calling","in 5");
                TAgent.getIntance().getCallingCache().getInComingAgent().receviedCall(data);
            }
        }, register);
    }
    public void registerCustomNotificatioObserver(boolean register){
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification message) {
                // Only P2P notifications from the system session id are handled; all others are
                // ignored.
                if(message.getSessionType() == SessionTypeEnum.P2P
                        && message.getFromAccount().equals(SessionIdConfig.defualt_SessionId_system)){
                    String contentStr = message.getContent();
                    com.ixnolix.cnlib.common.utils.log.LogUtil.d("UIKitAgent","接收自定义通知: " + message.getContent());
                    if(!StringUtil.isEmpty(contentStr)){
                        // Content that is not brace-wrapped JSON or has no type key is ignored.
                        if(contentStr.startsWith("{") && contentStr.endsWith("}")){
                            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(contentStr);
                            if(json.containsKey("type")){
                                int type = json.getIntValue("type");
                                // Types 1 and 2 become a status-bar notification built from the
                                // title, content and target fields. Types other than 1, 2 and 4
                                // are ignored.
                                if(type == 1 || type == 2){
                                    String title = json.getString("title");
                                    String content = json.getString("content");
                                    String target = json.getString("target");
                                    com.ixnolix.base.app.notification.CustomNotification notification = new com.ixnolix.base.app.notification.CustomNotification(TAgent.getIntance().getContext(),type,title,content,target);
                                    notification.showNotification();
                                }else if(type == 4 && json.containsKey("is_video")){
                                    int status = json.getIntValue("is_video");
                                    // For type 4, only the not-disturb, hot-chat and free is_video
                                    // values update the account cache; any other value is ignored.
                                    if(status == OptionsConfig.VIDEO_CALL_STATUS_NOT_DISTURB
                                            || status == OptionsConfig.VIDEO_CALL_STATUS_HOT_CHAT
                                            || status == OptionsConfig.VIDEO_CALL_STATUS_FREE){
                                        TAgent.getIntance().getAccountCache().changeInfos(null,4, status,true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        },register);
    }
    private void registerAVChatHangUpNotification(boolean register){
        AVChatManager.getInstance().observeHangUpNotification(new Observer<AVChatCommonEvent>() {
            @Override
            public void onEvent(AVChatCommonEvent hangUpInfo) {
                // Any hang-up event cancels the incoming-call notification held by the calling
                // cache's incoming agent.
                TAgent.getIntance().getCallingCache().getInComingAgent().cancelAvChatNotification();
            }
        }, register);
    }

    private void registerLocaleLanguageReceiver(boolean register) {
        if (register) {
            // The SDK strings are set once at registration from the current locale, and again by
            // localeReceiver each time the locale changes.
            updateLocale();
            IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            mContext.registerReceiver(localeReceiver, filter);
        } else {
            mContext.unregisterReceiver(localeReceiver);
        }
    }

    /**
     * Loads the localized status-bar texts from app resources into a NimStrings object and hands
     * it to the SDK, so notification wording follows the device language.
     */
    private void updateLocale() {
        NimStrings strings = new NimStrings();
        Resources res = mContext.getResources();
        strings.status_bar_multi_messages_incoming = res.getString(R.string.text_nim_sdk_1);
        strings.status_bar_image_message = res.getString(R.string.text_nim_sdk_2);
        strings.status_bar_audio_message = res.getString(R.string.text_nim_sdk_3);
        strings.status_bar_custom_message = res.getString(R.string.text_nim_sdk_4);
        strings.status_bar_file_message = res.getString(R.string.text_nim_sdk_5);
        strings.status_bar_location_message = res.getString(R.string.text_nim_sdk_6);
        strings.status_bar_notification_message = res.getString(R.string.text_nim_sdk_7);
        strings.status_bar_ticker_text = res.getString(R.string.text_nim_sdk_8);
        strings.status_bar_unsupported_message = res.getString(R.string.text_nim_sdk_9);
        strings.status_bar_video_message = res.getString(R.string.text_nim_sdk_10);
        strings.status_bar_hidden_message_content = res.getString(R.string.text_nim_sdk_11);
        NIMClient.updateStrings(strings);
    }
    private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                updateLocale();
            }
        }
    };

    /**
     * The flag values below are what registerUserStatusObserver passes to signOut.
     */
    public static final String LOGOUT_FLAG = "logout_Flag";
    public static final int FLAG_LOGOUT_KIKOUT    = 333;
    public static final int FLAG_LOGOUT_FORBIDDEN = 334;
    public static final int FLAG_LOGOUT_PWD_ERROR = 335;

    /**
     * Adds the prefix when need_prefix is true and the account lacks it. Otherwise it strips the
     * prefix with replace. Null or empty accounts are returned unchanged.
     */
    public String getUIKITAccount(String account,boolean need_prefix){
        if(!StringUtil.isEmpty(account)){
            if(need_prefix){
                if(!account.startsWith(getUIKIT_ACCOUNT_PREFIX())){
                    account = getUIKIT_ACCOUNT_PREFIX() + account;
                }
            }else{
                if(account.startsWith(getUIKIT_ACCOUNT_PREFIX())){
                    account = account.replace(getUIKIT_ACCOUNT_PREFIX(),"");
                }
            }
        }
        return account;
    }

    public interface UIKitLoginCallBack{
        void loginSuccess();
        void loginFailure(String error_msg);
    }
    /**
     * Uses the same prefixing and MD5 token hashing as getLoginInfo. The callback runs
     * asynchronously after the SDK login request completes.
     */
    public void login(String account, String token,final UIKitLoginCallBack callBack){
        final String prefixedAccount = getUIKITAccount(account,true);
        final String tokenMD5 = MD5.getStringMD5(token);
        LoginInfo info = new LoginInfo(prefixedAccount,tokenMD5);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        com.ixnolix.cnlib.common.utils.log.LogUtil.d(UIKitAgent.class.getSimpleName(),">>>>>>>>云信登录成功");
                        // Stores the unprefixed account, matching what getLoginInfo stores at
                        // startup.
                        TAgent.getIntance().getAccountCache().setAccount(account);
                        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                        // Falls back to the config that getOptions cached, so the SDK always
                        // receives a non-null config when preferences were cleared.
                        if (UserPreferences.getStatusBarNotificationConfig() == null) {
                            UserPreferences.saveStatusBarNotificationConfig(TAgent.getIntance().getAccountCache().getNotificationConfig());
                        }
                        // 初始化消息提醒
                        NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusBarNotificationConfig());

                        // 构建缓存
                        DataCacheManager.buildDataCacheAsync();

                        // callBack runs only after the notification setup and the start of cache
                        // building; a null callBack is allowed.
                        if(callBack!=null){
                            callBack.loginSuccess();
                        }
                    }
                    @Override
                    public void onFailed(int code) {
                        if(callBack!=null){
                            String error_msg = "";
                            // Codes 302 and 404 share one fixed message. Any other code is
                            // formatted into a message that includes the numeric code.
                            if(code == 302 || code == 404){
                                error_msg = mContext.getResources().getString(R.string.text_nim_sdk_12);
                            }else{
                                error_msg = StringUtil.format(mContext,R.string.text_nim_sdk_13,code);
                            }
                            callBack.loginFailure(error_msg);
                        }
                    }
                    @Override
                    public void onException(Throwable exception) {
                        if(callBack!=null){
                            String error_msg = mContext.getResources().getString(R.string.text_nim_sdk_14);
                            callBack.loginFailure(error_msg);
                        }
                    }
                };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /**
     * Logs out of the SDK, then clears UIKit caches and resets the login-sync status.
     */
    public void logout(){
        NIMClient.getService(AuthService.class).logout();
        NimUIKit.clearCache();
        LoginSyncDataStatusObserver.getInstance().reset();
    }
}
