/*
 * Holds the base URLs and relative paths that APIService's Retrofit annotations are built from.
 * Interface fields are implicitly public static final, so these strings are compile-time constants
 * and can be used as annotation values such as @POST. The METHOD_ paths have no leading slash, so
 * Retrofit appends them to the base URL path instead of replacing it. The API_BASE_H5_URL_ and
 * API_BASE_HT_URL_ strings are a separate group of page names.
 */
package com.ixnolix.base.app.common.api;

public interface APIConstants {

    // retrofit使用的url
    public String API_BASE_H5 = "https://h5.chatapp.example/";

    /**
     * Base URLs need the trailing slash; Retrofit rejects a base URL without one.
     */
    public String API_BASE_URL_UPLOAD = "https://file.chatapp.example/";
    public String API_BASE_URL_UPLOAD_HEADER_CHANNEL = "channel:liaomeiapp";

    /**
     * Values are sent to the server exactly as written, so editing a string changes which endpoint
     * is hit even when the constant name stays the same.
     */
    public String METHOD_LAUNCH_REGIST = "public/register";
    public String METHOD_LAUNCH_LOGIN_PHONE = "public/login";
    public String METHOD_LAUNCH_FIND_PASSWORD = "public/find_password";
    public String METHOD_LAUNCH_LOGIN_WECHAT = "public/weixin_login";
    public String METHOD_LAUNCH_BINDING_WECHAT = "public/binding_wx";
    public String METHOD_LAUNCH_BINDING_PHONE = "public/binding_phone";
    public String METHOD_PUBLIC_CONFIG = "public/configs";
    /**
     * APIService uses this one path for both fillUserInfos and changeFillUserInfos.
     */
    public String METHOD_LAUNCH_FILL_INFOS = "user/reg_user_info";
    public String METHOD_LAUNCH_REGIST_SMS = "sms/sms_register";
    public String METHOD_LAUNCH_LOGOUT = "user/quit";
    public String METHOD_LAUNCH_LOGIN_PHONE_CHECK = "public/check_login_phone";
    public String METHOD_LAUNCH_FORBID = "user/forbid";
    public String METHOD_LAUNCH_FIND_PASSWORD_SMS = "sms/sms_find_password";

    public String METHOD_PERSON_USER_MONEY = "user/money";
    public String METHOD_GET_MONEY = "pay/withdraw_cash";
    public String METHOD_GET_MONEY_RECORD = "pay/withdraw_cash_list";
    public String METHOD_PERSON_ALL_SCHOOL = "user/school";
    public String METHOD_PERSON_USER_INFOS = "user/user_info";
    public String METHOD_FEED_BACK = "user/feedback";
    public String METHOD_DAILY_PUBLISH = "daily/daily";
    public String METHOD_DAILY_LIST = "daily/my_daily";
    public String METHOD_DAILY_INFO = "daily/reply_info";
    public String METHOD_DAILY_DEL = "daily/del_daily";
    public String METHOD_DAILY_PRAISE = "daily/praise";
    public String METHOD_DAILY_REPLY = "daily/reply";
    public String METHOD_DAILY_NOT_PRAISE = "daily/reject_praise";
    public String METHOD_CREATE_BUY_VIP_ORDER = "pay/buy_vip";
    public String METHOD_CREATE_ORDER = "pay/create_order";
    public String METHOD_INCOME_LIST = "pay/consume_record";
    public String METHOD_CHARGE_LIST = "pay/recharge_record";
    public String METHOD_BLACK_LIST_GET = "user/my_blak_list";
    public String METHOD_DAILY_COMMENTS_FORBID = "daily/forbid";
    /**
     * Unlike the other paths, this one has no category prefix.
     */
    public String METHOD_UPLOAD_FILES = "upload";
    public String METHOD_MESSAGE_GET_MY_ATTENTION = "user/my_star_list";
    public String METHOD_MESSAGE_GET_MY_GIFT = "user/my_gift";
    public String METHOD_MESSAGE_COMMENTS = "daily/daily_reply_praise_list";
    public String METHOD_MESSAGE_GUEST = "user/visit_list";
    public String METHOD_MESSAGE_SYSTEM_MSG_LIST = "user/msg_list";
    /**
     * The name describes cancelling a block, but the path is be_friend; blackUser uses the paired
     * path in METHOD_HOME_BLACK_FRIEND.
     */
    public String METHOD_BLACK_LIST_CANCEL = "user/be_friend";
    public String METHOD_PERSON_DELETE_PHOTO = "user/del_pic";
    public String METHOD_PERSON_UPLOAD_PHOTO = "user/uplode_pic";
    public String METHOD_PERSON_MODIFY_SWITCH_ACTIVE = "user/switch_active";
    public String METHOD_PERSON_MODIFY_VIDEO_PRICE = "user/video_corn_price";
    public String METHOD_PERSON_USER_VIDEO = "user/anchor";
    public String METHOD_PERSON_MY_INVITE = "user/my_invite";

    public String METHOD_BANG_DING_ZHIFUBAO = "pay/bind_account";
    public String METHOD_HOME_LIST_ALL = "home/get_all";
    public String METHOD_HOME_LIST = "home/list";
    public String METHOD_HOME_LIST_SEARCH_MORE = "home/search_more";
    public String METHOD_HOME_USER_SEND_GIFT = "user/give_gift";
    public String METHOD_HOME_USER_GIFT_LIST = "user/gift_list";
    public String METHOD_HOME_USER_STAR = "user/user_star";
    public String METHOD_HOME_USER_BUY_WX = "user/buy_wx";
    public String METHOD_HOME_BLACK_FRIEND = "user/de_friend";
    public String METHOD_HOME_USER_CANCEL_STAR = "user/cancel_user_star";
    /**
     * Shares its last segment with METHOD_KOUFEI_LOOK_AUTH_VIDEO but sits under another prefix, so
     * the two are separate endpoints.
     */
    public String METHOD_HOME_USER_LOOK_VIDEO = "video/look_video";

    public String METHOD_KOUFEI_LOOK_AUTH_VIDEO = "dinner/look_video";
    public String METHOD_KOUFEI_SEND_MESSAGE = "user/send_chat_msg";

    public String METHOD_GET_GOODS_LIST = "pay/goods_list";

    public String METHOD_MAJIA_AUTO_SEND_MESSAGE = "user/return_msg";

    public String METHOD_MESSAGE_VIDEO_LIST = "video/video_list";

    public String METHOD_VIDEO_JUBAO = "user/video_forbid";

    /**
     * APIService calls these as videoStart, videoAccept (which sends channel_id and the order id),
     * videoEnd (which sends the duration), refundVideo, videoRejected and videoFailed.
     */
    public String METHOD_VIDEO_START = "video/video_start";
    public String METHOD_VIDEO_STARTING = "video/video_starting";
    public String METHOD_VIDEO_END = "video/video_end";
    public String METHOD_VIDEO_REFUND = "video/video_refund";
    public String METHOD_VIDEO_REFUSE = "video/video_refuse";
    public String METHOD_VIDEO_FAIL = "video/video_fail";

    /**
     * These page names carry no category prefix, unlike the METHOD_ paths.
     */
    public String API_BASE_H5_URL_ABOUT_US = "xh_about";
    public String API_BASE_H5_URL_AGREEMENT = "policy";
    public String API_BASE_H5_URL_FAQ = "xh_explain";
    public String API_BASE_HT_URL_VIP_CENTER = "xh_vipCenter";
    public String API_BASE_HT_URL_VIP_GO = "xh_apply";

}
