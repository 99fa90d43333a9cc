package com.ixnolix.base.home.api.views;

import com.ixnolix.base.home.api.model.AdsVo;
import com.ixnolix.base.home.api.model.HomeListVo;

import java.util.List;

/**
 * 首页视频列表
 */
public interface IHomeListView {

    /**
     * Delivers one refresh result: the ad list, the list items, the two custom ad slots and the
     * page that was asked for, all together.
     */
    void onRefreshSuccess(List<AdsVo> list_ads, List<HomeListVo> data, AdsVo customS1Top,
                          AdsVo customS1Bottom, int page);

    void onRefreshFailure(String str);

    void changeVideoSwitchSuccess(String msg);

    void changeVideoSwitchError(String msg);
}
