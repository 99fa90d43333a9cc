package com.ixnolix.base.messages.api.views;

import com.alibaba.fastjson.JSONArray;

/**
 * isreload in the success callback is GuestPresenter's isrefresh flag.
 */
public interface IGuestView {

    //获取来访列表 成功回调
    void loadGuestSuccess(JSONArray data, boolean isreload);

    //获取来访列表 失败回调
    void loadGuestFailure(String errorMsg);
}
