package com.ixnolix.base.messages.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

/**
 * 视频记录列表接口
 */

public interface IVideoListBiz {

    /**
     * 获取视频列表
     * @param last_key 上次的key
     * @param callback
     */
    void getVideoList(Context context, String last_key, IResultCallback callback);

}
