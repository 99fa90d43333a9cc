/*
 * Callbacks a view implements to receive one loaded Daily, the outcome of liking, unliking,
 * replying to or deleting it, and errors; the two failure callbacks take text and code in opposite
 * orders.
 */
package com.ixnolix.base.diary.api.view;

import com.ixnolix.base.diary.api.model.Daily;

public interface IDailyInfoView {
    /**
     * 获取动态
     */
    void getDailyInfoSuccess(Daily daily);

    /**
     * 点赞动态
     */
    void praiseDailySuccess(String msg);

    /**
     * 取消点赞动态
     */
    void cancelPraiseDailySuccess(String msg);

    /**
     * 回复动态
     */
    void replyDailySuccess(String msg);

    /**
     * 删除动态
     */
    void delDailySuccess(String msg);

    void onError(String error, int errorCode);

    void getDailyInfoFailure(int errorCode, String error);

}
