/* Stand-in for the Qupai recorder's output settings (a camera recorder is a device, not rebuilt here). */
package com.duanqu.qupai.recorder;

import android.content.Intent;

import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;

public class EditorCreateInfo {
    String videoPath;
    String thumbnailPath;

    public void setSessionCreateInfo(VideoSessionCreateInfo info) {
    }

    public void setNextIntent(Intent intent) {
    }

    public void setOutputThumbnailSize(int width, int height) {
    }

    public void setOutputVideoPath(String path) {
        videoPath = path;
    }

    public void setOutputThumbnailPath(String path) {
        thumbnailPath = path;
    }

    public String getOutputVideoPath() {
        return videoPath;
    }

    public String getOutputThumbnailPath() {
        return thumbnailPath;
    }
}
