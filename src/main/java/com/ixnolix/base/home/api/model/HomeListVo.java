/*
 * One group of home-list users, filled by parseJson from a fastjson object rather than by binding
 * the fields by name.
 */
package com.ixnolix.base.home.api.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.common.api.result.IBaseJson;

import java.util.List;

/**
 * 首页的一组用户：组名 name、标记 mark（查看全部时的类型）、说明 content 和用户列表 list
 */
public class HomeListVo implements IBaseJson {

    private String name;
    private String mark;
    private String content;
    private List<TaUserInfo> userInfos;

    public String getName() {
        return name;
    }

    public String getMark() {
        return mark;
    }

    public String getContent() {
        return content;
    }

    public List<TaUserInfo> getUserInfos() {
        return userInfos;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // getString gives null for a missing key, so an absent name, mark or content stays null.
        name = jsonObject.getString("name");
        mark = jsonObject.getString("mark");
        content = jsonObject.getString("content");
        // Without a list key, userInfos stays null, not empty. The array is turned back into text
        // and parsed so each entry binds to TaUserInfo by field name.
        if (jsonObject.containsKey("list")) {
            userInfos = JSON.parseArray(jsonObject.getJSONArray("list").toJSONString(), TaUserInfo.class);
        }
    }
}
