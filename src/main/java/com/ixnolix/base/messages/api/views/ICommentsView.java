/*
 * Receives CommentsPresenter results: a page of comments with its refresh flag, or an error
 * message.
 */
package com.ixnolix.base.messages.api.views;

import com.alibaba.fastjson.JSONArray;

public interface ICommentsView {

    void loadCommentsSuccess(JSONArray data, boolean isrefresh);

    void loadCommentsFailure(String errorMsg);
}
