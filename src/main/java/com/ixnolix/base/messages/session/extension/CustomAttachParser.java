/*
 * Converts between custom-message JSON and attachment objects. parse reads the type number to
 * choose the attachment class and passes it the data object; packData wraps a type and its data in
 * the same envelope that parse reads.
 */
package com.ixnolix.base.messages.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件的解析器：按 type 还原为对应的附件，未知类型为 null
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        try {
            JSONObject object = JSONObject.parseObject(json);
            // A missing type reads as 0 and reaches the default branch unless a type constant
            // equals 0.
            int type = object.getIntValue(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.Guess:
                    // Guess and sticker are filled through fromJson, which skips null data and
                    // keeps their defaults; snap-chat and gift receive the data object directly,
                    // even when it is null.
                    return fill(new GuessAttachment(), data);
                case CustomAttachmentType.SnapChat:
                    return new SnapChatAttachment(data);
                case CustomAttachmentType.Sticker:
                    return fill(new StickerAttachment(), data);
                case CustomAttachmentType.Gift:
                    return new GiftAttachment(data);
                default:
                    return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static CustomAttachment fill(CustomAttachment attachment, JSONObject data) {
        attachment.fromJson(data);
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // Null data leaves the key out, so type 1 with no data packs to {"type":1}.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
