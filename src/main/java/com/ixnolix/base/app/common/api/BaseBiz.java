/*
 * Gives business classes lazily created API and upload service proxies. Its request() registers
 * each call with TAgent before enqueueing it, so ResultCallBack can release the same key pair when
 * the call ends.
 */
package com.ixnolix.base.app.common.api;

import android.content.Context;

import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.app.common.api.callback.ResultCallBack;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 业务逻辑基类 <li/>Biz相当于Model层对象 <li/>Biz的实现为回调接口(故而为异步方法)
 * 
 *
 */
public class BaseBiz {

    protected APIService apiService = null;

    protected APIUploadService apiUploadService = null;

    /**
     * 初始化API Service
     */
    public void initAPIService() {
        if (apiService == null) {
            apiService = APIServiceGenerator.createService(APIService.class);
        }
    }

    /**
     * 初始化API Upload Service
     */
    public void initAPIUploadService() {
        if (apiUploadService == null) {
            apiUploadService = APIServiceGenerator.createUploadService(APIUploadService.class);
        }
    }

    public void request(Context context, Call<ResponseBody> call, IResultCallback callback) {
        // With a null context the call is never enqueued and the callback never runs.
        if (context != null) {
            Integer classKey = context.hashCode();

            // The start time in milliseconds, paired with the context's hash code, keys this call.
            Long callKey = System.currentTimeMillis();

            TAgent.getIntance().addCalls(classKey, callKey, call);

            call.enqueue(new ResultCallBack(classKey, callKey, callback));
        }
    }
}
