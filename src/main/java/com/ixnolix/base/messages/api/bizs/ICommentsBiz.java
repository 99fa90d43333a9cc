package com.ixnolix.base.messages.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

/**
 * Pass lastKey as null to get the first page of comments.
 */
public interface ICommentsBiz {
    /**
     * 评论消息列表
     *
     * @param context
     * @param lastKey
     * @param callback
     */
    void getComments(Context context, String lastKey, IResultCallback callback);

}
