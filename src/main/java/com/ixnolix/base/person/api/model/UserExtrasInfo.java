/*
 * Holds counts and a balance read from the top-level user JSON that UserInfo.parseJson passes in.
 * Each field is written only when its key exists, so a fresh instance reports 0 for any missing
 * key.
 */
package com.ixnolix.base.person.api.model;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.common.api.result.IBaseJson;

public class UserExtrasInfo implements IBaseJson {

    private int num_focus;
    private int num_gift;
    private int num_diary;

    public int getNum_focus() {
        return num_focus;
    }

    public int getNum_gift() {
        return num_gift;
    }

    public int getNum_diary() {
        return num_diary;
    }

    public void setNum_focus(int num_focus) {
        this.num_focus = num_focus;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    private int balance = 0;

    @Override
    public void parseJson(JSONObject jsonObject) {
        // Key names differ from field names: "corn" fills balance, "daily_count" fills num_diary,
        // "star_count" fills num_focus and "gift_count" fills num_gift.
        if (jsonObject.containsKey("corn")) {
            balance = jsonObject.getIntValue("corn");
        }
        if (jsonObject.containsKey("daily_count")) {
            num_diary = jsonObject.getIntValue("daily_count");
        }
        if (jsonObject.containsKey("star_count")) {
            num_focus = jsonObject.getIntValue("star_count");
        }
        if (jsonObject.containsKey("gift_count")) {
            num_gift = jsonObject.getIntValue("gift_count");
        }
    }
}
