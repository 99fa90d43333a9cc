/*
 * Sends settings changes and logout to the server. The three switch methods each post a one-key
 * map to the same modifySwitchActive endpoint, converting the boolean into the integer that key
 * uses, so each request carries only its own setting. logout reads the current uid from TAgent's
 * account cache before it builds its call.
 */
package com.ixnolix.base.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.person.api.bizs.ISettingsBiz;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SettingsBiz extends BaseBiz implements ISettingsBiz {

    @Override
    public void switchOffNoticeMessage(Context context, boolean isNoticeMessage, IResultCallback resultCallback) {
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        // true becomes 1 and false becomes 0.
        params.put("is_notice", isNoticeMessage ? 1 : 0);
        Call<ResponseBody> call = apiService.modifySwitchActive(params);
        super.request(context, call, resultCallback);
    }

    @Override
    public void switchOffNoticeSms(Context context, boolean isNoticeSms, IResultCallback resultCallback) {
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        // This uses the same 1/0 mapping under a different key, so the SMS and message notice
        // switches never share a request.
        params.put("is_phone_notice", isNoticeSms ? 1 : 0);
        Call<ResponseBody> call = apiService.modifySwitchActive(params);
        super.request(context, call, resultCallback);
    }

    @Override
    public void switchOffVideoStatus(Context context, boolean isOpen, IResultCallback resultCallback) {
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        // 0 = video open, 3 = video closed
        params.put("is_video", isOpen ? 0 : 3);
        Call<ResponseBody> call = apiService.modifySwitchActive(params);
        super.request(context, call, resultCallback);
    }

    @Override
    public void logout(Context context, IResultCallback resultCallback) {
        super.initAPIService();
        // The chain through the account cache, user info and uid has no null checks, so it assumes
        // a cached user info is present when logout runs.
        String uid = TAgent.getIntance().getAccountCache().getUserInfo().getUid();
        Call<ResponseBody> call = apiService.logout(uid);
        super.request(context, call, resultCallback);
    }
}
