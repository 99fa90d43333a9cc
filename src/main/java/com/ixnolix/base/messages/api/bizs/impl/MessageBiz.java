/*
 * Reports a successful message send to the server. The two user ids go straight into the
 * apiService call with no parameter map, and the call goes through the inherited request helper
 * with the given callback.
 */
package com.ixnolix.base.messages.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.messages.api.bizs.IMessageBiz;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class MessageBiz extends BaseBiz implements IMessageBiz{
    @Override
    public void noticeMessageSendSuccess(Context context, String fromUid, String toUid, IResultCallback callback) {
        super.initAPIService();

        Call<ResponseBody> call = apiService.majiaAutoSendMessage(fromUid, toUid);
        super.request(context, call, callback);

    }

}
