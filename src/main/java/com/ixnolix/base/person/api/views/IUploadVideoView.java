/*
 * Callbacks for video upload, which returns a URL, and for video verification, with error strings
 * on failure.
 */
package com.ixnolix.base.person.api.views;

public interface IUploadVideoView {

    // 上传视频成功
    void uploadVideoSuccess(String url);

    // 上传视频失败
    void uploadVideoFailure(String error);

    // 视频认证成功
    void authVideoSuccess(String msg);

    // 视频认证失败
    void authVideoFailure(String error);
}
