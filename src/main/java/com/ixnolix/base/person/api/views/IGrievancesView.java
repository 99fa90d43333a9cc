/*
 * String callbacks for submit and upload results, plus a getContext method the implementing view
 * supplies.
 */
package com.ixnolix.base.person.api.views;

import android.content.Context;

public interface IGrievancesView {
    // 提交申诉失败
    void submitFailure(String error);

    // 提交申诉成功
    void submitSuccess(String msg);

    // 上传文件成功
    void uploadSuccess(String pics);

    Context getContext();
}
