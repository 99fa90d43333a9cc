/*
 * Saves a payout account. The account and holder name are placed in a two-key map, sent through
 * bindZhiFuBao, and the call is passed to BaseBiz.request with the callback.
 */
package com.ixnolix.base.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.person.api.bizs.ISaveAcountBiz;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SaveAcountBiz extends BaseBiz implements ISaveAcountBiz {

    @Override
    public void saveAcount(Context context, String acount, String name, IResultCallback resultCallback) {
        super.initAPIService();
        // Both values are put in as given. Nulls and empty strings are not filtered here, unlike
        // in the paging and profile classes.
        Map<String, Object> params = new HashMap<>();
        params.put("account", acount);
        params.put("name", name);
        Call<ResponseBody> call = apiService.bindZhiFuBao(params);
        super.request(context, call, resultCallback);
    }
}
