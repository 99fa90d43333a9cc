package com.ixnolix.base.person.api.views;

import com.alibaba.fastjson.JSONArray;

/**
 * Paged withdrawal records delivered as a fastjson array with a refresh flag.
 */
public interface IRecordGetMoneyView {
    void getListSuccess(JSONArray data, boolean isrefresh);

    void getListFailure(String error);
}
