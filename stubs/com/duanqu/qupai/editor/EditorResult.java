/* Stand-in for the Qupai recorder's result (a camera recorder is a device, not rebuilt here). */
package com.duanqu.qupai.editor;

import android.content.Intent;

import com.duanqu.qupai.android.app.QupaiRecordActivity;

public class EditorResult {
    private final Intent data;

    public EditorResult(Intent data) {
        this.data = data;
    }

    public String getPath() {
        return data.getStringExtra(QupaiRecordActivity.EXTRA_VIDEO_PATH);
    }

    public String[] getThumbnail() {
        return new String[]{data.getStringExtra(QupaiRecordActivity.EXTRA_THUMBNAIL_PATH)};
    }
}
