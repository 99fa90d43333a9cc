/*
 * Holds two integer amounts read from the nested "money" object that UserInfo passes to parseJson.
 * A missing key or a missing "money" object leaves the value at 0, and getIntValue also gives 0
 * when the key is present but JSON null.
 */
package com.ixnolix.base.person.api.model;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.common.api.result.IBaseJson;

public class UserWalletInfo implements IBaseJson {

    private int get_corn;
    private int get_corn_rmb;

    public int getGet_corn() {
        return get_corn;
    }

    public int getGet_corn_rmb() {
        return get_corn_rmb;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject.containsKey("get_corn")) {
            get_corn = jsonObject.getIntValue("get_corn");
        }
        if (jsonObject.containsKey("get_corn_rmb")) {
            get_corn_rmb = jsonObject.getIntValue("get_corn_rmb");
        }
    }
}
