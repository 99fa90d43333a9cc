/*
 * Implements ICallingBiz by building a Retrofit Call from the apiService held by BaseBiz and
 * handing it, with the caller's context and callback, to BaseBiz.request. Every method follows the
 * same three steps and neither checks nor changes its arguments, so guards such as skipping a zero
 * video_id live in CallingPresenter.
 */
package com.ixnolix.base.calls.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.calls.api.bizs.ICallingBiz;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CallingBiz extends BaseBiz implements ICallingBiz {
    @Override
    public void videoStart(Context context,String toUid, IResultCallback callback) {
        // initAPIService runs before apiService is read; keep it first in any new method, since
        // the Call is built from that field.
        super.initAPIService();
        Call<ResponseBody> call = apiService.videoStart(toUid);
        super.request(context, call, callback);
    }

    @Override
    public void videoAccept(Context context,long channel_id, long video_id, IResultCallback callback) {
        super.initAPIService();
        Call<ResponseBody> call = apiService.videoAccept( channel_id,  video_id);
        super.request(context, call, callback);
    }

    @Override
    public void videoFailed(Context context,long video_id, IResultCallback callback) {
        super.initAPIService();
        Call<ResponseBody> call = apiService.videoFailed(video_id);
        super.request(context, call, callback);
    }

    @Override
    public void videoRejected(Context context,long video_id, IResultCallback callback) {
        super.initAPIService();
        Call<ResponseBody> call = apiService.videoRejected(video_id);
        super.request(context, call, callback);
    }

    @Override
    public void videoEnd(Context context,long video_id, int duration_secondes, IResultCallback callback) {
        super.initAPIService();
        Call<ResponseBody> call = apiService.videoEnd(video_id, duration_secondes);
        super.request(context, call, callback);
    }

    @Override
    public void videoJuBao(Context context,long to_uid, String url, IResultCallback callback) {
        super.initAPIService();
        // to_uid and url are sent as given; CallingJuBaoPresenter widens its int uid to long
        // before calling here.
        Call<ResponseBody> call = apiService.videoJuBao(to_uid, url);
        super.request(context, call, callback);
    }
}
