/*
 * Serializable media record shared by photos and videos. id and status are ints, so they read 0
 * when the JSON leaves them out.
 */
package com.ixnolix.base.home.api.model;

import java.io.Serializable;

/**
 * 图片或视频（相册照片、认证视频、日记的视频）：url 地址，url_pic 视频封面，status 审核状态
 */
public class Photo implements Serializable {

    private int id;
    private String url;
    /**
     * Cover address kept apart from url, which holds the media itself.
     */
    private String url_pic;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_pic() {
        return url_pic;
    }

    public void setUrl_pic(String url_pic) {
        this.url_pic = url_pic;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
