/*
 * Callbacks reporting a published Daily with its message, uploaded media URLs as one string, or an
 * error code and text.
 */
package com.ixnolix.base.diary.api.view;

import com.ixnolix.base.diary.api.model.Daily;

/**
 * 发表日记，日记评论接口
 */
public interface IPublishView {
    void publishDailySuccess(Daily daily, String msg);

    void upLoadPicOrVideoSuccess(String urls);

    void onError(int errorCode, String error);

}
