/* Replacement for the NIM UIKit team cache (not served here); the app has no teams. */
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.team.model.Team;

public class TeamDataCache {
    private static final TeamDataCache INSTANCE = new TeamDataCache();

    public static TeamDataCache getInstance() {
        return INSTANCE;
    }

    /**
     * Always null here, while the UIKit looks the team up in its cache.
     */
    public Team getTeamById(String teamId) {
        return null;
    }

    public String getTeamNick(String tid, String account) {
        return null;
    }
}
