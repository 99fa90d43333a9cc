/*
 * Replacement for the NIM SDK's NIMClient (not served here): the client of the in-memory
 * NimCloud. It logs one account in, keeps the observers and filters the app registers, and hands
 * them what NimCloud delivers to that account, on the main thread.
 */
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageRecord;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NIMClient {

    private static Context context;
    private static SDKOptions options;
    private static String account;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static String chattingAccount;
    private static boolean notificationOn = true;
    private static StatusBarNotificationConfig notificationConfig;
    private static NimStrings strings;
    private static MsgAttachmentParser parser;
    private static final List<IMMessageFilter> filters = new ArrayList<>();
    private static final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private static final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private static final List<Observer<CustomNotification>> noticeObservers = new ArrayList<>();
    private static final List<Observer<IMMessage>> revokeObservers = new ArrayList<>();
    private static final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();

    /** A stored login logs in at once, as the SDK does when it finds one. */
    public static void init(Context ctx, LoginInfo info, SDKOptions sdkOptions) {
        context = ctx.getApplicationContext();
        options = sdkOptions;
        if (info != null && NimCloud.checkToken(info.getAccount(), info.getToken())) {
            account = info.getAccount();
            status = StatusCode.LOGINED;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        // Only these four services are served in this stub; any other service the SDK offers, such
        // as a team or friend service, throws IllegalArgumentException here.
        if (clazz == AuthService.class) return (T) AUTH;
        if (clazz == AuthServiceObserver.class) return (T) AUTH_OBSERVER;
        if (clazz == MsgService.class) return (T) MSG;
        if (clazz == MsgServiceObserve.class) return (T) MSG_OBSERVER;
        throw new IllegalArgumentException("no service " + clazz.getName());
    }

    /**
     * This stub only keeps the notification switch, strings and status-bar config and shows no
     * status-bar notice for a received message, unlike the SDK.
     */
    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static void updateStrings(NimStrings nimStrings) {
        strings = nimStrings;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    public static StatusCode getStatus() {
        return status;
    }

    /** The account logged in, or null. */
    public static String currentAccount() {
        return account;
    }

    public static boolean isNotificationOn() {
        return notificationOn;
    }

    static MsgAttachmentParser attachmentParser() {
        return parser;
    }

    /** The service side changes this client's status, e.g. kicks it out; the observers hear of it. */
    public static void changeStatus(final StatusCode code) {
        status = code;
        if (code.wontAutoLogin()) account = null;
        post(() -> {
            for (Observer<StatusCode> o : new ArrayList<>(statusObservers)) o.onEvent(code);
        });
    }

    static void deliver(String to, final IMMessage message) {
        if (to == null || !to.equals(account)) {
            NimCloud.storeReceived(to, message, false);
            return;
        }
        for (IMMessageFilter f : new ArrayList<>(filters)) {
            if (f.shouldIgnore(message)) return;
        }
        boolean read = MsgService.MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount) || message.getSessionId().equals(chattingAccount);
        NimCloud.storeReceived(to, message, read);
        post(() -> {
            List<IMMessage> list = Collections.singletonList(message);
            for (Observer<List<IMMessage>> o : new ArrayList<>(receiveObservers)) o.onEvent(list);
            notifyRecents();
        });
    }

    static void deliverNotification(String to, final CustomNotification notification) {
        if (to == null || !to.equals(account)) return;
        post(() -> {
            for (Observer<CustomNotification> o : new ArrayList<>(noticeObservers)) o.onEvent(notification);
        });
    }

    private static void notifyRecents() {
        List<RecentContact> list = NimCloud.recentContacts(account);
        for (Observer<List<RecentContact>> o : new ArrayList<>(recentObservers)) o.onEvent(list);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static <T> void observe(List<T> list, T observer, boolean register) {
        if (register) {
            if (!list.contains(observer)) list.add(observer);
        } else {
            list.remove(observer);
        }
    }

    /** Logs out and forgets the observers, filters and settings the app registered. */
    public static void reset() {
        account = null;
        status = StatusCode.UNLOGIN;
        chattingAccount = null;
        notificationOn = true;
        parser = null;
        filters.clear();
        statusObservers.clear();
        receiveObservers.clear();
        noticeObservers.clear();
        revokeObservers.clear();
        recentObservers.clear();
    }

    private static <T> InvocationFuture<T> answer(final T value, final int failCode) {
        return new AbortableFuture<T>() {
            @Override
            public void setCallback(final RequestCallback<T> callback) {
                if (callback == null) return;
                post(() -> {
                    if (failCode == 0) callback.onSuccess(value);
                    else callback.onFailed(failCode);
                });
            }

            // Never cancels in this stub: abort always returns false and a callback that was set
            // is still posted.
            @Override
            public boolean abort() {
                return false;
            }
        };
    }

    private static final AuthService AUTH = new AuthService() {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            boolean ok = NimCloud.checkToken(info.getAccount(), info.getToken());
            // The status turns LOGINED at once and no status observer hears of it, unlike the SDK,
            // whose online-status observers are told of a login.
            if (ok) {
                account = info.getAccount();
                status = StatusCode.LOGINED;
            }
            // 302: the account or its token is wrong.
            return (AbortableFuture<LoginInfo>) answer(info, ok ? 0 : 302);
        }

        @Override
        public void logout() {
            account = null;
            status = StatusCode.UNLOGIN;
        }
    };

    private static final AuthServiceObserver AUTH_OBSERVER = (observer, register) -> observe(statusObservers, observer, register);

    private static final MsgService MSG = new MsgService() {
        @Override
        public void registerIMMessageFilter(IMMessageFilter filter) {
            filters.add(filter);
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser attachmentParser) {
            parser = attachmentParser;
        }

        @Override
        public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
            if (account == null) return answer(null, 1000);
            NimCloud.sendCustomNotification(account, notification);
            return answer(null, 0);
        }

        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            if (account == null) return answer(null, 1000);
            NimCloud.send((MessageRecord) message);
            post(NIMClient::notifyRecents);
            return answer(null, 0);
        }

        @Override
        public void clearUnreadCount(String acc, SessionTypeEnum sessionType) {
            if (account != null) {
                NimCloud.clearUnread(account, acc);
                post(NIMClient::notifyRecents);
            }
        }

        @Override
        public void setChattingAccount(String acc, SessionTypeEnum sessionType) {
            chattingAccount = acc;
            if (acc != null && account != null && !MSG_CHATTING_ACCOUNT_ALL.equals(acc)) NimCloud.clearUnread(account, acc);
        }

        @Override
        public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
            return account == null ? new ArrayList<IMMessage>() : NimCloud.messagesByUuid(account, uuids);
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageList(String acc, SessionTypeEnum sessionType, long offset, int limit) {
            List<IMMessage> all = account == null ? new ArrayList<IMMessage>() : NimCloud.messages(account, acc);
            int end = (int) Math.max(0, all.size() - offset);
            return answer(new ArrayList<>(all.subList(Math.max(0, end - limit), end)), 0);
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            return answer(account == null ? new ArrayList<RecentContact>() : NimCloud.recentContacts(account), 0);
        }

        @Override
        public void deleteRecentContact(RecentContact recent) {
            if (account != null) NimCloud.deleteRecent(account, recent.getContactId());
        }

        @Override
        public void deleteChattingHistory(IMMessage message) {
            if (account != null) NimCloud.deleteMessage(account, message);
        }
    };

    private static final MsgServiceObserve MSG_OBSERVER = new MsgServiceObserve() {
        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            observe(noticeObservers, observer, register);
        }

        @Override
        public void observeRevokeMessage(Observer<IMMessage> observer, boolean register) {
            // This class keeps revoke observers but never posts to them, so no revoked message
            // reaches them, unlike the SDK.
            observe(revokeObservers, observer, register);
        }

        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            observe(receiveObservers, observer, register);
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            observe(recentObservers, observer, register);
        }
    };
}
