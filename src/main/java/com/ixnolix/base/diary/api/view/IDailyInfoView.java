package com.ixnolix.base.diary.api.view;

import com.ixnolix.base.diary.api.model.Daily;

public interface IDailyInfoView {
    /**
     * 获取动态
     */
    void getDailyInfoSuccess(Daily info);

    /**
     * 点赞动态
     */
    void praiseDailySuccess(String dailyId);

    /**
     * 取消点赞动态
     */
    void cancelPraiseDailySuccess(String dailyId);

    /**
     * 回复动态
     */
    void replyDailySuccess(String dailyId);

    /**
     * 删除动态
     */
    void delDailySuccess(String dailyId);

    void onError(String msg, int what);

    void getDailyInfoFailure(int rc, String msg);

}
