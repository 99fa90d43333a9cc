package com.ixnolix.base.diary.api.view;

import com.ixnolix.base.diary.api.model.Daily;

/**
 * 发表日记，日记评论接口
 */
public interface IPublishView {
    void publishDailySuccess(Daily thistContent, String message);

    void upLoadPicOrVideoSuccess(String url);

    void onError(int what, String msg);

}
