/* Replacement for the NIM SDK's FileAttachment (not served here): a file with its path, md5, url and size. */
package com.netease.nimlib.sdk.msg.attachment;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String md5;
    protected String url;
    protected long size;

    public FileAttachment() {
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toJson(boolean send) {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("md5", md5);
        json.put("url", url);
        json.put("size", size);
        if (!send) json.put("path", path);
        return json.toJSONString();
    }
}
