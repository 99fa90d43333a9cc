package com.ixnolix.base.home.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

/**
 * 礼物相关的网络请求接口
 */
public interface IGiftBiz {
    /**
     * 获取所有的礼物列表
     * @param context
     * @param callback
     */
    void getGiftList(Context context, IResultCallback callback);

    /**
     * 发送礼物
     * @param context
     * @param do_uid    想要赠送的uid
     * @param id        礼物id
     * @param color     价格
     * @param callback
     */
    void sendGift(Context context, String do_uid, String id, String color, IResultCallback callback);
}
