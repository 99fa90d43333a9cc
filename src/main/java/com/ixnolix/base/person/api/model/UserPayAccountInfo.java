/*
 * Holds withdrawal account details read by parseJson. UserInfo feeds it the nested
 * "user_withdrawal" object, and when that object is missing all three fields stay null. The keys
 * "withdrawal_account" and "withdrawal_name" fill account and name, while uid uses its own key
 * name.
 */
package com.ixnolix.base.person.api.model;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.common.api.result.IBaseJson;

public class UserPayAccountInfo implements IBaseJson {

    private String uid;
    private String account;
    private String name;

    public String getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject.containsKey("uid")) {
            uid = jsonObject.getString("uid");
        }
        if (jsonObject.containsKey("withdrawal_account")) {
            account = jsonObject.getString("withdrawal_account");
        }
        if (jsonObject.containsKey("withdrawal_name")) {
            name = jsonObject.getString("withdrawal_name");
        }
    }
}
