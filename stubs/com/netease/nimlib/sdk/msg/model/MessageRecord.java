/*
 * Part of the in-memory replacement for the NIM SDK (not served here): the one IMMessage class,
 * for messages made to send and for those received.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.UUID;

/**
 * Keeps every field final, so a record never changes once made. A new one gets a random UUID,
 * direction Out and the local clock. The receiver's copy gets a new session: a P2P message from
 * account a lands in session a, while a team message keeps its session id.
 */
public class MessageRecord implements IMMessage {
    private final String uuid;
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final String fromAccount;
    private final MsgTypeEnum msgType;
    private final String content;
    private final MsgAttachment attachment;
    private final MsgDirectionEnum direct;
    private final long time;

    public MessageRecord(String sessionId, SessionTypeEnum sessionType, String fromAccount, MsgTypeEnum msgType,
                         String content, MsgAttachment attachment) {
        this(UUID.randomUUID().toString(), sessionId, sessionType, fromAccount, msgType, content, attachment,
                MsgDirectionEnum.Out, System.currentTimeMillis());
    }

    public MessageRecord(String uuid, String sessionId, SessionTypeEnum sessionType, String fromAccount, MsgTypeEnum msgType,
                         String content, MsgAttachment attachment, MsgDirectionEnum direct, long time) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.fromAccount = fromAccount;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.direct = direct;
        this.time = time;
    }

    /** The same message as the receiver stores it: in its session with the sender, incoming. */
    public MessageRecord received(MsgAttachment parsedAttachment) {
        return new MessageRecord(uuid, sessionType == SessionTypeEnum.P2P ? fromAccount : sessionId, sessionType,
                fromAccount, msgType, content, parsedAttachment, MsgDirectionEnum.In, time);
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public long getTime() {
        return time;
    }
}
