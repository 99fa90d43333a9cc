package com.ixnolix.base.person.api.views;

/**
 * Callbacks for profile edit uploads; audio success carries URL, seconds and the head URL.
 */
public interface IInfosEditView {

    // 上传头像成功
    void uploadHeadSuccess(String head_url);

    // 上传语音成功
    void uploadAudioSuccess(String audio_url, int audio_seconds, String head_url);

    // 提交修改成功
    void infosEditSuccess(String msg);

    // 上传文件失败
    void uploadFilesFailure(String error);

    // 上传资料失败
    void infosEditFailure(String error);
}
