/*
 * Loads the attention list one page at a time and cancels attention for a uid. getList builds a
 * paging map from an optional key and a fixed limit. cancelAttention passes the uid directly. Both
 * results reach the callback through BaseBiz.request.
 */
package com.ixnolix.base.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.person.api.bizs.IRecordAttentionBiz;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class RecordAttentionBiz extends BaseBiz implements IRecordAttentionBiz {

    @Override
    public void getList(Context context, String key, IResultCallback resultCallback) {
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        // A null or empty key leaves id out of the body, so only limit is sent.
        if (!StringUtil.isEmpty(key)) {
            params.put("id", key);
        }
        // The limit is fixed at 10 per request, and callers cannot change it.
        params.put("limit", 10);
        Call<ResponseBody> call = apiService.getMyAttention(params);
        super.request(context, call, resultCallback);
    }

    @Override
    public void cancelAttention(Context context, String uid, IResultCallback resultCallback) {
        super.initAPIService();
        // The uid goes directly to cancelStarUser without a body map.
        Call<ResponseBody> call = apiService.cancelStarUser(uid);
        super.request(context, call, resultCallback);
    }
}
