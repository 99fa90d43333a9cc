/*
 * Replacement for the NIM UIKit facade (not served here): keeps the context, the providers, the
 * logged-in account and the session listeners the app gives it.
 */
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.module.MsgRevokeFilter;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public final class NimUIKit {
    private static Context context;
    private static String account;
    private static UserInfoProvider userInfoProvider;
    private static ContactProvider contactProvider;
    private static SessionEventListener sessionListener;
    private static MsgRevokeFilter msgRevokeFilter;

    /**
     * This stub only stores the application context and the two providers, while the UIKit's own
     * init also sets up its data caches and image loading.
     */
    public static void init(Context ctx, UserInfoProvider infoProvider, ContactProvider contacts) {
        context = ctx.getApplicationContext();
        userInfoProvider = infoProvider;
        contactProvider = contacts;
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    public static String getAccount() {
        return account;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static ContactProvider getContactProvider() {
        return contactProvider;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        msgRevokeFilter = filter;
    }

    public static MsgRevokeFilter getMsgRevokeFilter() {
        return msgRevokeFilter;
    }

    /** Forgets the logged-in account. */
    public static void clearCache() {
        account = null;
    }
}
