package com.ixnolix.base.person.api.views;

/**
 * Callbacks for the fill-in profile flow; head upload success also returns the photo URLs.
 */
public interface IInfosFillInView {

    // 上传头像成功
    void uploadHeadSuccess(String head_url, String pics);

    // 上传语音成功
    void uploadAudioSuccess(String audio_url, int audio_seconds, String pics);

    // 提交资料成功
    void fillInfosSuccess(String msg);

    // 上传文件失败
    void uploadFilesFailure(String error);

    // 上传资料失败
    void fillInfosFailure(String error);
}
