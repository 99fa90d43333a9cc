package com.ixnolix.base.home.api.views;

import com.ixnolix.base.home.api.model.AdsVo;
import com.ixnolix.base.home.api.model.HomeListVo;

import java.util.List;

/**
 * 首页视频列表
 */
public interface IHomeListView {

    /**
     * Delivers one refresh result: the ad list, the list items, the charm and richer ads and the
     * page that was asked for, all together.
     */
    void onRefreshSuccess(List<AdsVo> ads_list, List<HomeListVo> userList, AdsVo charmVo,
                          AdsVo richerVo, int page);

    void onRefreshFailure(String msg);

    void changeVideoSwitchSuccess(String msg);

    void changeVideoSwitchError(String msg);
}
