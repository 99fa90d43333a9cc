package com.ixnolix.base.messages.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

public interface IMessageBiz {

    /**
     * Sends the recipient uid and message content. The result arrives through the callback.
     */
    void noticeMessageSendSuccess(Context context, String to_uid, String content, IResultCallback callback);
}
