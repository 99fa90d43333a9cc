package com.ixnolix.base.messages.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

/**
 * 访客管理接口
 */

public interface IGuestBiz {

    /**
     * 访客列表
     *
     * @param context
     * @param lastKey
     * @param callback
     */
    void getGuests(Context context, String lastKey, IResultCallback callback);

}
