/*
 * Length and count limits for user input: minimum uid length, nickname and text lengths, and photo
 * counts.
 */
package com.ixnolix.base.app.common.config;

public interface MaxLengthConfig {

    int MIN_LENGTH_UID = 7;
    int MAX_LENGTH_NIKENAME = 12;// 昵称最大长度
    int MAX_LENGTH_SIGNATURE = 280;//个人介绍的最大字数
    int MAX_LENGTH_DINNERS_GRIEVANCES = 600;//留言的最大字数
    int MAX_NUMBER_ADD_PHOTOS = 5;//补充相册时第一个添加入口
    int MAX_NUMBER_ADD_PHOTOS_GRIEVANCES = 6;//留言中添加照片
}
