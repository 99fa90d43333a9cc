/*
 * Holds a burn-after-reading file attachment on top of the SDK FileAttachment fields path, md5,
 * url and size. It serializes them to JSON and hands the result to CustomAttachParser.packData
 * under the SnapChat type; load reverses this from a received object.
 */
package com.ixnolix.base.messages.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * 阅后即焚
 */
public class SnapChatAttachment extends FileAttachment {

    private static final String KEY_MD5 = "md5";
    private static final String KEY_URL = "url";
    private static final String KEY_PATH = "path";
    private static final String KEY_SIZE = "size";

    public SnapChatAttachment() {
    }

    public SnapChatAttachment(JSONObject data) {
        load(data);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        try {
            // 本地路径
            if (!send && !TextUtils.isEmpty(path)) {
                data.put(KEY_PATH, path);
            }

            if (!TextUtils.isEmpty(md5)) {
                data.put(KEY_MD5, md5);
            }

            data.put(KEY_URL, url);
            data.put(KEY_SIZE, size);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return CustomAttachParser.packData(CustomAttachmentType.SnapChat, data);
    }

    private void load(JSONObject data) {
        this.path = data.getString(KEY_PATH);
        this.md5 = data.getString(KEY_MD5);
        this.url = data.getString(KEY_URL);
        // A missing size key becomes 0 rather than failing on an absent value.
        this.size = data.containsKey(KEY_SIZE) ? data.getLong(KEY_SIZE) : 0;
    }

}
