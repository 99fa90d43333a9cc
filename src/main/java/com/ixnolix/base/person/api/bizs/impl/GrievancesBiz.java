/*
 * Turns a complaint form into one of four server requests, chosen by page_type. Value 1 reports a
 * person by to_uid, 3 reports a comment by id, 2 asks for a video refund by id, and 4 sends
 * feedback. The type, content and pics arguments are placed under different keys depending on the
 * branch. The finished map goes to the matching apiService method and then to BaseBiz.request
 * together with the callback.
 */
package com.ixnolix.base.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.person.api.bizs.IGrievancesBiz;
import com.ixnolix.cnlib.common.utils.extras.MapToJsonUtil;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class GrievancesBiz extends BaseBiz implements IGrievancesBiz {

    @Override
    public void submit(Context context, int page_type, long id, String to_uid, String type, String content, String pics, String yx_log_url, IResultCallback resultCallback) {
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        // This stays null for any page_type other than 1 to 4. In that case no request is made and
        // the callback is not invoked here.
        Call<ResponseBody> call = null;
        if (page_type == 1) {
            params.put("to_uid", to_uid);
            params.put("type", type);
            params.put("content", content);
            params.put("pic", pics);
            // Logs the body as JSON before sending. The feedback branch does not log.
            LogUtil.d("GrievancesBiz", MapToJsonUtil.toJsonStr(false, params));
            call = apiService.forbidPerson(params);
        } else if (page_type == 3) {
            params.put("id", id);
            params.put("type", type);
            params.put("content", content);
            params.put("pic", pics);
            LogUtil.d("GrievancesBiz", MapToJsonUtil.toJsonStr(false, params));
            call = apiService.forbidComments(params);
        } else if (page_type == 2) {
            params.put("id", id);
            params.put("reason_type", type);
            params.put("reason", content);
            params.put("url", pics);
            LogUtil.d("GrievancesBiz", MapToJsonUtil.toJsonStr(false, params));
            call = apiService.refundVideo(params);
        } else if (page_type == 4) {
            params.put("content", content);
            params.put("pic", pics);
            // The log URL is added only when it is non-empty, so a null or empty yx_log_url leaves
            // the key out.
            if (!StringUtil.isEmpty(yx_log_url)) {
                params.put("yx_log_url", yx_log_url);
            }
            call = apiService.feedBack(params);
        }

        if (call != null)
            super.request(context, call, resultCallback);
    }
}
