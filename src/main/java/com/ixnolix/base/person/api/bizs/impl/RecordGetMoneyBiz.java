/*
 * Loads one page of money records. It builds a map with an optional id taken from the paging key
 * and a fixed limit, sends it through getMoneyRecord, and passes the call to BaseBiz.request with
 * the callback.
 */
package com.ixnolix.base.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.person.api.bizs.IRecordGetMoneyBiz;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class RecordGetMoneyBiz extends BaseBiz implements IRecordGetMoneyBiz {

    @Override
    public void getList(Context context, String key, IResultCallback resultCallback) {
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        // When the key is null or empty, id is left out and only limit is sent.
        if (!StringUtil.isEmpty(key)) {
            params.put("id", key);
        }
        // The page size is fixed at 10.
        params.put("limit", 10);
        Call<ResponseBody> call = apiService.getMoneyRecord(params);
        super.request(context, call, resultCallback);
    }
}
