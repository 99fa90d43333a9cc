/*
 * Contract for sending a video URL to be authenticated, with the outcome reported through a
 * callback.
 */
package com.ixnolix.base.person.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

public interface IAuthVideoBiz {
    void authVideo(Context context, String url, IResultCallback resultCallback);
}
