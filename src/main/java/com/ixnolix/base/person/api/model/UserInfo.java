/*
 * Turns one user JSON object into a profile made of scalar fields, seven sub-objects and a photo
 * list. parseJson builds fresh switch, extras, status and VIP parts from the same top-level
 * object, and builds pay account, wallet and video parts from nested objects, so after any call
 * none of the seven part getters returns null. A scalar field is written only when its key exists,
 * so parsing a partial object again keeps earlier values for the missing keys. Every sub-object is
 * replaced on each call, so references taken before a re-parse keep the old data.
 */
package com.ixnolix.base.person.api.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.ixnolix.base.app.common.api.result.IBaseJson;

import java.util.ArrayList;

public class UserInfo implements IBaseJson {

    private String uid;
    private String token;
    private String head_url;
    private String head_tone;
    private String nickname;
    /**
     * Zero is what getGender reports when the JSON has no "gender" key; the other scalar fields
     * start as null or 0.
     */
    private int gender = 0;
    private int age;
    private String birthday;
    private String city;
    private String about_me;
    private String phone;
    private String wx_nickname;
    private String voice_url;
    private int voice_seconds;
    private String job;// 职业
    private String income;// 收入
    private String school;// 学校
    private String grade;// 年级
    private String height; // 身高


    public ArrayList<ImageItem> getPhotoInfos() {
        return photoInfos;
    }

    public void setPhotoInfos(ArrayList<ImageItem> photoInfos) {
        this.photoInfos = photoInfos;
    }

    /**
     * Null until a parse sees a "pic" key; a later parse without that key keeps the existing list.
     */
    private ArrayList<ImageItem> photoInfos;

    public UserSwitchInfo getSwitchInfo() {
        return switchInfo;
    }

    public UserPayAccountInfo getPayAccountInfo() {
        return payAccountInfo;
    }

    public void setPayAccountInfo(UserPayAccountInfo payAccountInfo) {
        this.payAccountInfo = payAccountInfo;
    }

    public UserWalletInfo getWalletInfo() {
        return walletInfo;
    }

    public UserStatusInfo getStatusInfo() {
        return statusInfo;
    }

    public UserVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public UserExtrasInfo getExtrasInfo() {
        return extrasInfo;
    }

    public UserVipInfo getVipInfo() {
        return vipInfo;
    }

    /**
     * The seven part objects start null and are assigned only in parseJson, so their getters
     * return null before the first parse.
     */
    private UserVipInfo vipInfo = null;

    private UserSwitchInfo switchInfo = null;
    private UserExtrasInfo extrasInfo = null;
    private UserPayAccountInfo payAccountInfo = null;
    private UserWalletInfo walletInfo = null;
    private UserStatusInfo statusInfo = null;
    private UserVideoInfo videoInfo = null;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getHead_tone() {
        return head_tone;
    }

