/*
 * Sends the home feed request and the video call switch change through BaseBiz. Each method builds
 * its parameter map and then hands the Retrofit call to request.
 */
package com.ixnolix.base.home.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.home.api.bizs.IHomeListBiz;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class HomeListBiz extends BaseBiz implements IHomeListBiz {

    @Override
    public void getHomeList(Context context, int page, String last_login, IResultCallback callback) {

        super.initAPIService();

        // 创建请求参数
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // The first page sends only page. Later pages also send last_login, so page 1 ignores
        // last_login even when it is given, and page 2 sends both keys.
        if (page > 1){
            params.put("last_login", last_login);
        }

        Call<ResponseBody> call = apiService.getHomeList(params);
        super.request(context, call, callback);
    }

    @Override
    public void changeVideoCallSwitch(Context context, boolean isOpen, IResultCallback callback) {
        super.initAPIService();

        // 创建请求参数
        Map<String, Object> params = new HashMap<>();
        // 开启传3，关闭传0
        params.put("is_video", isOpen ? 3 : 0);
        // The switch reaches modifySwitchActive as is_video=3 when on and is_video=0 when off.
        Call<ResponseBody> call = apiService.modifySwitchActive(params);
        super.request(context, call, callback);
    }
}
