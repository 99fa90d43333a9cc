package com.ixnolix.base.home.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

import java.util.Map;

/**
 * 所有用户列表界面相关网络请求调用接口
 */
public interface IHomeAllUserBiz {

    /**
     * 获取首页所有用户列表
     *
     * @param context
     * @param mark 列表类型
     * @param is_video 视频认证过滤，为空时不传
     * @param is_video_utime 认证的时间，为空时不传
     * @param page_1_request_time 第一页请求的服务器时间，为空时不传
     * @param last_pos 最后一个人的位置，为空时不传
     * @param callback
     */
    void getList(Context context, String mark, String is_video, String is_video_utime,
                 String page_1_request_time, String last_pos, IResultCallback callback);

    /**
     * The caller's map is sent unchanged; unlike getList, no page size or other keys are added.
     */
    void getFilter(Context context, Map<String, Object> params, IResultCallback callback);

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
     * @param context
     * @param uid
     * @param callback
     */
    void cancelStarTa(Context context, String uid, IResultCallback callback);
}