    public String getNickname() {
        return nickname;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getAbout_me() {
        return about_me;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Only phone and wx_nickname have setters, so callers can update them after parsing; the other
     * scalar fields change only through parseJson.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWx_nickname() {
        return wx_nickname;
    }

    public void setWx_nickname(String wx_nickname) {
        this.wx_nickname = wx_nickname;
    }

    public int getAge() {
        return age;
    }

    public String getSchool() {
        return school;
    }

    public String getGrade() {
        return grade;
    }

    public String getHeight() {
        return height;
    }

    public String getJob() {
        return job;
    }

    public String getIncome() {
        return income;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public int getVoice_seconds() {
        return voice_seconds;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // The switch, extras, status and VIP parsers read top-level keys directly. A top-level
        // "status" therefore goes to UserStatusInfo, while the "status" inside the nested "video"
        // object goes to UserVideoInfo.
        switchInfo = new UserSwitchInfo();
        switchInfo.parseJson(jsonObject);

        extrasInfo = new UserExtrasInfo();
        extrasInfo.parseJson(jsonObject);

        // Pay account, wallet and video info read nested objects. When the key is missing or
        // null, they stay as empty instances rather than null.
        payAccountInfo = new UserPayAccountInfo();
        if (jsonObject.getJSONObject("user_withdrawal") != null) {
            JSONObject wxJob = jsonObject.getJSONObject("user_withdrawal");
            payAccountInfo.parseJson(wxJob);
        }

        walletInfo = new UserWalletInfo();
        if (jsonObject.getJSONObject("money") != null) {
            JSONObject wallet = jsonObject.getJSONObject("money");
            walletInfo.parseJson(wallet);
        }

        statusInfo = new UserStatusInfo();
        statusInfo.parseJson(jsonObject);

        videoInfo = new UserVideoInfo();
        if (jsonObject.getJSONObject("video") != null) {
            JSONObject videoObj = jsonObject.getJSONObject("video");
            videoInfo.parseJson(videoObj);
        }

        if (jsonObject.containsKey("pic")) {
            JSONArray jsonArray = jsonObject.getJSONArray("pic");
            // A new list is made on each parse, so photos from an earlier parse are not mixed in.
            photoInfos = new ArrayList<>();
            // Array order is kept: each element maps "id" to photoId, "url" to path and "status"
            // to status, and getIntValue gives 0 when status is missing.
            for (int i = 0; i < jsonArray.size(); ++i) {
                JSONObject object = jsonArray.getJSONObject(i);
                ImageItem info = new ImageItem();
                info.photoId = object.getInteger("id");
                info.path = object.getString("url");
                info.status = object.getIntValue("status");
                photoInfos.add(info);
            }
        }

        vipInfo = new UserVipInfo();
        vipInfo.parseJson(jsonObject);

        if (jsonObject.containsKey("uid")) {
            uid = jsonObject.getString("uid");
        }
        if (jsonObject.containsKey("token")) {
            token = jsonObject.getString("token");
        }
        if (jsonObject.containsKey("head_url")) {
            head_url = jsonObject.getString("head_url");
        }
        // Key names differ from field names here and further down: "tone" fills head_tone,
        // "voice_url_aac" fills voice_url and "voice_duration" fills voice_seconds.
        if (jsonObject.containsKey("tone")) {
            head_tone = jsonObject.getString("tone");
        }
        if (jsonObject.containsKey("nickname")) {
            nickname = jsonObject.getString("nickname");
        }
        if (jsonObject.containsKey("gender")) {
            gender = jsonObject.getIntValue("gender");
        }
        if (jsonObject.containsKey("birthday")) {
            birthday = jsonObject.getString("birthday");
            // An all-zero date placeholder becomes an empty string: "0000-00-00" gives "", while
            // "1990-05-01" is left unchanged. replace acts on the placeholder wherever it occurs
            // in the string.
            birthday = birthday.replace("0000-00-00", "");
        }
        if (jsonObject.containsKey("city")) {
            city = jsonObject.getString("city");
        }
        if (jsonObject.containsKey("about_me")) {
            about_me = jsonObject.getString("about_me");
        }
        if (jsonObject.containsKey("age")) {
            // age is taken as sent and is not derived from birthday, so the two values can
            // disagree.
            age = jsonObject.getIntValue("age");
        }
        if (jsonObject.containsKey("phone")) {
            phone = jsonObject.getString("phone");
        }
        if (jsonObject.containsKey("wx_nickname")) {
            wx_nickname = jsonObject.getString("wx_nickname");
        }
        if (jsonObject.containsKey("voice_url_aac")) {
            voice_url = jsonObject.getString("voice_url_aac");
        }
        if (jsonObject.containsKey("voice_duration")) {
            voice_seconds = jsonObject.getIntValue("voice_duration");
        }
        // job, income, school, grade and height are all kept as strings exactly as sent, with no
        // conversion to numbers.
        if (jsonObject.containsKey("job")) {
            job = jsonObject.getString("job");
        }
        if (jsonObject.containsKey("income")) {
            income = jsonObject.getString("income");
        }
        if (jsonObject.containsKey("school")) {
            school = jsonObject.getString("school");
        }
        if (jsonObject.containsKey("grade")) {
            grade = jsonObject.getString("grade");
        }
        if (jsonObject.containsKey("height")) {
            height = jsonObject.getString("height");
        }
    }
}
