/* Replacement for the NIM UIKit user-info cache (not served here): reads the user infos of the in-memory NIM each time. */
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class NimUserInfoCache {
    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();
    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    /** The info, or null when the account has none. */
    public NimUserInfo getUserInfo(String account) {
        return NimCloud.getUserInfo(account);
    }

    /**
     * Calls back at once on the caller's thread, unlike the UIKit, which asks the server first.
     */
    public void getUserInfoFromRemote(String account, RequestCallback<NimUserInfo> callback) {
        NimUserInfo info = NimCloud.getUserInfo(account);
        if (callback != null) {
            if (info != null) callback.onSuccess(info);
            else callback.onFailed(404);
        }
    }

    public String getAlias(String account) {
        return null;
    }

    public List<NimUserInfo> getAllUsersOfMyFriend() {
        return new ArrayList<>();
    }

    public String getUserDisplayName(String account) {
        NimUserInfo info = getUserInfo(account);
        return info != null && info.getName() != null ? info.getName() : account;
    }
}
