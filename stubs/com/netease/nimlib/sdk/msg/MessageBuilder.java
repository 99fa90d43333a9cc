/* Replacement for the NIM SDK's MessageBuilder (not served here): makes messages to send. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageRecord;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new MessageRecord(sessionId, sessionType, NIMClient.currentAccount(), MsgTypeEnum.text, text, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        return new MessageRecord(sessionId, sessionType, NIMClient.currentAccount(), MsgTypeEnum.custom, content, attachment);
    }
}
