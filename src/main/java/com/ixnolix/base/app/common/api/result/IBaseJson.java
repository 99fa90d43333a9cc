/*
 * Contract for serializable result objects that fill their own fields from a fastjson JSONObject.
 */
package com.ixnolix.base.app.common.api.result;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public interface IBaseJson extends Serializable {
    void parseJson(JSONObject jsonObject);
}
