/*
 * Builds and sends the all-users list, filter, follow and unfollow requests through BaseBiz.
 * getList builds a parameter map from the list type, a fixed page size and only the optional
 * fields that are non-empty, so blank values are never sent. getFilter forwards the map the caller
 * built. Every method calls initAPIService before it touches apiService.
 */
package com.ixnolix.base.home.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.home.api.bizs.IHomeAllUserBiz;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 所有用户列表界面相关网络请求调用接口
 */
public class HomeAllUserBiz extends BaseBiz implements IHomeAllUserBiz {

    @Override
    public void getList(Context context, String mark, String is_video, String is_video_utime, String page_1_request_time, String last_pos, IResultCallback callback) {

        super.initAPIService();

        // 创建请求参数
        Map<String, Object> params = new HashMap<>();
        params.put("mark", mark);
        // 设置每页展示的条数
        params.put("num", 10);
        // The optional fields are sent under server key names: is_video_utime becomes
        // is_video_update_time, page_1_request_time becomes server_time, and last_pos becomes
        // distance_server. For example, last_pos "120" with the others empty sends mark, num=10
        // and distance_server=120.
        if (!StringUtil.isEmpty(is_video)){
            params.put("is_video", is_video);
        }
        if (!StringUtil.isEmpty(is_video_utime)){
            params.put("is_video_update_time", is_video_utime);
        }
        if (!StringUtil.isEmpty(page_1_request_time)){
            params.put("server_time", page_1_request_time);
        }
        if (!StringUtil.isEmpty(last_pos)){
            params.put("distance_server", last_pos);
        }

        Call<ResponseBody> call = apiService.getAllList(params);
        super.request(context, call, callback);
    }

    @Override
    public void getFilter(Context context, Map<String, Object> params, IResultCallback callback) {
        super.initAPIService();

        // No keys are added here; the filter map goes out as the caller built it.
        Call<ResponseBody> call = apiService.filter(params);
        super.request(context, call, callback);
    }

    @Override
    public void starTa(Context context, String uid, IResultCallback callback) {
        super.initAPIService();

        Call<ResponseBody> call = apiService.starUser(uid);
        super.request(context, call, callback);
    }

    @Override
    public void cancelStarTa(Context context, String uid, IResultCallback callback) {
        super.initAPIService();

        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        Call<ResponseBody> call = apiService.cancelStarUser(uid);
        super.request(context, call, callback);
    }
}
