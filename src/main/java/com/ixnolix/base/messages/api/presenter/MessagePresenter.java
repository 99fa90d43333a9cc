/*
 * Sends a message-sent notice through a MessageBiz created in the constructor. The notice goes
 * with a null callback, and this presenter returns nothing to its caller.
 */
package com.ixnolix.base.messages.api.presenter;

import android.content.Context;

import com.ixnolix.base.messages.api.bizs.IMessageBiz;
import com.ixnolix.base.messages.api.bizs.impl.MessageBiz;

public class MessagePresenter {

    private IMessageBiz messageBiz = null;

    public MessagePresenter() {
        messageBiz = new MessageBiz();
    }

    //消息发送成功
    public void noticeMessageSendSuccess(Context context, String fromUser, String toUser){
        // The null callback means this presenter has no success or failure path to report.
        messageBiz.noticeMessageSendSuccess(context, fromUser, toUser, null);
    }

}
