/*
 * Turns local file paths into multipart parts and posts them through the upload service. Images
 * and other files differ only in media type and form field name. Non-empty input goes through
 * BaseBiz.request, so the callback runs when the call finishes; empty input calls the callback's
 * failure directly.
 */
package com.ixnolix.base.app.common.api.bizs.impl;

import android.content.Context;

import com.ixnolix.base.app.common.api.BaseBiz;
import com.ixnolix.base.app.common.api.bizs.IUploadFileBiz;
import com.ixnolix.base.app.common.api.callback.IResultCallback;
import com.ixnolix.cnlib.common.utils.log.LogUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class UploadFileBiz
        extends BaseBiz
        implements IUploadFileBiz {

    @Override
    public void uploadImages(
            Context context,
            IResultCallback callback,
            String... aFile) {

        //初始化上传APIService
        initAPIUploadService();

        // A null or zero-length array reaches the failure branch, so no request goes out without
        // parts.
        MultipartBody.Part[] memberBody = null;
        if (aFile!=null && aFile.length > 0) {
            memberBody = new MultipartBody.Part[aFile.length];
            for (int i = 0; i < aFile.length; i++) {
                File file = new File(aFile[i]);
                // The part body streams the file's contents when the request is written, not at
                // this point.
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                // Every part uses the field name image, so three paths give three parts under one
                // repeated field, each labelled with its own file name.
                MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
                memberBody[i] = body;
            }
        }

        if (memberBody != null) {
            Call<ResponseBody> call = apiUploadService.uploadFiles(memberBody);

            //发送网络请求
            super.request(context, call, callback);
        } else {
            LogUtil.e("UploadFileBiz", "请至少上传1张图片");

            // This 9999 is reported on the calling thread before any request is made. It is the
            // same code ResultCallBack uses for an unclassified failure.
            callback.failure(9999, "请至少上传1张图片");
        }
    }

    @Override
    public void uploadFiles(
            Context context,
            IResultCallback callback,
            String... aFile) {
        //初始化上传APIService
        initAPIUploadService();

        MultipartBody.Part[] memberBody = null;
        if (aFile!=null && aFile.length > 0) {
            memberBody = new MultipartBody.Part[aFile.length];
            for (int i = 0; i < aFile.length; i++) {
                File file = new File(aFile[i]);
                RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                // Same shape as uploadImages, but the parts go under the field aFile as
                // application/octet-stream.
                MultipartBody.Part body = MultipartBody.Part.createFormData("aFile", file.getName(), requestFile);
                memberBody[i] = body;
            }
        }

        if (memberBody != null) {
            Call<ResponseBody> call = apiUploadService.uploadFiles(memberBody);

            //发送网络请求
            super.request(context, call, callback);
        } else {
            LogUtil.e("UploadFileBiz", "请至少上传1个文件");

            callback.failure(9999, "请至少上传1个文件");
        }
    }
}
