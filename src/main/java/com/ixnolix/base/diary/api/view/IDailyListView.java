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
    void getDailyListSuccess(List<Daily> result, boolean append);

    /**
     * 获取动态
     */
    void getDailyListFailure(String msg, boolean rc);

    /**
     * 点赞动态
     */
    void praiseDailySuccess(String dailyId, int position);

    /**
     * 取消点赞动态
     */
    void cancelPraiseDailySuccess(String dailyId, int position);

    void onError(String msg, int what);
}
