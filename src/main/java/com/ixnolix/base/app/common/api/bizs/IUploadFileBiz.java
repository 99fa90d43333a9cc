/*
 * Declares asynchronous uploads of local file paths, one for images and one for general files,
 * each ending in the given callback.
 */
package com.ixnolix.base.app.common.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

public interface IUploadFileBiz {

    void uploadImages(
            Context context,
            IResultCallback callback,
            String ...aFile);


    void uploadFiles(
            Context context,
            IResultCallback callback,
            String ...aFile);
}
