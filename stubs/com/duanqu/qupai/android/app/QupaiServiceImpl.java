/* Stand-in for the Qupai recorder service (a camera recorder is a device, not rebuilt here). */
package com.duanqu.qupai.android.app;

import android.app.Activity;
import android.content.Intent;

import com.duanqu.qupai.recorder.EditorCreateInfo;

public class QupaiServiceImpl {
    private final EditorCreateInfo info;

    private QupaiServiceImpl(EditorCreateInfo info) {
        this.info = info;
    }

    public static class Builder {
        private EditorCreateInfo info;

        public Builder setEditorCreateInfo(EditorCreateInfo info) {
            this.info = info;
            return this;
        }

        public QupaiServiceImpl build() {
            return new QupaiServiceImpl(info);
        }
    }

    /** Opens the recorder, which returns the recording under the request code. */
    public void showRecordPage(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, QupaiRecordActivity.class);
        intent.putExtra(QupaiRecordActivity.EXTRA_VIDEO_PATH, info.getOutputVideoPath());
        intent.putExtra(QupaiRecordActivity.EXTRA_THUMBNAIL_PATH, info.getOutputThumbnailPath());
        activity.startActivityForResult(intent, requestCode);
    }
}
