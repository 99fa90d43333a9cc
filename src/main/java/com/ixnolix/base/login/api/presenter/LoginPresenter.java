/*
 * Connects the login screens to the server. Phone login, loginByWechat and mobile checks all go
 * through a LoginBiz created on first use, and results return to the ILoginView. A successful
 * server login is not reported yet: the user info is saved first, then the UI kit login runs with
 * the stored account and token. Only the outcome of that second step reaches the view, and a
 * failure at either step clears the account cache.
 */
package com.ixnolix.base.login.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.agent.UIKitAgent;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.app.common.preference.SysPreferences;
import com.ixnolix.base.login.api.bizs.ILoginBiz;
import com.ixnolix.base.login.api.bizs.impl.LoginBiz;
import com.ixnolix.base.login.api.views.ILoginView;

public class LoginPresenter {

    private ILoginView loginView = null;
    private ILoginBiz loginBiz = null;

    public LoginPresenter(ILoginView loginView) {
        this.loginView = loginView;
    }

    public void login(Context context, String phone, String password){
        // Created on first use and reused by every later call on this presenter.
        if (loginBiz == null) loginBiz = new LoginBiz();
        loginBiz.loginByPhone(context, phone, password, new TResultCallback<JSONObject>(context) {
            @Override
            protected void doSuccess(JSONObject items, String msg) {
                loginByNetEase(items, msg);
            }
            @Override
            protected void doFailure(int errorCode, String error) {
                // The account cache is cleared on failure so that no stale account state is left
                // behind.
                TAgent.getIntance().getAccountCache().clear();
                loginView.loginFailure(error);
            }
        });
    }
    private void loginByNetEase(JSONObject items, final String msg){
        // The cache is filled before the UI kit login, which reads its account and token from
        // SysPreferences.
        TAgent.getIntance().getAccountCache().saveUserInfos(items, true);

        TAgent.getIntance().getUiKitAgent().login(SysPreferences.getUserAccount(), SysPreferences.getUserToken(), new UIKitAgent.UIKitLoginCallBack() {
            @Override
            public void loginSuccess() {
                loginView.loginSuccess(msg);
            }

            @Override
            public void loginFailure(String error) {
                TAgent.getIntance().getAccountCache().clear();
                loginView.loginFailure(error);
            }
        });
    }

    public void checkMobile(Context context, String mobile){
        if (loginBiz == null) loginBiz = new LoginBiz();
        loginBiz.checkMobile(context, mobile, new TResultCallback<JSONObject>(context) {
            @Override
            protected void doSuccess(JSONObject items, String msg) {
                // A status of 1 gives true and any other value gives false. A response without
                // "status" is reported as a check failure with a fixed message.
                if (items.containsKey("status")) loginView.checkMobileSuccess(1 == items.getIntValue("status") ? true : false);
                else loginView.checkMobileFailure("服务端错误，请稍后重试");
            }
            @Override
            protected void doFailure(int errorCode, String error) {
                loginView.checkMobileFailure(error);
            }
        });
    }

    /**
     * Follows the same two-step path as login; only the server endpoint differs.
     */
    public void loginByWechat(Context context, String access_token, String type, String unionId, String nickname){
        if (loginBiz == null) loginBiz = new LoginBiz();
        loginBiz.loginByWechat(context, access_token, type, unionId, nickname, new TResultCallback<JSONObject>(context) {
            @Override
            protected void doSuccess(JSONObject items, String msg) {
                loginByNetEase(items, msg);
            }
            @Override
            protected void doFailure(int errorCode, String error) {
                TAgent.getIntance().getAccountCache().clear();
                loginView.loginFailure(error);
            }
        });
    }


}
