/* Replacement for the NIM UIKit user-info cache (not served here): reads the user infos of the in-memory NIM. */
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NimUserInfoCache {
    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();
    private final Map<String, NimUserInfo> cache = new HashMap<>();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        cache.clear();
    }

    /** The cached info, or null until it has been fetched. */
    public synchronized NimUserInfo getUserInfo(String account) {
        NimUserInfo info = cache.get(account);
        if (info == null) {
            info = NimCloud.getUserInfo(account);
            if (info != null) cache.put(account, info);
        }
        return info;
    }

    public void getUserInfoFromRemote(String account, RequestCallback<NimUserInfo> callback) {
        NimUserInfo info = NimCloud.getUserInfo(account);
        synchronized (this) {
            if (info != null) cache.put(account, info);
        }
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
