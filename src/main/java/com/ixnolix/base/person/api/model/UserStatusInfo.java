/*
 * Holds two integer status codes read from the top-level user JSON: "status" goes into userStatus
 * and "head_url_status" into headStatus. Each stays 0 when its key is absent. setUserStatus lets
 * callers change userStatus after parsing, while headStatus is written only by parseJson.
 */
package com.ixnolix.base.person.api.model;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.common.api.result.IBaseJson;

public class UserStatusInfo implements IBaseJson {

    private int userStatus;
    private int headStatus;

    public int getUserStatus() {
        return userStatus;
    }

    public int getHeadStatus() {
        return headStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject.containsKey("status")) {
            userStatus = jsonObject.getIntValue("status");
        }
        if (jsonObject.containsKey("head_url_status")) {
            headStatus = jsonObject.getIntValue("head_url_status");
        }
    }
}
