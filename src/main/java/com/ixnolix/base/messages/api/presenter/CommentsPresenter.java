/*
 * Links a comments screen to CommentsBiz. getComments creates the biz lazily, requests a page, and
 * forwards a JSONArray result or an error message to the ICommentsView given at construction. The
 * isrefresh flag is never sent to the server; it only travels back to loadCommentsSuccess
 * unchanged.
 */
package com.ixnolix.base.messages.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.messages.api.bizs.ICommentsBiz;
import com.ixnolix.base.messages.api.bizs.impl.CommentsBiz;
import com.ixnolix.base.messages.api.views.ICommentsView;

public class CommentsPresenter {

    private ICommentsBiz commentsBiz;
    private ICommentsView commentsView;

    public CommentsPresenter(ICommentsView iView){
        commentsView = iView;
    }

    /**
     * 获取评论列表
     * isrefresh = false时，注意id用列表中的最后id
     */
    public void getComments(Context context, String id, final boolean isrefresh){

        // The biz is built on the first call and reused by every later call on this presenter.
        if(commentsBiz == null)
            commentsBiz = new CommentsBiz();

        commentsBiz.getComments(context, id, new TResultCallback<JSONArray>(context) {

            @Override
            protected void doSuccess(JSONArray data, String msg) {
                commentsView.loadCommentsSuccess(data, isrefresh);
            }

            @Override
            protected void doFailure(int errorCode, String errorMsg) {
                commentsView.loadCommentsFailure(errorMsg);
            }
        });
    }
}
