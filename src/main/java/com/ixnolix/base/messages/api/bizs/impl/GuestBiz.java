/*
 * Requests one page of visitors for the current user. getGuests builds the same kind of map as the
 * comments request: an optional cursor id, a page size of 10 and the cached account's uid. It then
 * hands the apiService call and the callback to the inherited request helper.
 */
package com.ixnolix.base.messages.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.messages.api.bizs.IGuestBiz;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class GuestBiz extends BaseBiz implements IGuestBiz{

    @Override
    public void getGuests(Context context, String id, IResultCallback callback) {
        super.initAPIService();

        Map<String, Object> params = new HashMap<>();
        // A null or empty id sends no cursor key.
        if(!StringUtil.isEmpty(id)){
            params.put("id", id);
        }
        params.put("limit", 10);

        params.put("uid", TAgent.getIntance().getAccountCache().getUserInfo().getUid());

        Call<ResponseBody> call = apiService.getGuests(params);
        super.request(context, call, callback);

    }
}
