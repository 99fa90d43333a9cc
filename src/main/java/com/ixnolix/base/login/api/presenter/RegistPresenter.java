/*
 * Handles the registration screens through a RegistBiz created on first use. An SMS code request
 * only passes the server message to the view. Registration and password recovery both save the
 * returned user info and then log into the UI kit. The isRegist flag decides which view callbacks
 * report the result, and any failure clears the account cache.
 */
package com.ixnolix.base.login.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.agent.UIKitAgent;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.app.common.preference.SysPreferences;
import com.ixnolix.base.login.api.bizs.IRegistBiz;
import com.ixnolix.base.login.api.bizs.impl.RegistBiz;
import com.ixnolix.base.login.api.views.IRegistView;

/**注册处理
 */

public class RegistPresenter {

    private IRegistView registView = null;
    private IRegistBiz registBiz = null;

    public RegistPresenter(IRegistView registView) {
        this.registView = registView;
    }

    /**
     * On success only the server message is passed on; the returned payload is ignored.
     */
    public void getSmsAuthCode(Context context, String smssign, int type, String mobile, String signKey, String encryptKey){
        if (registBiz == null) registBiz = new RegistBiz();
        registBiz.getSmsAuthCode(context, smssign, type, mobile, signKey, encryptKey, new TResultCallback<Object>(context) {
            @Override
            protected void doSuccess(Object items, String msg) {
                registView.onGetSmsSuccess(msg);
            }
            @Override
            protected void doFailure(int errorCode, String error) {
                registView.onGetSmsFailure(error);
            }
        });
    }

    public void regist(Context context, String phone, String password, String smsCode){
        if (registBiz == null) registBiz = new RegistBiz();
        registBiz.regist(context, phone, password, smsCode, new TResultCallback<JSONObject>(context) {
            @Override
            protected void doSuccess(JSONObject items, String msg) {
                // true sends the final outcome to the registration callbacks.
                loginByNetEase(items, msg, true);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                TAgent.getIntance().getAccountCache().clear();
                registView.onRegistFailure(error);
            }
        });
    }

    public void findPassword(Context context, String phone, String password, String smsCode){
        if (registBiz == null) registBiz = new RegistBiz();
        registBiz.findPassword(context, phone, password, smsCode, new TResultCallback<JSONObject>(context) {
            @Override
            protected void doSuccess(JSONObject items, String msg) {
                // Password recovery also logs the user in. Passing false sends the outcome to the
                // find-password callbacks.
                loginByNetEase(items, msg, false);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                TAgent.getIntance().getAccountCache().clear();
                registView.onFindPasswordFailure(error);
            }
        });
    }

    /**
     * isRegist chooses between the registration pair and the find-password pair of view callbacks.
     */
    private void loginByNetEase(JSONObject items, final String msg, final boolean isRegist){
        TAgent.getIntance().getAccountCache().saveUserInfos(items, true);

        TAgent.getIntance().getUiKitAgent().login(SysPreferences.getUserAccount(), SysPreferences.getUserToken(), new UIKitAgent.UIKitLoginCallBack() {
            @Override
            public void loginSuccess() {
                if (isRegist) registView.onRegistSuccess(msg);
                else registView.onFindPasswordSuccess(msg);
            }

            @Override
            public void loginFailure(String error) {
                // A failed UI kit login clears the cache that was filled just above, so the user
                // is not left half logged in.
                TAgent.getIntance().getAccountCache().clear();
                if (isRegist) registView.onRegistFailure(error);
                else registView.onFindPasswordFailure(error);
            }
        });
    }
}
