package com.ixnolix.base.diary.api.biz;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

/**
 * 日记列表业务逻辑接口类
 */

public interface IDailyListBiz {

    /**
     * 获取日记列表
     * @param type        列表类型
     * @param uid         指定的用户Id
     */
    void getDailyList(Context context, String type, String uid, String id, IResultCallback callback);

    /**
     * 根据id获取日记详情接口
     * @param id          日记的id
     */
    void getDailyInfo(Context context, int id, IResultCallback callback);

    /**
     * 根据id删除日记接口
     * @param id          日记的id
     */
    void delDaily(Context context, int id, IResultCallback callback);

    /**
     * 点赞接口
     * @param id          日记的id
     */
    void praiseDaily(Context context, int id, IResultCallback callback);

    /**
     * 取消点赞接口
     * @param id          日记的id
     */
    void cancelPraiseDaily(Context context, int id, IResultCallback callback);

    /**
     * 评论接口
     * @param did         日记的id
     * @param content     评论的内容
     */
    void replyDaily(Context context, int did, String content, String id, IResultCallback callback);

    /**
     * 发布日记接口
     * @param content     日记的内容
     * @param pic         日记的图片
     * @param video       日记的视频
     */
    void publishDaily(Context context, String content, String pic, String video, String video_url_pic, String position, IResultCallback callback);
}
