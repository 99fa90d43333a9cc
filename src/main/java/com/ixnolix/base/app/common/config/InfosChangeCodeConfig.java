package com.ixnolix.base.app.common.config;

/**
 * 个人信息变化 标识
 * 0 界面刷新
 * 1 昵称
 * 2 头像 刷新用户基本信息
 * 3 生日 刷新用户基本信息
 * 4 语音介绍 刷新用户基本信息
 * 5 相册 刷新用户照片墙
 * 6 关于我 刷新用户基本信息
 * 7 所在城市 刷新用户基本信息
 * 8 毕业院校 刷新用户基本信息
 * 9 收入 刷新用户基本信息
 * 10 职业 刷新用户基本信息
 * 11 学历 刷新用户基本信息
 * 12 头像和昵称 刷新用户基本信息
 * 13 2次认证 刷新视频总开关
 * 14 刷新手机和微信号
 */
public interface InfosChangeCodeConfig {


    /**
     * Each value must match its row in the table above, because the number decides what gets
     * refreshed.
     */
    int CHANGE_CODE_0 = 0;
    int CHANGE_CODE_2 = 2;
    int CHANGE_CODE_3 = 3;
    int CHANGE_CODE_4 = 4;
    int CHANGE_CODE_5 = 5;
    int CHANGE_CODE_6 = 6;
    int CHANGE_CODE_7 = 7;
    int CHANGE_CODE_8 = 8;
    int CHANGE_CODE_9 = 9;
    int CHANGE_CODE_10 = 10;
    int CHANGE_CODE_11 = 11;
    int CHANGE_CODE_12 = 12;
    int CHANGE_CODE_13 = 13;
    int CHANGE_CODE_14 = 14;


}
