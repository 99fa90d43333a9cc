/*
 * Base class for custom message attachments. toJson wraps the subclass's packData() result
 * together with the stored type through CustomAttachParser.packData, and fromJson passes only
 * non-null data to the subclass's parseData().
 */
package com.ixnolix.base.messages.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件的基类：消息内容为 {"type": 类型, "data": 子类的数据}
 */
public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
