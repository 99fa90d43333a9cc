/*
 * Contract for a user's photo list and profile: adding photos from a URL string, deleting photos
 * from an id string, and fetching one user's info, each reporting through a callback.
 */
package com.ixnolix.base.person.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

public interface IPersonListBiz {
    void submitPhotosAdded(Context context, String photo_urls, IResultCallback resultCallback);
    void detelePhoto(Context context, String photo_ids, IResultCallback resultCallback);
    void getUserInfo(Context context, String userId, IResultCallback resultCallback);
}
