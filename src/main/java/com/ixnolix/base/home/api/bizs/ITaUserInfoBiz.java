package com.ixnolix.base.home.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

/**
 * TA的个人信息接口
 */
public interface ITaUserInfoBiz {

    /**
     * 获取TA的用户信息
     *
     * @param context
     * @param uid
     * @param callback
     */
    void getTaInfo(Context context, String uid, IResultCallback callback);

    /**
     * 关注用户
     *
     * @param context
     * @param uid
     * @param callback
     */
    void starTa(Context context, String uid, IResultCallback callback);

    /**
     * 取消关注用户
     *
     * @param context
     * @param uid
     * @param callback
     */
    void cancelStarTa(Context context, String uid, IResultCallback callback);

    /**
     * 拉黑用户
     *
     * @param context
     * @param uid
     * @param callback
     */
    void blackTa(Context context, String uid, IResultCallback callback);

    /**
     * 查看对方的认证视频
     *
     * @param context
     * @param uid
     * @param callback
     */
    void lookAuthVideo(Context context, String uid, IResultCallback callback);

}
