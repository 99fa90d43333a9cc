/*
 * Declares the request that loads the system message list one page at a time, keyed by lastKey.
 */
package com.ixnolix.base.messages.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

public interface IMsgNotifyBiz {
    //系统消息
    void getSysMsgList(Context context, String lastKey, IResultCallback callback);
}
