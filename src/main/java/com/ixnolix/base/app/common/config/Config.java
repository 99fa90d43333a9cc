/*
 * Shared constants for the client request limit, a network cache size of 104857600 bytes (100 ×
 * 1024 × 1024), video call duration bounds, and video encoding settings: preset, tune, bitrate,
 * CRF, level and a movflags key/value pair.
 */
package com.ixnolix.base.app.common.config;

public interface Config {

    /**默认客户端限制总请求次数*/
    int REQUEST_LIMIT = 10;
    /* 网络缓存大小，100M */
    int cacheSize100MegaBytes = 104857600;

    //视频通话时长限制
    int DEFAULT_DURATION_LIMIT_MIN = 3;
    int DEFAULT_DURATION_MAX_LIMIT = 10;

    //字符串，编码预设，使用faster
    String DEFAULT_VIDEO_Preset = "faster";
    //字符串，tune可选项，优化某一方面的设置，根据实际情况选择。zerolatency优化低延迟
    String DEFAULT_VIDEO_TUNE = "zerolatency";
    //视频码率，默认使用600k
    int DEFAULT_BITRATE = 600000;
    //crf 视频输出质量参数，取值范围是0-51，数字越小代表视频质量越高，默认高质量，使用6
    int DEFAULT_VIDEO_RATE_CRF = 6;
    //视频等级，使用30
    int DEFAULT_VIDEO_LEVEL = 30;
    //QuickTime设置参数，使用faststart将信息前置，缩短开始播放的时间
    String DEFAULT_VIDEO_MOV_FLAGS_KEY = "movflags";
    String DEFAULT_VIDEO_MOV_FLAGS_VALUE = "+faststart";

}
