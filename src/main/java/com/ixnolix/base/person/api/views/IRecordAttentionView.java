package com.ixnolix.base.person.api.views;

import com.alibaba.fastjson.JSONArray;

/**
 * Paged list callbacks with a hasMore flag; unfollow success also reports the uid.
 */
public interface IRecordAttentionView {
    // 获取数据成功
    void getListSuccess(JSONArray list, boolean hasMore);

    // 获取数据失败
    void getListFailure(String error);

    // 取消关注成功
    void cancelAttentionSuccess(String error, int uid);

    // 取消关注失败
    void cancelAttentionFailure(String error);
}
