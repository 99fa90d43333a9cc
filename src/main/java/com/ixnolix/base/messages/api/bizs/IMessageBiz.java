package com.ixnolix.base.messages.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

public interface IMessageBiz {

    /**
     * Sends the sender and recipient uids. The result arrives through the callback.
     */
    void noticeMessageSendSuccess(Context context, String fromUid, String toUid, IResultCallback callback);
}
