/*
 * Links a video call list screen to VideoListBiz. getVideoCallList lazily creates the biz and
 * requests a page. It then hands the JSONArray, or the error message, to the IVideoListView given
 * at construction, echoing isrefresh so the view knows which kind of load finished.
 */
package com.ixnolix.base.messages.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.messages.api.bizs.IVideoListBiz;
import com.ixnolix.base.messages.api.bizs.impl.VideoListBiz;
import com.ixnolix.base.messages.api.views.IVideoListView;

public class VideoListPresenter {

    private IVideoListBiz videoListBiz;
    private IVideoListView videoListView;

    public VideoListPresenter(IVideoListView iView){
        videoListView = iView;
    }

    /**
     * 获取视频通话列表
     * isrefresh = false时，注意id用列表中的最后id
     */
    public void getVideoCallList(Context context, String id, final boolean isrefresh){

        // The biz is created once and reused by later calls on the same presenter.
        if(videoListBiz == null)
            videoListBiz = new VideoListBiz();

        videoListBiz.getVideoList(context, id, new TResultCallback<JSONArray>(context) {

            @Override
            protected void doSuccess(JSONArray data, String msg) {
                videoListView.getVideoListSuccess(data, isrefresh);
            }

            @Override
            protected void doFailure(int errorCode, String errorMsg) {
                videoListView.getVideoListFailure(errorMsg);
            }
        });
    }
}
