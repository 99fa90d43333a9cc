/*
 * Drives the publish screen: files are uploaded through the inherited upload business, and their
 * URLs reach IPublishView as one comma-joined string through uploadSuccess. publishDaily then
 * sends the diary text, media URLs and position to IDailyListBiz. A video upload may chain into
 * the inherited uploadPictures for its cover picture, passing the uploaded video URL along. Upload
 * failures carry the fixed code -100 to onError, while publish failures carry the server's code.
 */
package com.ixnolix.base.diary.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.app.common.api.presenter.BaseUploadPresenter;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.diary.api.biz.IDailyListBiz;
import com.ixnolix.base.diary.api.biz.impl.DailyListBiz;
import com.ixnolix.base.diary.api.model.Daily;
import com.ixnolix.base.diary.api.view.IPublishView;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

/**
 * 发布日记的Presenter
 */

public class PublishDailyPresenter extends BaseUploadPresenter {

    private IDailyListBiz dailyListBiz;

    private IPublishView publishView;

    public PublishDailyPresenter(IPublishView publishView) {
        this.publishView = publishView;
        dailyListBiz = new DailyListBiz();
    }

    /**
     * Joins the uploaded URLs with commas, skipping empty entries: {"a", "", "b"} and {"", "a",
     * "b"} give "a,b", and an empty array gives "".
     */
    @Override
    protected void uploadSuccess(String[] urls) {
        String url_str = "";
        if(urls.length > 0 && !StringUtil.isEmpty(urls[0])) {
            url_str += urls[0];
        }
        if(urls.length > 1) {
            for(int i = 1; i< urls.length;i++) {
                if(!StringUtil.isEmpty(urls[i])) {
                    if(!StringUtil.isEmpty(url_str)) {
                        url_str += ",";
                    }
                    url_str += urls[i];
                }
            }
        }
        publishView.upLoadPicOrVideoSuccess(url_str);
    }

    @Override
    protected void uploadFailure(String error) {
        publishView.onError(-100, error);
    }

    public void uploadVideo(final Context context, final String url, final String pic_url) {
        // uploadFiles uploads the local file at url, and the first returned item is taken as the
        // video's remote URL.
        uploadFileBiz.uploadFiles(context, new TResultCallback<JSONArray>(context) {
            @Override
            protected void doSuccess(JSONArray items, String msg) {
                // A null or empty result counts as failure. With no cover picture, the video URL
                // alone goes to uploadSuccess; otherwise the video URL and pic_url are passed on
                // to the inherited uploadPictures.
                if(items != null && items.size() > 0) {
                    if(StringUtil.isEmpty(pic_url)) {
                        uploadSuccess(new String[]{items.get(0).toString()});
                    } else {
                        uploadPictures(context, items.get(0).toString(), pic_url);
                    }
                } else {
                    publishView.onError(-100, "上传视频失败");
                }
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                publishView.onError(-100, error);
            }
        }, url);
    }

    public void publishDaily(Context context, String content, String pic, String video, String video_url_pic, String position) {
        ProgressMaker.showProgressDialog(context);

        dailyListBiz.publishDaily(context, content, pic, video, video_url_pic, position, new TResultCallback<JSONObject>(context) {
            @Override
            protected void doSuccess(JSONObject items, String msg) {
                // The returned object is parsed into the new Daily and handed to the view with the
                // server message.
                Daily daily = JSON.parseObject(items.toJSONString(), Daily.class);
                publishView.publishDailySuccess(daily, msg);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                publishView.onError(errorCode, error);
            }
        });
    }
}
