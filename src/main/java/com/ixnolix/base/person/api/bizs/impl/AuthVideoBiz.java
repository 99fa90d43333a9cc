/*
 * Sends a video URL to the user-video authentication call on the inherited apiService. It follows
 * the same pattern as the other Biz classes: first initAPIService, then build the Retrofit call,
 * then pass it to BaseBiz.request together with the callback.
 */
package com.ixnolix.base.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.person.api.bizs.IAuthVideoBiz;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class AuthVideoBiz extends BaseBiz implements IAuthVideoBiz {

    @Override
    public void authVideo(Context context, String url, IResultCallback resultCallback) {
        super.initAPIService();
        // The URL goes directly into the call; no body map is built.
        Call<ResponseBody> call = apiService.authUserVideo(url);
        super.request(context, call, resultCallback);
    }
}
