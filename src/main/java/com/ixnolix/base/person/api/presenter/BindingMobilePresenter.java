/*
 * Drives a phone-binding screen. It asks a RegistBiz for an SMS code, then submits the phone, code
 * and password to bind, and forwards each outcome to the IBindingMobileView callbacks. Whichever
 * method runs first creates the RegistBiz, and later calls reuse it. After a successful bind, the
 * cached account's phone field is overwritten with a masked copy of the number.
 */
package com.ixnolix.base.person.api.presenter;

import android.content.Context;

import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.login.api.bizs.impl.RegistBiz;
import com.ixnolix.base.person.api.views.IBindingMobileView;

public class BindingMobilePresenter {

    private IBindingMobileView bindingMobileView = null;
    private RegistBiz registBiz = null;

    public BindingMobilePresenter(IBindingMobileView bindingMobileView) {
        this.bindingMobileView = bindingMobileView;
    }

    /**
     * phone is final so the anonymous callback can capture it; sign, time and deviceId are passed
     * through to the biz without being checked here.
     */
    public void getSmsAuthCode(Context context, final String phone, String sign, String time, String deviceId) {
        if(registBiz == null) {
            registBiz = new RegistBiz();
        }
        // The literal 0 goes between sign and phone as a further request argument. On success the
        // view gets only the message string, and on failure only the error text, not the error
        // code.
        registBiz.getSmsAuthCode(context, sign, 0, phone, time, deviceId, new TResultCallback<Object>(context) {
            @Override
            protected void doSuccess(Object items, String msg) {
                bindingMobileView.onGetSmsSuccess(msg);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                bindingMobileView.onGetSmsFailure(error);
            }
        });
    }

    public void bindingPhone(Context context, final String phone, String authCode, String password) {
        if(registBiz == null) {
            registBiz = new RegistBiz();
        }
        registBiz.bindingPhone(context, phone, authCode, password, new TResultCallback<Object>(context) {
            @Override
            protected void doSuccess(Object items, String msg) {
                bindingMobileView.onBindingSuccess(msg);
                // Keeps the first three characters and characters 7 to 10: 12345678901 becomes
                // 123****8901. phone must have at least 11 characters or substring throws. The
                // view has already been told of success before this runs.
                String show_phone = phone.substring(0,3) + "****" + phone.substring(7,11);
                // 12: phone field of the cached account
                TAgent.getIntance().getAccountCache().changeInfos(null, 12, show_phone);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                bindingMobileView.onBindingFailure(error);
            }
        });
    }
}
