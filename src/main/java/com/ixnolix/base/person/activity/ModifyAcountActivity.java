/*
 * Lets the user set a payout account number and real name. onCreate finds the views, wires the
 * save button and prefills both fields from the cached user's pay account info. On save, both
 * fields must be non-empty; then a progress dialog is shown and SaveAcountPresenter is called. The
 * presenter reports back through saveAcountSuccess or saveAcountFailure, and each closes the
 * progress dialog and shows the message it receives.
 */
package com.ixnolix.base.person.activity;

import android.os.Bundle;
import android.view.View;

import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.person.api.presenter.SaveAcountPresenter;
import com.ixnolix.base.person.api.views.ISaveAcountView;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.ui.edittext.NotAllowedEmojiEditText;

/**
 * 功能：设置支付宝账号 
 */
public class ModifyAcountActivity extends BaseActivity implements ISaveAcountView, View.OnClickListener {
	private NotAllowedEmojiEditText mAlipayAccountEt = null;// 支付宝账号
	private NotAllowedEmojiEditText mRealNameEt = null;// 真实姓名
	
	private SaveAcountPresenter presenter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_account);
		super.initToolbar(R.string.text_person_117, true, false);
		
		// Views must be found before the listeners and the prefill use them.
		initViews();
		setListeners();
		showDatas();
	}
	
	@Override
	protected int setTitleTextColor() {
		return R.color.color_333333;
	}
	
	private void initViews() {
		mAlipayAccountEt = (NotAllowedEmojiEditText) findView(R.id.et_alipay_account);
		mRealNameEt = (NotAllowedEmojiEditText) findView(R.id.et_real_name);
	}
	
	private void setListeners() {
		findView(R.id.btn_save).setOnClickListener(this);
	}
	
	private void showDatas() {
		// Only non-empty cached values are written into the fields.
		String account = TAgent.getIntance().getAccountCache().getUserInfo().getPayAccountInfo().getAccount();
		if(!StringUtil.isEmpty(account)) {
			mAlipayAccountEt.setText(account);
		}
		String username = TAgent.getIntance().getAccountCache().getUserInfo().getPayAccountInfo().getName();
		if(!StringUtil.isEmpty(username)) {
			mRealNameEt.setText(username);
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_save) {
			// The account is checked before the name, so an empty account shows its toast first.
			if(StringUtil.isEmpty(mAlipayAccountEt.getText().toString())) {
				ToastDialog.showToast(this, R.string.text_person_147);
				return;
			}
			if(StringUtil.isEmpty(mRealNameEt.getText().toString())) {
				ToastDialog.showToast(this, R.string.text_person_148);
				return;
			}
			// The presenter is created on the first save and reused afterwards.
			if(presenter == null)
				presenter = new SaveAcountPresenter(this);
			ProgressMaker.showProgressDialog(this);
			presenter.saveAcount(this, mAlipayAccountEt.getText().toString(), mRealNameEt.getText().toString());
		}
	}

	@Override
	public void saveAcountSuccess(String mes) {
		// Both callbacks close the progress dialog opened in onClick.
		ProgressMaker.dismissProgressDialog();
		ToastDialog.showToast(this, mes);
	}

	@Override
	public void saveAcountFailure(String error) {
		ProgressMaker.dismissProgressDialog();
		ToastDialog.showToast(this, error);
	}
}
