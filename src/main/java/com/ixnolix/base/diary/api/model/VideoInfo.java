/*
 * Plain Serializable holder for one local video file: file and thumbnail paths, title, size, MIME
 * type and duration, set through setters with no checks.
 */
package com.ixnolix.base.diary.api.model;

import java.io.Serializable;

/**
 * 本地视频文件：路径、缩略图、标题、大小（字节）、时长
 */
public class VideoInfo implements Serializable {

    private String filePath;
    private String thumbPath;
    private String title;
    /**
     * A long, so sizes over 2 GB fit.
     */
    private long videoSize;
    private String mimeType;
    /**
     * Stored as text, so callers format or parse it themselves; no unit is fixed here.
     */
    private String videoDuration;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }
}
