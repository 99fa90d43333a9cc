/* Stand-in for Umeng social's platforms (a sign-in and share service is not rebuilt here). */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE
}
