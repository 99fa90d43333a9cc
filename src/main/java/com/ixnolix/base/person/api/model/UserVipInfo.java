/*
 * Reads VIP membership from the top-level user JSON. is_vip is true only when "is_vip" is exactly
 * 1, so both 2 and 0 give false. due_time is the raw "vip_end_time" string, and it is null when
 * that key is absent.
 */
package com.ixnolix.base.person.api.model;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.common.api.result.IBaseJson;

public class UserVipInfo implements IBaseJson {

    public boolean is_vip() {
        return is_vip;
    }

    public String getDue_time() {
        return due_time;
    }

    private boolean is_vip;
    private String due_time;


    @Override
    public void parseJson(JSONObject jsonObject) {

        if (jsonObject.containsKey("is_vip")) {
            is_vip = jsonObject.getIntValue("is_vip") == 1;
        }
        if (jsonObject.containsKey("vip_end_time")) {
            due_time = jsonObject.getString("vip_end_time");
        }
    }
}
