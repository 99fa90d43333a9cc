/*
 * Backs a profile-edit screen. It uploads the head image through BaseUploadPresenter, resolves the
 * voice clip to a URL, then sends every profile field to an IInfosEditBiz and merges the server's
 * reply into the account cache. uploadAduio hands head_url back to the view unchanged, so the
 * screen can carry both URLs into edit. edit creates the InfosEditBiz on first use.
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
import com.ixnolix.base.person.api.views.IInfosEditView;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

public class InfosEditPresenter extends BaseUploadPresenter {

    private IInfosEditView infosEditView = null;
    private IInfosEditBiz infosEditBiz = null;

    public InfosEditPresenter(IInfosEditView infosEditView) {
        this.infosEditView = infosEditView;
    }

    @Override
    protected void uploadSuccess(String[] urls) {
        // Only the first URL is used as the head image; extra URLs are ignored, and an empty array
        // yields null.
        String head_url = null;
        if (urls.length > 0) {
            head_url = urls[0];
        }
        infosEditView.uploadHeadSuccess(head_url);
    }

    @Override
    protected void uploadFailure(String error) {
        infosEditView.uploadFilesFailure(error);
    }

    /**
     * The voice URL comes from one of three cases. An empty path means no clip, so the view gets
     * null and 0 seconds. A path starting with http is passed through as is. Any other path is
     * uploaded as a local file and the first returned URL is used. head_url is only carried along.
     */
    public void uploadAduio(Context context, final String path, final int seconds, final String head_url) {
        if(StringUtil.isEmpty(path)) {
            infosEditView.uploadAudioSuccess(null, 0, head_url);
        } else if(path.startsWith("http")){
            infosEditView.uploadAudioSuccess(path, seconds, head_url);

        } else {
            uploadFileBiz.uploadFiles(context,new TResultCallback<JSONArray>(context) {
                @Override
                protected void doSuccess(JSONArray items, String msg) {
                    if(items != null && items.size() > 0) {
                        infosEditView.uploadAudioSuccess(items.get(0).toString(), seconds, head_url);
                    } else {
                        // An upload that returns no URL is reported as a failure with a fixed
                        // message, not as success with null.
                        infosEditView.uploadFilesFailure("上传语音失败");
                    }
                }

                @Override
                protected void doFailure(int errorCode, String error) {
                    infosEditView.uploadFilesFailure(error);
                }
            }, path);
        }
    }

    public void edit(Context context, String head_url, String head_tone, String nick_name, String birthday, String city, String about, String jobs, String assets, String school, String constellation, String voice_url, int voice_seconds, String age) {

        if (infosEditBiz == null) {
            infosEditBiz = new InfosEditBiz();
        }
        infosEditBiz.edit(context, head_url, head_tone, nick_name, birthday, city, about, jobs, assets, school, constellation, voice_url, voice_seconds, age, new TResultCallback<JSONObject>(context) {
            @Override
            protected void doSuccess(JSONObject items, String msg) {
                // The reply JSON is merged into the cache under code 10 before the view is told,
                // so the view reads the updated values.
                TAgent.getIntance().getAccountCache().changeInfos(items, 10, null);
                infosEditView.infosEditSuccess(msg);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                infosEditView.infosEditFailure(error);
            }
        });
    }

}
