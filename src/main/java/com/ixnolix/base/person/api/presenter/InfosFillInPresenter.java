/*
 * Backs a first-time profile fill-in screen. Uploaded images arrive through BaseUploadPresenter
 * and the voice clip is resolved to a URL. fillInfos then sends the fields to an IInfosEditBiz and
 * hands the server's reply to the account cache. submitGender reuses fillInfos with only the
 * gender set, so both paths share one biz, created on first use, and the same view callbacks.
 */
package com.ixnolix.base.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.app.common.api.presenter.BaseUploadPresenter;
import com.ixnolix.base.person.api.bizs.IInfosEditBiz;
import com.ixnolix.base.person.api.bizs.impl.InfosEditBiz;
import com.ixnolix.base.person.api.views.IInfosFillInView;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

public class InfosFillInPresenter extends BaseUploadPresenter {

    private IInfosFillInView infosFillInView = null;
    private IInfosEditBiz infosEditBiz = null;

    public InfosFillInPresenter(IInfosFillInView fillInfosView) {
        this.infosFillInView = fillInfosView;
    }

    @Override
    protected void uploadSuccess(String[] urls) {
        // The first URL is the head image and the rest are joined into pics: [h, p1, p2] gives
        // head_url h and pics "p1,p2". A single URL leaves pics null, and an empty array leaves
        // both null.
        String head_url = null;
        String pics = null;
        if(urls.length > 0) {
            head_url = urls[0];
        }
        if(urls.length > 1) {
            for (int i=1;i<urls.length;i++) {
                if (pics != null) {
                    pics = pics+",";
                    pics = pics + urls[i];
                } else {
                    pics = urls[i];
                }
            }
        }
        infosFillInView.uploadHeadSuccess(head_url, pics);
    }

    @Override
    protected void uploadFailure(String error) {
        infosFillInView.uploadFilesFailure(error);
    }

    /**
     * An empty path gives null and 0 seconds, an http path is passed through, and a local path is
     * uploaded and its first returned URL used. pics is carried through unchanged so the view can
     * pass it on to fillInfos.
     */
    public void uploadAduio(Context context, final String path, final int seconds, final String pics) {
        if(StringUtil.isEmpty(path)) {
            infosFillInView.uploadAudioSuccess(null, 0, pics);
        } else if(path.startsWith("http")){
            infosFillInView.uploadAudioSuccess(path, seconds, pics);

        } else {
            uploadFileBiz.uploadFiles(context, new TResultCallback<JSONArray>(context) {
                @Override
                protected void doSuccess(JSONArray items, String msg) {
                    if(items != null && items.size() > 0) {
                        infosFillInView.uploadAudioSuccess(items.get(0).toString(), seconds, pics);
                    } else {
                        // An upload that returns no URL is reported as a failure with a fixed
                        // message.
                        infosFillInView.uploadFilesFailure("上传语音失败");
                    }
                }

                @Override
                protected void doFailure(int errorCode, String error) {
                    infosFillInView.uploadFilesFailure(error);
                }
            }, path);
        }
    }

    public void submitGender(Context context, final int gender) {
        // Every other field is null or 0, so gender is the only value the request carries.
        fillInfos(context, null, null, gender,null, null, null, null,null, null, null, 0, null);
    }

    public void fillInfos(Context context, String head_url, String head_tone, int gender, String birthday, String city, String about, String pics, String school, String constellation,String voice_url, int voice_seconds, String age) {
        if(infosEditBiz == null) {
            infosEditBiz = new InfosEditBiz();
        }
        infosEditBiz.fillIn(context, head_url, head_tone, gender, birthday, city, about, pics, school, constellation, voice_url, voice_seconds, age, new TResultCallback<JSONObject>(context) {
            @Override
            protected void doSuccess(JSONObject items, String msg) {
                // The whole reply goes to saveUserInfos, with false as its second argument,
                // instead of the coded changeInfos update used by the edit screen. This happens
                // before the view is told.
                TAgent.getIntance().getAccountCache().saveUserInfos(items, false);
                infosFillInView.fillInfosSuccess(msg);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                infosFillInView.fillInfosFailure(error);
            }
        });
    }

}
