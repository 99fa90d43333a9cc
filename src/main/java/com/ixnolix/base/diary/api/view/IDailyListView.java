/*
 * Callbacks for a paged Daily list: isRefresh separates a first-page reload from an appended page,
 * and position identifies which listed item a like or unlike applied to.
 */
package com.ixnolix.base.diary.api.view;

import com.ixnolix.base.diary.api.model.Daily;

import java.util.List;

/**
 * 动态
 */
public interface IDailyListView {
    /**
     * 获取动态
     */
    void getDailyListSuccess(List<Daily> dailyList, boolean isRefresh);

    /**
     * 获取动态
     */
    void getDailyListFailure(String error, boolean isRefresh);

    /**
     * 点赞动态
     */
    void praiseDailySuccess(String msg, int position);

    /**
     * 取消点赞动态
     */
    void cancelPraiseDailySuccess(String msg, int position);

    void onError(String error, int errorCode);
}
