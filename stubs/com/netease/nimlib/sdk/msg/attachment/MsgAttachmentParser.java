/* Replacement for the NIM SDK's MsgAttachmentParser (not served here). */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
