/*
 * Delivers the whole school list as a fastjson array, or an error string.
 */
package com.ixnolix.base.person.api.views;

import com.alibaba.fastjson.JSONArray;

public interface ISchoolView {

    // 获取学校列表成功
    void fetchSchoolAllSuccess(JSONArray schools);

    // 获取学校列表失败
    void fetchSchoolAllFailure(String error);
}
