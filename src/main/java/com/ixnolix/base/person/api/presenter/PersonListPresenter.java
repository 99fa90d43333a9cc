/*
 * Manages the user's photo list and reloads the profile. Images are uploaded through
 * BaseUploadPresenter, their URLs are then registered with submitPics, photos are removed by id
 * with detelePhoto, and getUserInfo reloads the whole cached profile. Every successful request
 * updates the account cache in TAgent before the IPersonListView is told. All three requests share
 * one IPersonListBiz created on first use. Empty input is rejected locally by sending null to the
 * failure callback, with no network call.
 */
package com.ixnolix.base.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.app.common.api.presenter.BaseUploadPresenter;
import com.ixnolix.base.person.api.bizs.IPersonListBiz;
import com.ixnolix.base.person.api.bizs.impl.PersonListBiz;
import com.ixnolix.base.person.api.views.IPersonListView;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

import java.util.List;

public class PersonListPresenter extends BaseUploadPresenter {

    private IPersonListView personListView = null;
    private IPersonListBiz personListBiz = null;

    public PersonListPresenter(IPersonListView personListView) {
        this.personListView = personListView;
    }

    @Override
    protected void uploadSuccess(String[] urls) {
        // The upload callbacks check the view for null; the request methods below call it
        // directly.
        if(personListView != null) {
            personListView.uploadPhotoSuccess(urls);
        }
    }

    @Override
    protected void uploadFailure(String error) {
        if(personListView != null) {
            personListView.doPhotoFailure(error);
        }
    }

    /**
     * Joins the trimmed, non-blank paths with commas: [" a ", "", "b"] gives "a,b". A null element
     * would throw on trim. If no path survives the filter, nothing is sent and the view gets a
     * failure with null.
     */
    public void submitPics(Context context, String[] paths) {

        if(paths == null || paths.length==0) {
            personListView.doPhotoFailure(null);
        } else {

            String pics = null;
            for(String path : paths) {
                if(!StringUtil.isEmpty(path.trim())) {
                    if(pics==null) {
                        pics = path.trim();
                    } else {
                        pics = pics+","+path.trim();
                    }
                }
            }
            if(StringUtil.isEmpty(pics)) {
                personListView.doPhotoFailure(null);
            } else {
                if(personListBiz == null) {
                    personListBiz = new PersonListBiz();
                }
                personListBiz.submitPhotosAdded(context, pics, new TResultCallback<JSONArray>(context) {
                    @Override
                    protected void doSuccess(JSONArray items, String msg) {
                        // 8: photos added
                        TAgent.getIntance().getAccountCache().changeInfos(null, 8, items);
                        // The returned array has already been written to the cache under code 8,
                        // so the view sees the new photos.
                        personListView.submitPhotoSuccess(msg);
                    }

                    @Override
                    protected void doFailure(int errorCode, String error) {
                        personListView.doPhotoFailure(error);
                    }
                });
            }
        }
    }

    /**
     * resultList is not sent to the server; it is handed back to the view on success so the screen
     * can drop those items. ids is sent exactly as given, and the same string is written to the
     * cache under code 9.
     */
    public void detelePhoto(Context context, final List<ImageItem> resultList, final String ids) {
        if(StringUtil.isEmpty(ids)) {
            personListView.doPhotoFailure(null);
        } else {
            if(personListBiz == null) {
                personListBiz = new PersonListBiz();
            }
            personListBiz.detelePhoto(context, ids, new TResultCallback<Object>(context) {
                @Override
                protected void doSuccess(Object items, String msg) {
                    // 9: photos deleted
                    TAgent.getIntance().getAccountCache().changeInfos(null, 9, ids);
                    personListView.deletePhotoSuccess(resultList, msg);
                }

                @Override
                protected void doFailure(int errorCode, String error) {
                    personListView.doPhotoFailure(error);
                }
            });
        }
    }

    public void getUserInfo(Context context) {
        // The uid comes from the cached user info. When it is empty the request is skipped and the
        // view gets a failure with null.
        String uid = TAgent.getIntance().getAccountCache().getUserInfo().getUid();
        if(StringUtil.isEmpty(uid)) {
            personListView.getUserInfoFailure(null);
        } else {
            if(personListBiz == null) {
                personListBiz = new PersonListBiz();
            }
            personListBiz.getUserInfo(context, uid, new TResultCallback<JSONObject>(context) {
                @Override
                protected void doSuccess(JSONObject items, String msg) {
                    // The full reply goes to saveUserInfos, with false as its second argument,
                    // before the view is told, so the view sees the refreshed profile.
                    TAgent.getIntance().getAccountCache().saveUserInfos(items, false);
                    personListView.getUserInfoSuccess(msg);
                }

                @Override
                protected void doFailure(int errorCode, String error) {
                    personListView.getUserInfoFailure(error);
                }
            });
        }
    }
}
