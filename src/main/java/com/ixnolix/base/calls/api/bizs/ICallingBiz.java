/*
 * Declares the server requests for a video call's lifecycle (start, accept, failure, rejection and
 * end with a duration) plus videoJuBao, each delivering its outcome through an IResultCallback.
 */
package com.ixnolix.base.calls.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

public interface ICallingBiz {
    void videoStart(Context context,String toUid, IResultCallback callback);

    void videoAccept(Context context,long channel_id, long video_id, IResultCallback callback);

    void videoFailed(Context context, long video_id, IResultCallback callback);

    void videoRejected(Context context, long video_id, IResultCallback callback);

    void videoEnd(Context context, long video_id, int duration_secondes, IResultCallback callback);

    void videoJuBao(Context context, long to_uid, String url, IResultCallback callback);
}
