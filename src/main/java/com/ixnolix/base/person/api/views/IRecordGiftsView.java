package com.ixnolix.base.person.api.views;

import com.alibaba.fastjson.JSONArray;

/**
 * Paged gift records delivered as a fastjson array with a refresh flag.
 */
public interface IRecordGiftsView {
    void getListSuccess(JSONArray data, boolean isrefresh);

    void getListFailure(String error);
}
