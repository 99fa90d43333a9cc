/* Replacement for the NIM UIKit friend cache (not served here); the app keeps no NIM friends. */
package com.netease.nim.uikit.cache;

public class FriendDataCache {
    private static final FriendDataCache INSTANCE = new FriendDataCache();

    public static FriendDataCache getInstance() {
        return INSTANCE;
    }

    /**
     * Always 0 here, while the UIKit counts its cached friends.
     */
    public int getMyFriendCounts() {
        return 0;
    }
}
