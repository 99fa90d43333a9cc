/*
 * Receives GuestPresenter results: a visitor page with the echoed refresh flag, or an error
 * message.
 */
package com.ixnolix.base.messages.api.views;

import com.alibaba.fastjson.JSONArray;

public interface IGuestView {

    //获取来访列表 成功回调
    void loadGuestSuccess(JSONArray data, boolean isrefresh);

    //获取来访列表 失败回调
    void loadGuestFailure(String errorMsg);
}
