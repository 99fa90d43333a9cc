package com.ixnolix.base.person.api.views;

import com.alibaba.fastjson.JSONArray;

/**
 * Paged list callbacks with a refresh flag; unfollow success also reports the list position.
 */
public interface IRecordAttentionView {
    // 获取数据成功
    void getListSuccess(JSONArray list, boolean isrefresh);

    // 获取数据失败
    void getListFailure(String error);

    // 取消关注成功
    void cancelAttentionSuccess(String msg, int position);

    // 取消关注失败
    void cancelAttentionFailure(String error);
}
