/*
 * Holds the user's notification switches and a video flag, parsed from the top-level user JSON.
 * The two notice switches arrive as integers and are turned into booleans, while is_video stays an
 * integer. Setters let callers change all three after parsing.
 */
package com.ixnolix.base.person.api.model;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.common.api.result.IBaseJson;

public class UserSwitchInfo implements IBaseJson {

    //　通知提醒开关
    private boolean is_notice_message;
    private boolean is_notice_sms;
    private int is_video;

    public boolean is_notice_message() {
        return is_notice_message;
    }

    public void setIs_notice_message(boolean is_notice_message) {
        this.is_notice_message = is_notice_message;
    }

    public boolean is_notice_sms() {
        return is_notice_sms;
    }

    public void setIs_notice_sms(boolean is_notice_sms) {
        this.is_notice_sms = is_notice_sms;
    }

    public int getIs_video() {
        return is_video;
    }

    public void setIs_video(int is_video) {
        this.is_video = is_video;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject.containsKey("is_notice")) {
            // Any non-zero value counts as on, so 1 or 2 gives true and 0 gives false.
            // UserVipInfo, by contrast, needs exactly 1.
            is_notice_message = jsonObject.getIntValue("is_notice") != 0;
        }

        if (jsonObject.containsKey("is_phone_notice")) {
            is_notice_sms = jsonObject.getIntValue("is_phone_notice") != 0;
        }

        if (jsonObject.containsKey("is_video")) {
            // Unlike the notice keys, this value is not turned into a boolean; the raw number is
            // kept.
            is_video = jsonObject.getInteger("is_video");
        }
    }
}
