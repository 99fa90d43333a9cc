/*
 * Withdrawal screen that shows earnings and the payout account from the cached user info and
 * withdraws a whole-yuan amount. Each onResume redraws from the cache and asks the presenter for
 * the newest wallet, then redraws again when that succeeds. A withdrawal needs a payout account
 * and an amount from the configured minimum up to the withdrawable balance. The progress dialog
 * opened for it is closed by either withdrawal callback.
 */
package com.ixnolix.base.person.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.person.api.model.UserInfo;
import com.ixnolix.base.person.api.presenter.GetMyMoneyPresenter;
import com.ixnolix.base.person.api.views.IGetMoneyView;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;

/**
 * 提现：收益（金币及可提现金额）、支付宝账号，输入金额（元，不少于最低金额）提现；可进入提现记录和修改账号
 */
public class GetMoneyActivity extends BaseActivity implements IGetMoneyView, View.OnClickListener {

    private TextView cornTv, rmbTv, accountTv;
    private EditText amountEt;
    private GetMyMoneyPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_money);
        initToolbar(R.string.text_person_get_money, true, false);
        cornTv = findView(R.id.tv_get_corn);
        rmbTv = findView(R.id.tv_get_corn_rmb);
        accountTv = findView(R.id.tv_account);
        amountEt = findView(R.id.et_amount);
        findView(R.id.btn_get_money).setOnClickListener(this);
        findView(R.id.rl_account).setOnClickListener(this);
        findView(R.id.btn_record).setOnClickListener(this);
        // The presenter is created here, before onResume first uses it.
        presenter = new GetMyMoneyPresenter(this);
    }

    @Override
    protected int setTitleTextColor() {
        return R.color.color_333333;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cached values are drawn at once, so the screen is filled while the wallet request is in
        // flight.
        show();
        presenter.getNewestWallet(this);
    }

    private void show() {
        UserInfo info = TAgent.getIntance().getAccountCache().getUserInfo();
        cornTv.setText(String.valueOf(info.getWalletInfo().getGet_corn()));
        rmbTv.setText(StringUtil.format(this, R.string.text_sys_18, info.getWalletInfo().getGet_corn_rmb()));
        String account = info.getPayAccountInfo().getAccount();
        // With no account, a prompt string is shown; otherwise the account and the holder name are
        // joined by a space.
        accountTv.setText(StringUtil.isEmpty(account) ? getString(R.string.text_person_117) : account + " " + info.getPayAccountInfo().getName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_account) {
            startActivity(new Intent(this, ModifyAcountActivity.class));
        } else if (v.getId() == R.id.btn_record) {
            startActivity(new Intent(this, RecordGetMoneyActivity.class));
        } else if (v.getId() == R.id.btn_get_money) {
            UserInfo info = TAgent.getIntance().getAccountCache().getUserInfo();
            // The amount is not read at all while no payout account is set.
            if (StringUtil.isEmpty(info.getPayAccountInfo().getAccount())) {
                ToastDialog.showToast(this, R.string.text_person_147);
                return;
            }
            String text = amountEt.getText().toString().trim();
            // Only 1 to 7 digits are parsed, which keeps the value within int range. Empty,
            // signed, decimal or longer input becomes 0 and so fails the minimum check. For
            // example, "150" gives 150 and "12.5" gives 0.
            int yuan = text.matches("\\d{1,7}") ? Integer.parseInt(text) : 0;
            if (yuan < OptionsConfig.CORNS_GET_MIN_YUAN) {
                ToastDialog.showToast(this, StringUtil.format(this, R.string.text_person_get_money_min, OptionsConfig.CORNS_GET_MIN_YUAN));
            } else if (yuan > info.getWalletInfo().getGet_corn_rmb()) {
                ToastDialog.showToast(this, R.string.text_person_get_money_over);
            } else {
                ProgressMaker.showProgressDialog(this);
                presenter.getMyMoney(this, yuan);
            }
        }
    }

    @Override
    public void getNewestWalletSuccess(String msg) {
        show();
    }

    @Override
    public void getNewestWalletFailure(String error) {
        ToastDialog.showToast(this, error);
    }

    @Override
    public void getMoneySuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);
        // After a success the amount field is cleared and the cached values are redrawn.
        amountEt.setText("");
        show();
    }

    @Override
    public void getMoneyFailure(String error) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, error);
    }
}
