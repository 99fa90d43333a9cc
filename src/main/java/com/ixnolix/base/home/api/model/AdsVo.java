/*
 * Holds one banner ad parsed from JSON: its image, link, link type and caption. parseJson copies
 * only the keys that are present, so a missing key leaves the field as it was. Until a value is
 * parsed, url_type defaults to AD_TYPE_NORMAL and the strings are null.
 */
package com.ixnolix.base.home.api.model;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.common.api.result.IBaseJson;

public class AdsVo implements IBaseJson {

    /**
     * 广告的链接类型
     */
    // 普通类型
    public static final int AD_TYPE_NORMAL = 0;
    // 网页广告，h5
    public static final int AD_TYPE_H5 = 1;
    // 分享
    public static final int AD_TYPE_SHARE = 2;
    // 个人信息页面
    public static final int AD_TYPE_PERSON = 3;

    private String image_url;   // 广告图片的url --image
    private int url_type = AD_TYPE_NORMAL;  // 链接类型 --url_type
    private String url;     // 广告的链接 --url

    // 描述文字 --title
    private String describe;

    public String getImage_url() {
        return image_url;
    }

    public String getUrl() {
        return url;
    }

    public int getUrl_type() {
        return url_type;
    }

    public String getDescribe() {
        return describe;
    }

    /**
     * Some JSON keys differ from the field names: image fills image_url and title fills describe.
     * fastjson's getIntValue returns 0 for a null url_type, which is AD_TYPE_NORMAL.
     */
    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject.containsKey("image")){
            image_url = jsonObject.getString("image");
        }
        if (jsonObject.containsKey("url")){
            url = jsonObject.getString("url");
        }
        if (jsonObject.containsKey("url_type")){
            url_type = jsonObject.getIntValue("url_type");
        }
        if (jsonObject.containsKey("title")){
            describe = jsonObject.getString("title");
        }
    }
}
