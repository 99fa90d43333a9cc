/*
 * Zips the log directory named by the uikit StorageUtil into the app's temp directory and uploads
 * the zip with an UploadFileBiz. The uploaded URL is returned to an ILogView. The file name
 * combines the cached user's uid with the current time in milliseconds, so repeated uploads write
 * distinct files. The zip is deleted when zipping fails, when the upload returns a URL, and in
 * doFailure. A missing log directory is reported without any upload.
 */
package com.ixnolix.base.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.api.bizs.IUploadFileBiz;
import com.ixnolix.base.app.common.api.bizs.impl.UploadFileBiz;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.person.api.views.ILogView;
import com.ixnolix.cnlib.common.utils.extras.ZipUtil;
import com.ixnolix.cnlib.common.utils.storage.StorageType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LogPresneter {

    private ILogView logView = null;
    private IUploadFileBiz uploadFileBiz = null;

    public LogPresneter(ILogView logView) {
        this.logView = logView;
        this.uploadFileBiz = new UploadFileBiz();
    }

    public void upYxLog(Context context) {
        String path= StorageUtil.getLogPath();
        File dir = new File(path);
        if(dir.exists() && dir.isDirectory()) {

            final List<File> fileList = new ArrayList<>();
            // The directory itself is the single entry handed to ZipUtil, which packs its
            // contents.
            fileList.add(dir);
            String temp = com.ixnolix.cnlib.common.utils.storage.StorageUtil.getDirectoryByDirType(StorageType.TYPE_TEMP);
            // Adds a separator only when one is missing, so the file name is not glued onto the
            // last folder name.
            if(!temp.endsWith(File.separator)) {
                temp += File.separator;
            }
            // For uid 42 at time 1000 the path ends in yx_log_42_1000.zip. temp keeps this full
            // path, which is later passed to the upload.
            temp += "yx_log_"+TAgent.getIntance().getAccountCache().getUserInfo().getUid()+"_"+System.currentTimeMillis()+".zip";

            final File zip = new File(temp);
            try {
                // Zipping may fail after part of the file is written, so that file is removed
                // before the failure is reported, and the upload is skipped.
                ZipUtil.zipFiles(fileList, zip);
            }catch (IOException e) {
                if(zip.exists()) {
                    zip.delete();
                }
                logView.upLogFailure("日志上传失败");
                return;
            }

            uploadFileBiz.uploadFiles(context, new TResultCallback<JSONArray>(context) {
                @Override
                protected void doSuccess(JSONArray items, String msg) {
                    if(items != null && items.size() > 0) {
                        if(zip.exists()) {
                            zip.delete();
                        }
                        logView.upLogSuccess(items.get(0).toString());
                    }  else {
                        // A reply with no URL is routed to the callback's failure method with code
                        // -1 and a fixed message.
                        failure(-1, "上传失败");
                    }
                }

                @Override
                protected void doFailure(int errorCode, String error) {
                    if(zip.exists()) {
                        zip.delete();
                    }
                    logView.upLogFailure(error);
                }
            }, temp);

        } else {
            logView.upLogFailure("日志目录不存在");
        }
    }
}
