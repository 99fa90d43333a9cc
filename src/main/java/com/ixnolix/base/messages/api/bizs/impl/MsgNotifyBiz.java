/*
 * Requests one page of system notices. getSysMsgList sends an optional cursor id and a page size
 * of 10 through apiService and the inherited request helper. Unlike the comments and visitor
 * requests, it adds no uid.
 */
package com.ixnolix.base.messages.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.messages.api.bizs.IMsgNotifyBiz;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class MsgNotifyBiz extends BaseBiz implements IMsgNotifyBiz{

    @Override
    public void getSysMsgList(Context context, String id, IResultCallback callback) {
        initAPIService();

        Map<String, Object> params = new HashMap<>();
        // A null or empty id sends no cursor. A non-empty id, such as the last id already shown,
        // asks for the next page.
        if(!StringUtil.isEmpty(id)){
            params.put("id", id);
        }
        params.put("limit", 10);

        Call<ResponseBody> call = apiService.getSysMsgList(params);
        request(context, call, callback);

    }
}
