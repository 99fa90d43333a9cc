/*
 * One user who praised a diary entry, holding only a uid and an avatar URL, bound from server JSON
 * and Serializable along with Daily.
 */
package com.ixnolix.base.diary.api.model;

import java.io.Serializable;

/**
 * 日记的点赞人
 */
public class DailyPraise implements Serializable {

    private String uid;
    private String head_url;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }
}
