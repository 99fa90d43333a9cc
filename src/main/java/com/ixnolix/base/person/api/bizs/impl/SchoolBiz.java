/*
 * Fetches the full school list through fetchAllSchool, with no parameters, and passes the call to
 * BaseBiz.request so the callback receives the result.
 */
package com.ixnolix.base.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.person.api.bizs.ISchoolBiz;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SchoolBiz extends BaseBiz implements ISchoolBiz{

    @Override
    public void fetch(Context context, IResultCallback resultCallback) {
        super.initAPIService();
        Call<ResponseBody> call = apiService.fetchAllSchool();
        super.request(context, call, resultCallback);
    }
}
