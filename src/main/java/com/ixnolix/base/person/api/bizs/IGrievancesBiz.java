/*
 * Contract for a single submit call where page_type picks which kind of complaint, refund or
 * feedback request is sent; the result arrives through the callback.
 */
package com.ixnolix.base.person.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

public interface IGrievancesBiz {
    void submit(Context context, int page_type, long id, String to_uid, String type, String content, String pics, String yx_log_url, IResultCallback resultCallback);
}
