package com.ixnolix.base.person.api.views;

import com.alibaba.fastjson.JSONArray;

/**
 * Paged list callbacks with a refresh flag; unblock success also reports the list position.
 */
public interface IRecordBlacklistView {
    // 获取数据成功
    void getListSuccess(JSONArray list, boolean isrefresh);

    // 获取数据失败
    void getListFailure(String error);

    // 取消拉黑成功
    void cancelBlacklistSuccess(String msg, int position);

    // 取消拉黑失败
    void cancelBlacklistFailure(String error);
}
