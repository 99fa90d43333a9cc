/*
 * Backs the profile screen of one other user, identified by uid. It fetches that user's info and
 * sends star, unstar, blacklist and view-auth-video requests through ITaUserInfoBiz. Every request
 * shows a progress dialog first and passes only the context and uid. Success callbacks forward the
 * server message to the matching view method. The info fetch reports failure to
 * getTaUserInfoFailure, and each of the four actions reports failure to the shared error method.
 * No activity lifetime check is made before or after any request.
 */
package com.ixnolix.base.home.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.home.api.bizs.ITaUserInfoBiz;
import com.ixnolix.base.home.api.bizs.impl.TaUserInfoBiz;
import com.ixnolix.base.home.api.model.TaUserInfo;
import com.ixnolix.base.home.api.views.ITaUserInfoView;

public class TaUserInfoPresenter {
    private ITaUserInfoBiz taUserInfoBiz;
    private ITaUserInfoView taUserInfoView;

    public TaUserInfoPresenter(ITaUserInfoView taUserInfoView) {
        this.taUserInfoView = taUserInfoView;
        // One biz instance is created here and shared by every request.
        taUserInfoBiz = new TaUserInfoBiz();
    }

    public void getTaUserInfo(Context context, String uid) {
        ProgressMaker.showProgressDialog(context);
        taUserInfoBiz.getTaInfo(context, uid, new TResultCallback<JSONObject>(context) {
            @Override
            protected void doSuccess(JSONObject items, String msg) {
                // The response is serialised and parsed again so that it binds to TaUserInfo by
                // field name. Keys with no matching field are left out.
                TaUserInfo info = JSON.parseObject(items.toJSONString(), TaUserInfo.class);
                taUserInfoView.getTaUserInfoSuccess(info);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                taUserInfoView.getTaUserInfoFailure(errorCode, error);
            }
        });
    }

    public void starTa(Context context, String uid) {
        ProgressMaker.showProgressDialog(context);
        // The callback is a raw type, so the success body arrives as an Object and is not used.
        taUserInfoBiz.starTa(context, uid, new TResultCallback(context) {
            @Override
            protected void doSuccess(Object items, String msg) {
                // The message is passed through as the server sent it.
                taUserInfoView.starTaSuccess(msg);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                taUserInfoView.error(errorCode, error);
            }
        });
    }

    public void cancelStarTa(Context context, String uid) {
        ProgressMaker.showProgressDialog(context);
        taUserInfoBiz.cancelStarTa(context, uid, new TResultCallback(context) {
            @Override
            protected void doSuccess(Object items, String msg) {
                // The same shape as starTa, but success goes to cancelStarTaSuccess.
                taUserInfoView.cancelStarTaSuccess(msg);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                taUserInfoView.error(errorCode, error);
            }
        });
    }

    public void blackTa(Context context, String uid) {
        ProgressMaker.showProgressDialog(context);
        taUserInfoBiz.blackTa(context, uid, new TResultCallback(context) {
            @Override
            protected void doSuccess(Object items, String msg) {
                // The view gets the server message after a successful blacklist request.
                taUserInfoView.blackTaSuccess(msg);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                taUserInfoView.error(errorCode, error);
            }
        });
    }

    public void lookAuthVideo(Context context, String uid) {
        ProgressMaker.showProgressDialog(context);
        // Reuses the same uid-only request shape as the other actions.
        taUserInfoBiz.lookAuthVideo(context, uid, new TResultCallback(context) {
            @Override
            protected void doSuccess(Object items, String msg) {
                // Neither the body nor the message reaches the view, which gets only the success
                // signal.
                taUserInfoView.lookAuthVideoSuccess();
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                // Failures share the error method with the star and blacklist actions, so the view
                // cannot tell which action failed from this call alone.
                taUserInfoView.error(errorCode, error);
            }
        });
    }
}
