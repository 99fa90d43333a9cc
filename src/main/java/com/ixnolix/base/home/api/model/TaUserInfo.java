/*
 * Profile of another user as the server sends it. fastjson binds each JSON key to the matching
 * snake_case field through these setters, so renaming a field or its accessor quietly stops that
 * key from binding. Flags and counts are ints that read 0 when a key is missing, while strings,
 * lists and nested objects read null. The class is Serializable, like the nested Photo and GiftVo
 * types.
 */
package com.ixnolix.base.home.api.model;

import com.ixnolix.base.diary.api.model.Daily;
import java.io.Serializable;
import java.util.List;

/**
 * 他人的资料（由服务端JSON按字段名绑定）
 */
public class TaUserInfo implements Serializable {

    private String uid;
    private String nickname;
    private String head_url;
    private String tone;
    /**
     * Reads 0 when the server leaves it out, which cannot be told apart from a real zero.
     */
    private int age;
    private String city;
    /**
     * Height, income and both distances are kept as text, not numbers.
     */
    private String height;
    private String school;
    private String grade;
    private String job;
    private String income;
    private String about_me;
    /**
     * A String, although is_video, is_video_authentication and is_vip are ints, so it must be
     * compared as text.
     */
    private String is_star;
    private int is_video;
    /**
     * Plain text, not a parsed time.
     */
    private String is_video_update_time;
    private int is_video_authentication;
    private int is_vip;
    /**
     * Photos included in this response; pic_count below is a separate server value and is never
     * derived from this list's size.
     */
    private List<Photo> pic;
    private int pic_count;
    /**
     * A single entry that reuses Photo for a video.
     */
    private Photo video;
    private String voice_url_aac;
    private int voice_duration;
    /**
     * Count from the server, separate from daily, which holds one Daily object.
     */
    private int daily_count;
    private Daily daily;
    /**
     * As with pic, gift_count is sent separately and not computed from this list.
     */
    private List<GiftVo> gift;
    private int gift_count;
    /**
     * Two distance values are kept side by side; nothing in this class chooses between them.
     */
    private String distance;
    private String distance_server;
    /**
     * Text as sent; nothing here parses it.
     */
    private String last_login;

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

    public String getTone() {
        return tone;
    }

    public void setTone(String tone) {
        this.tone = tone;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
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

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getAbout_me() {
        return about_me;
    }

    public void setAbout_me(String about_me) {
        this.about_me = about_me;
    }

    public String getIs_star() {
        return is_star;
    }

    public void setIs_star(String is_star) {
        this.is_star = is_star;
    }

    public int getIs_video() {
        return is_video;
    }

    public void setIs_video(int is_video) {
        this.is_video = is_video;
    }

    public String getIs_video_update_time() {
        return is_video_update_time;
    }

    public void setIs_video_update_time(String is_video_update_time) {
        this.is_video_update_time = is_video_update_time;
    }

    public int getIs_video_authentication() {
        return is_video_authentication;
    }

    public void setIs_video_authentication(int is_video_authentication) {
        this.is_video_authentication = is_video_authentication;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    /**
     * Returns the list itself, so changes made through it change this object.
     */
    public List<Photo> getPic() {
        return pic;
    }

    public void setPic(List<Photo> pic) {
        this.pic = pic;
    }

    public int getPic_count() {
        return pic_count;
    }

    public void setPic_count(int pic_count) {
        this.pic_count = pic_count;
    }

    public Photo getVideo() {
        return video;
    }

    public void setVideo(Photo video) {
        this.video = video;
    }

    public String getVoice_url_aac() {
        return voice_url_aac;
    }

    public void setVoice_url_aac(String voice_url_aac) {
        this.voice_url_aac = voice_url_aac;
    }

    public int getVoice_duration() {
        return voice_duration;
    }

    public void setVoice_duration(int voice_duration) {
        this.voice_duration = voice_duration;
    }

    public int getDaily_count() {
        return daily_count;
    }

    public void setDaily_count(int daily_count) {
        this.daily_count = daily_count;
    }

    public Daily getDaily() {
        return daily;
    }

    public void setDaily(Daily daily) {
        this.daily = daily;
    }

    public List<GiftVo> getGift() {
        return gift;
    }

    public void setGift(List<GiftVo> gift) {
        this.gift = gift;
    }

    public int getGift_count() {
        return gift_count;
    }

    public void setGift_count(int gift_count) {
        this.gift_count = gift_count;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistance_server() {
        return distance_server;
    }

    public void setDistance_server(String distance_server) {
        this.distance_server = distance_server;
    }

    public String getLast_login() {
        return last_login;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }
}
