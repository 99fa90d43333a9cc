/*
 * Drives a four-step phone sign-in screen from the single step field. showStep toggles the visible
 * inputs and relabels the main button. onClick checks the inputs for the current step and calls
 * LoginPresenter or RegistPresenter. The callbacks close the progress dialog and then either move
 * to another step or, on login, registration or password reset, end in loggedIn.
 */
package com.ixnolix.base.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.api.APIServiceGenerator;
import com.ixnolix.base.app.common.preference.SysPreferences;
import com.ixnolix.base.app.common.preference.UserPreferences;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.framework.activity.WebActivity;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.login.api.bizs.impl.RegistBiz;
import com.ixnolix.base.login.api.presenter.LoginPresenter;
import com.ixnolix.base.login.api.presenter.RegistPresenter;
import com.ixnolix.base.login.api.views.ILoginView;
import com.ixnolix.base.login.api.views.IRegistView;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;

/**
 * 手机号登录：先输入手机号，已注册的输入密码登录，未注册的用短信验证码注册；忘记密码时用验证码重设密码
 */
public class MobileInputActivity extends BaseActivity implements ILoginView, IRegistView, View.OnClickListener {

    /** 1 输入手机号，2 密码登录，3 注册，4 找回密码 */
    private int step = 1;
    private EditText phoneEt, passwordEt, codeEt;
    private LoginPresenter loginPresenter;
    private RegistPresenter registPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_input);
        phoneEt = findView(R.id.et_phone);
        passwordEt = findView(R.id.et_password);
        codeEt = findView(R.id.et_sms_code);
        // Prefills the last number that logged in successfully, which loggedIn saves.
        String lastPhone = UserPreferences.getLoginedSuccessUserPhone();
        if (!StringUtil.isEmpty(lastPhone)) phoneEt.setText(lastPhone);
        findView(R.id.btn_next).setOnClickListener(this);
        findView(R.id.btn_get_code).setOnClickListener(this);
        findView(R.id.tv_forget).setOnClickListener(this);
        findView(R.id.tv_agreement).setOnClickListener(this);
        findView(R.id.iv_back).setOnClickListener(this);
        loginPresenter = new LoginPresenter(this);
        registPresenter = new RegistPresenter(this);
        // Sets step 1 explicitly so the layout matches the step, even though the field already
        // starts at 1.
        showStep(1);
    }

    private void showStep(int s) {
        step = s;
        // The phone can be edited only in step 1, so steps 2 to 4 submit the number that was
        // entered there.
        phoneEt.setEnabled(s == 1);
        // The password row shows in steps 2 to 4, the code row only in steps 3 and 4, and the
        // forget link only in step 2.
        findView(R.id.ll_password).setVisibility(s == 1 ? View.GONE : View.VISIBLE);
        findView(R.id.ll_sms_code).setVisibility(s == 3 || s == 4 ? View.VISIBLE : View.GONE);
        findView(R.id.tv_forget).setVisibility(s == 2 ? View.VISIBLE : View.GONE);
        // labels is indexed by s - 1, so s must be 1 to 4; for example, step 3 picks
        // text_login_regist. Any other value throws.
        int[] labels = {R.string.text_login_next, R.string.text_login_login, R.string.text_login_regist, R.string.text_login_reset};
        ((android.widget.Button) findView(R.id.btn_next)).setText(labels[s - 1]);
    }

    private String phone() {
        return phoneEt.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // The password is read untrimmed, so spaces count toward its length, while the code is
        // trimmed.
        String password = passwordEt.getText().toString();
        String code = codeEt.getText().toString().trim();
        if (v.getId() == R.id.iv_back) {
            // Back from a later step returns to step 1 instead of leaving the screen.
            if (step == 1) finish();
            else showStep(1);
        } else if (v.getId() == R.id.tv_agreement) {
            WebActivity.actionStart(this, APIServiceGenerator.api_H5_User_Agreement());
        } else if (v.getId() == R.id.tv_forget) {
            showStep(4);
        } else if (v.getId() == R.id.btn_get_code) {
            // Step 4 asks for a reset code, and every other step passes 1. This branch comes
            // before the step checks, so getting a code needs no password.
            registPresenter.getSmsAuthCode(this, getString(R.string.text_app_1), step == 4 ? RegistBiz.SMS_TYPE_FIND_PASSWORD : 1,
                    phone(), SysPreferences.getSmsSignKey(), SysPreferences.getSmsEncryptKey());
        } else if (step == 1) {
            // Accepts exactly 11 digits starting with 1. A 10-digit entry, for example, is
            // rejected before any request is sent.
            if (!phone().matches("1\\d{10}")) {
                ToastDialog.showToast(this, R.string.text_login_phone_error);
                return;
            }
            // The progress dialog stays up until a checkMobile callback dismisses it.
            ProgressMaker.showProgressDialog(this);
            loginPresenter.checkMobile(this, phone());
        } else if (password.length() < 6) {
            // Reached in steps 2, 3 and 4 alike, so fewer than 6 characters blocks login,
            // registration and reset.
            ToastDialog.showToast(this, R.string.text_login_password_error);
        } else if (step == 2) {
            ProgressMaker.showProgressDialog(this);
            loginPresenter.login(this, phone(), password);
        } else if (StringUtil.isEmpty(code)) {
            // Only steps 3 and 4 get this far, and both need the SMS code.
            ToastDialog.showToast(this, R.string.text_login_code_error);
        } else {
            ProgressMaker.showProgressDialog(this);
            // Step 3 registers. Step 4 resets the password using the new password and the code.
            if (step == 3) registPresenter.regist(this, phone(), password, code);
            else registPresenter.findPassword(this, phone(), password, code);
        }
    }

    @Override
    public void onBackPressed() {
        // Works like the back icon: a later step goes back to step 1.
        if (step != 1) showStep(1);
        else super.onBackPressed();
    }

    private void loggedIn(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);
        // Saves the number in the field at this moment, which onCreate will prefill next time.
        UserPreferences.saveLoginedSuccessUserPhone(phone());
        // Finishes after starting the main screen so that back does not return here.
        TAgent.getIntance().intoMainActivity(this);
        finish();
    }

    private void failed(String error) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, error);
    }

    @Override
    public void checkMobileSuccess(boolean isExist) {
        ProgressMaker.dismissProgressDialog();
        // A registered number goes to password login, and an unknown one goes to registration.
        showStep(isExist ? 2 : 3);
    }

    @Override
    public void checkMobileFailure(String error) {
        failed(error);
    }

    @Override
    public void loginSuccess(String mes) {
        loggedIn(mes);
    }

    @Override
    public void loginFailure(String error) {
        failed(error);
    }

    /**
     * SMS results only show a toast, because no progress dialog was opened for that request.
     */
    @Override
    public void onGetSmsSuccess(String msg) {
        ToastDialog.showToast(this, msg);
    }

    @Override
    public void onGetSmsFailure(String error) {
        ToastDialog.showToast(this, error);
    }

    @Override
    public void onRegistSuccess(String msg) {
        loggedIn(msg);
    }

    @Override
    public void onRegistFailure(String error) {
        failed(error);
    }

    @Override
    public void onFindPasswordSuccess(String msg) {
        loggedIn(msg);
    }

    @Override
    public void onFindPasswordFailure(String error) {
        failed(error);
    }
}
