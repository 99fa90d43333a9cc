/*
 * Holds a video's status code and URL, read by parseJson from the nested "video" object that
 * UserInfo passes in. When that object is absent, UserInfo still creates an instance, so status
 * stays 0 and the URL stays null.
 */
package com.ixnolix.base.person.api.model;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.common.api.result.IBaseJson;

public class UserVideoInfo implements IBaseJson {

    private int videoStatus = 0;
    private String videoUrl;

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject.containsKey("status")) {
            videoStatus = jsonObject.getIntValue("status");
        }

        if (jsonObject.containsKey("url")) {
            videoUrl = jsonObject.getString("url");
        }
    }
}
