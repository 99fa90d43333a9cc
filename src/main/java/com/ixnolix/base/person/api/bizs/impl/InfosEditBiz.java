/*
 * Builds one profile-update request for two flows that share fillUserInfos. fillIn sends type 1
 * with gender and pictures, and edit sends type 2 with job, income and height. Both delegate to
 * the private submit, which adds a key only when its argument is present, so omitted fields are
 * left out of the body instead of being sent blank.
 */
package com.ixnolix.base.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.person.api.bizs.IInfosEditBiz;
import com.ixnolix.cnlib.common.utils.extras.MapToJsonUtil;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class InfosEditBiz extends BaseBiz implements IInfosEditBiz {

    @Override
    public void fillIn(Context context, String head_url, String head_tone, int gender, String birthday, String city, String about_me, String pics, String school, String grade, String voice_url, int voice_seconds, String nickname, IResultCallback resultCallback) {
        // Passing null for job, income and height keeps those keys out of the fill-in body.
        submit(context, 1, head_url, head_tone, nickname, gender, birthday, city, about_me, pics, null, null, school, grade, voice_url, voice_seconds, null, resultCallback);

    }

    @Override
    public void edit(Context context, String head_url, String head_tone, String name, String birthday, String city, String about_me, String job, String income, String school, String grade, String voice_url, int voice_seconds, String height, IResultCallback resultCallback) {
        // Passing gender -1 and null pics keeps both keys out, because gender is only sent when it
        // is positive.
        submit(context, 2, head_url, head_tone, name, -1, birthday, city, about_me, null, job, income, school, grade, voice_url, voice_seconds, height, resultCallback);
    }

    private void submit(Context context, int type, String head_url, String head_tone, String name, int gender, String birthday, String city, String about_me, String pics, String job, String income, String school, String grade, String voice_url, int voice_seconds, String height, IResultCallback resultCallback) {
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        // tone is sent only together with head_url, and it is sent even when head_tone is null.
        if ( head_url != null) {
            params.put("head_url", head_url);
            params.put("tone", head_tone);
        }
        // nickname, pic, job, income, school, grade and voice skip both null and empty values.
        // birthday, height, city and about_me skip only null, so an empty string for those four is
        // still sent.
        if (!StringUtil.isEmpty(name)) {
            params.put("nickname", name);
        }
        // Zero or negative values are omitted, and edit relies on this by passing -1.
        if (gender > 0) {
            params.put("gender", gender);
        }
        if (birthday != null) {
            params.put("birthday", birthday);
        }
        if (height != null) {
            params.put("height", height);
        }
        if (city != null) {
            params.put("city", city);
        }
        if (about_me != null) {
            params.put("about_me", about_me);
        }
        if (!StringUtil.isEmpty(pics)) {
            params.put("pic", pics);
        }
        if (!StringUtil.isEmpty(job)) {
            params.put("job", job);
        }
        if (!StringUtil.isEmpty(income)) {
            params.put("income", income);
        }
        if (!StringUtil.isEmpty(school)) {
            params.put("school", school);
        }
        if (!StringUtil.isEmpty(grade)) {
            params.put("grade", grade);
        }
        // voice_duration depends on voice. With an empty voice_url, voice_seconds is dropped even
        // when it is non-zero; for example, ("", 12) sends neither key.
        if (!StringUtil.isEmpty(voice_url)) {
            params.put("voice", voice_url);
            params.put("voice_duration", voice_seconds);
        }
        LogUtil.d("InfosEditBiz", MapToJsonUtil.toJsonStr(false, params));
        Call<ResponseBody> call = apiService.fillUserInfos(params);
        super.request(context, call, resultCallback);
    }
}
