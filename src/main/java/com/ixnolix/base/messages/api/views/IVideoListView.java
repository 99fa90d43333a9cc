/*
 * Receives VideoListPresenter results: a video call page with the echoed refresh flag, or an error
 * message.
 */
package com.ixnolix.base.messages.api.views;

import com.alibaba.fastjson.JSONArray;

public interface IVideoListView {

    //获取视频通话列表 成功回调
    void getVideoListSuccess(JSONArray data, boolean isrefresh);

    //获取视频通话列表 失败回调
    void getVideoListFailure(String errorMsg);
}
