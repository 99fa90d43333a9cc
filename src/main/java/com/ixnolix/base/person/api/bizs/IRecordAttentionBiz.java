/*
 * Contract for loading the attention list one page at a time from a paging key, and for cancelling
 * attention for a uid, both through callbacks.
 */
package com.ixnolix.base.person.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

public interface IRecordAttentionBiz {
    void getList(Context context, String key, IResultCallback resultCallback);
    void cancelAttention(Context  context, String uid, IResultCallback resultCallback);
}
