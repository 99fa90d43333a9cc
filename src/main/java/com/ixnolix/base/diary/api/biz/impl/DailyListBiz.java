/*
 * Turns each diary operation into a Retrofit call on the inherited apiService and hands it, with
 * the caller's callback, to the inherited request method. Every method keeps the same order:
 * initAPIService first, then build the Call, then request. Only the list query assembles a
 * parameter map; the other methods pass their arguments straight to apiService.
 */
package com.ixnolix.base.diary.api.biz.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.diary.api.biz.IDailyListBiz;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 日记Biz类的实现类
 */

public class DailyListBiz extends BaseBiz implements IDailyListBiz {

    @Override
    public void getDailyList(Context context, String type, String uid, String id, IResultCallback callback) {
        super.initAPIService();

        Map<String, Object> params = new HashMap<>();
        // Page size is fixed at 10; callers of this interface cannot change it.
        params.put("limit", 10);
        // type, uid and id go into the map only when StringUtil.isEmpty reports that they hold
        // text, so with only type set to "2" the map is {limit=10, type=2} and the other keys are
        // left out.
        if(!StringUtil.isEmpty(type)) {
            params.put("type", type);
        }
        if(!StringUtil.isEmpty(uid)) {
            params.put("uid", uid);
        }
        if(!StringUtil.isEmpty(id)) {
            params.put("id", id);
        }

        Call<ResponseBody> call = apiService.getDailyList(params);
        super.request(context, call, callback);
    }

    @Override
    public void getDailyInfo(Context context, int id, IResultCallback callback) {
        super.initAPIService();

        Call<ResponseBody> call = apiService.getDailyInfo(id);
        super.request(context, call, callback);
    }

    @Override
    public void delDaily(Context context, int id, IResultCallback callback) {
        super.initAPIService();

        Call<ResponseBody> call = apiService.delDaily(id);
        super.request(context, call, callback);
    }

    @Override
    public void praiseDaily(Context context, int id, IResultCallback callback) {
        super.initAPIService();

        Call<ResponseBody> call = apiService.praiseDaily(id);
        super.request(context, call, callback);
    }

    @Override
    public void cancelPraiseDaily(Context context, int id, IResultCallback callback) {
        super.initAPIService();

        Call<ResponseBody> call = apiService.cancelPraiseDaily(id);
        super.request(context, call, callback);
    }

    @Override
    public void replyDaily(Context context, int did, String content, String id, IResultCallback callback) {
        super.initAPIService();

        // did names the diary; id is passed on after content unchanged, with no check here.
        Call<ResponseBody> call = apiService.replyDaily(did, content, id);
        super.request(context, call, callback);
    }

    @Override
    public void publishDaily(Context context, String content, String pic, String video, String video_url_pic, String position, IResultCallback callback) {
        super.initAPIService();

        Call<ResponseBody> call = apiService.publishDaily(content, pic, video, video_url_pic, position);
        super.request(context, call, callback);
    }
}
