/*
 * Handles the photo list and profile lookups. The first call uploads new photo URLs, the second
 * deletes photos by id, and the third fetches a user's info by id. Each call initialises the
 * inherited apiService, builds the Retrofit call from its single string argument, and passes it to
 * BaseBiz.request with the callback.
 */
package com.ixnolix.base.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.base.person.api.bizs.IPersonListBiz;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class PersonListBiz extends BaseBiz implements IPersonListBiz {

    @Override
    public void submitPhotosAdded(Context context, String photo_urls, IResultCallback resultCallback) {
        super.initAPIService();
        // photo_urls is passed through as one string with no splitting or validation.
        Call<ResponseBody> call = apiService.uploadPicInfos(photo_urls);
        super.request(context, call, resultCallback);
    }

    @Override
    public void detelePhoto(Context context, String photo_ids, IResultCallback resultCallback) {
        super.initAPIService();
        // photo_ids is passed through as one string in the same way.
        Call<ResponseBody> call = apiService.deletePersonPhoto(photo_ids);
        super.request(context, call, resultCallback);
    }

    @Override
    public void getUserInfo(Context context, String userId, IResultCallback resultCallback) {
        super.initAPIService();
        Call<ResponseBody> call = apiService.getUserInfos(userId);
        super.request(context, call, resultCallback);
    }
}
