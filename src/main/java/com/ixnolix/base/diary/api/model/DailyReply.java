/*
 * One comment on a diary entry, bound from server JSON by field name: author, time and text, plus
 * the nickname of the user being answered for replies to another user. It is Serializable, so it
 * can be kept inside a Daily.
 */
package com.ixnolix.base.diary.api.model;

import java.io.Serializable;

/**
 * 日记的评论：type 2 为回复他人（to_nickname 为被回复人）
 */
public class DailyReply implements Serializable {

    private int id;
    private String uid;
    private String nickname;
    private String head_url;
    private String created;
    private String content;
    private String to_nickname;
    /**
     * Plain int from the server; this class does not check it against any set of values.
     */
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public void setTo_nickname(String to_nickname) {
        this.to_nickname = to_nickname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
