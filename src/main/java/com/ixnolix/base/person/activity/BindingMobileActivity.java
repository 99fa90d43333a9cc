/*
 * Screen for binding a phone number: one button asks the presenter to send an SMS code, and the
 * other submits the phone, code and password. The presenter answers through the view callbacks.
 * Only the bind request shows a progress dialog, which each bind callback dismisses, and a
 * successful bind closes the screen.
 */
package com.ixnolix.base.person.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixnolix.base.R;
import com.ixnolix.base.app.common.preference.SysPreferences;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.person.api.presenter.BindingMobilePresenter;
import com.ixnolix.base.person.api.views.IBindingMobileView;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;

/**
 * 功能：绑定手机号（验证码由服务器发到该手机）
 */
public class BindingMobileActivity extends BaseActivity implements IBindingMobileView, View.OnClickListener {

	/**
	 * Created with this activity as its view, so results come back through the callbacks below.
	 */
	private final BindingMobilePresenter presenter = new BindingMobilePresenter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_mobile);
		super.initToolbar(R.string.text_person_bind_phone, true, false);
		findView(R.id.btn_get_code).setOnClickListener(this);
		findView(R.id.btn_save).setOnClickListener(this);
	}

	@Override
	protected int setTitleTextColor() {
		return R.color.color_333333;
	}

	private String text(int id) {
		// Every input is trimmed before it reaches the presenter.
		return ((EditText) findView(id)).getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_get_code) {
			// 签名与密钥同登录页
			presenter.getSmsAuthCode(this, text(R.id.et_phone), getString(R.string.text_app_1), SysPreferences.getSmsSignKey(), SysPreferences.getSmsEncryptKey());
		} else {
			// Any click other than the code button is treated as save, since only these two
			// buttons get this listener in onCreate.
			ProgressMaker.showProgressDialog(this);
			presenter.bindingPhone(this, text(R.id.et_phone), text(R.id.et_sms_code), text(R.id.et_password));
		}
	}

	@Override
	public void onGetSmsFailure(String error) {
		// The SMS callbacks only show a toast, because no progress dialog was opened for that
		// request.
		ToastDialog.showToast(this, error);
	}

	@Override
	public void onGetSmsSuccess(String msg) {
		ToastDialog.showToast(this, msg);
	}

	@Override
	public void onBindingFailure(String error) {
		ProgressMaker.dismissProgressDialog();
		ToastDialog.showToast(this, error);
	}

	@Override
	public void onBindingSuccess(String msg) {
		ProgressMaker.dismissProgressDialog();
		ToastDialog.showToast(this, msg);
		// The screen closes only on success; on failure it stays open so the user can correct the
		// input.
		finish();
	}
}
