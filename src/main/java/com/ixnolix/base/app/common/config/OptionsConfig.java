package com.ixnolix.base.app.common.config;

public interface OptionsConfig {
    int OPTIONS_NO = 0;
    int OPTIONS_YES = 1;

    //性别
    int OPTIONS_GENDER_ALL = 0;//全部
    int OPTIONS_GENDER_MAN = 1;//男
    int OPTIONS_GENDER_WOMAN = 2;//女


    // 头像审核状态
    int STATUS_PHOTO_NEVER = 0; // 未审核
    /**
     * Review states are not ordered by progress: unreviewed 0, pending -1, rejected -2, passed 1.
     */
    int STATUS_PHOTO_ING = -1; // 审核中
    int STATUS_PHOTO_REFUSED = -2; // 审核未通过
    int STATUS_PHOTO_PASSED = 1; // 审核通过
    // 视频认证审核状态
    int AUTH_VIDEO_STATUS_NEVER = STATUS_PHOTO_NEVER; // 未审核
    int AUTH_VIDEO_STATUS_ING = STATUS_PHOTO_ING; // 审核中
    /**
     * This literal equals STATUS_PHOTO_REFUSED, while the other video states alias the photo ones,
     * so change both together.
     */
    int AUTH_VIDEO_STATUS_REFUSED = -2; // 审核未通过
    int AUTH_VIDEO_STATUS_PASSED = STATUS_PHOTO_PASSED; // 审核通过

    //出生年月
    int BIRTHDAY_DEFAULT_AGE_WOMAN = 18;
    int BIRTHDAY_DEFAULT_AGE_MAN = 35;

    //视频接通的几种情况
    int VIDEOCALL_STATUS_REFUSE = -1;//被拒绝，退出
    int VIDEOCALL_STATUS_FAILURE = 0;//超时
    int VIDEOCALL_STATUS_SUCCESS = 1;//接通
    //0勿扰，2热聊，3免费
    int VIDEO_CALL_STATUS_NOT_DISTURB = 0;//勿扰
    int VIDEO_CALL_STATUS_HOT_CHAT = 2;//热聊
    int VIDEO_CALL_STATUS_FREE = 3;//免费
    //1.表扬评论;0.吐槽评论
    int COMMENTS_TYPE_1= 1;
    int COMMENTS_TYPE_0= 0;

    //领取金币的最低金额(元)
    int CORNS_GET_MIN_YUAN= 50;

}
