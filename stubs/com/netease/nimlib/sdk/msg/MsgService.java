/* Replacement for the NIM SDK's MsgService (not served here): messages, sessions and notifications. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.List;

public interface MsgService {
    /** No session is being chatted in. */
    String MSG_CHATTING_ACCOUNT_NONE = null;
    /** Every session is being chatted in. */
    String MSG_CHATTING_ACCOUNT_ALL = "all";

    void registerIMMessageFilter(IMMessageFilter filter);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    void setChattingAccount(String account, SessionTypeEnum sessionType);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    /** Messages of a session, oldest first. */
    InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, int limit);

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    void deleteRecentContact(RecentContact recent);

    void deleteChattingHistory(IMMessage message);
}
