package com.ixnolix.base.person.api.views;

import com.alibaba.fastjson.JSONArray;

/**
 * Paged list callbacks with a hasMore flag; unblock success also reports the uid.
 */
public interface IRecordBlacklistView {
    // 获取数据成功
    void getListSuccess(JSONArray list, boolean hasMore);

    // 获取数据失败
    void getListFailure(String error);

    // 取消拉黑成功
    void cancelBlacklistSuccess(String error, int uid);

    // 取消拉黑失败
    void cancelBlacklistFailure(String error);
}
