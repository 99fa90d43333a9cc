/*
 * Diary entry data bound from server JSON by field name. It carries author details, text, media,
 * the praise and reply lists and their counts. It is Serializable, so it can travel in Intent
 * extras and Bundles. It holds no logic beyond plain getters and setters.
 */
package com.ixnolix.base.diary.api.model;

import com.ixnolix.base.home.api.model.Photo;
import java.io.Serializable;
import java.util.List;

/**
 * 日记（由服务端JSON按字段名绑定）：is_praise 1 表示我已点赞
 */
public class Daily implements Serializable {

    private int id;
    private String uid;
    private String nickname;
    private String head_url;
    private int age;
    private String school;
    private String grade;
    /**
     * Kept as the server's string; nothing here parses it.
     */
    private String created;
    private String content;
    /**
     * Images come as a list and the video as a single value, both of type Photo.
     */
    private List<Photo> pic;
    private Photo video;
    private List<DailyPraise> praise;
    private List<DailyReply> reply;
    /**
     * The counts are fields separate from the praise and reply lists, so totals can be shown
     * without relying on list sizes.
     */
    private int praise_count;
    private int reply_count;
    /**
     * An int rather than a boolean, matching the server field; compare it with 1, since this class
     * has no boolean accessor.
     */
    private int is_praise;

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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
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

    public List<Photo> getPic() {
        return pic;
    }

    public void setPic(List<Photo> pic) {
        this.pic = pic;
    }

    public Photo getVideo() {
        return video;
    }

    public void setVideo(Photo video) {
        this.video = video;
    }

    public List<DailyPraise> getPraise() {
        return praise;
    }

    public void setPraise(List<DailyPraise> praise) {
        this.praise = praise;
    }

    public List<DailyReply> getReply() {
        return reply;
    }

    public void setReply(List<DailyReply> reply) {
        this.reply = reply;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }
}
