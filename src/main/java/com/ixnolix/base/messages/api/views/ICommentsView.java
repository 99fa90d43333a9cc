package com.ixnolix.base.messages.api.views;

import com.alibaba.fastjson.JSONArray;

public interface ICommentsView {

    /**
     * isreload is CommentsPresenter's isrefresh flag, passed through unchanged.
     */
    void loadCommentsSuccess(JSONArray data, boolean isreload);

    void loadCommentsFailure(String errorMsg);
}
