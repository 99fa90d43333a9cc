/*
 * Fixed ids of the notification sessions, one per kind, plus push message type codes.
 * SessionHelper compares the current user's unprefixed account with the customer service id to
 * block opening profiles from avatar taps.
 */
package com.ixnolix.base.messages.session;

/**
 * 通知类型
 */
public interface SessionIdConfig {

    /**
     * These are fixed session ids for notification sessions.
     */
    String defualt_SessionId_system         = "10000";
    String defualt_SessionId_comments       = "10001";
    String defualt_SessionId_video          = "10002";
    String defualt_SessionId_guest          = "10003";
    String defualt_SessionId_like           = "10004";
    String defualt_SessionId_refund         = "10005";
    String defualt_SessionId_video_Hangup   = "10006";

    String defualt_SessionId_Customer_Service   = "10007"; // 客服

    /**
     * 推送消息type
     */
    int PUSH_TYPE_1 = 1;
    int PUSH_TYPE_2 = 2;
    int PUSH_TYPE_3 = 3;
    int PUSH_TYPE_4 = 4;
    int PUSH_TYPE_5 = 5;

}
