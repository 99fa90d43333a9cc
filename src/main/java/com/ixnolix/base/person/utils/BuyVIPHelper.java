/*
 * Runs a VIP purchase for a host activity. doVip shows a progress dialog and asks the presenter to
 * create an order for the given type and channel. On success the returned charge string is passed
 * to the Ping++ PaymentActivity, started for a result. The host must forward its onActivityResult
 * here, which closes the dialog and shows a message for the payment outcome, finishing the host
 * activity on success.
 */
package com.ixnolix.base.person.utils;

import android.app.Activity;
import android.content.Intent;

import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.ixnolix.base.R;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.person.api.presenter.BuyVIPPresenter;
import com.ixnolix.base.person.api.views.IBuyVIPView;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;

public class BuyVIPHelper {

    private Activity mContext = null;

    public BuyVIPHelper(Activity ctx) {
        mContext = ctx;
    }

    private BuyVIPPresenter presenter = null;

    /**
     * The presenter and its callback are created once on first use; later calls reuse them and
     * only show the dialog and request a new order.
     */
    public void doVip(String channel, int type) {
        if (presenter == null) {
            presenter = new BuyVIPPresenter(new IBuyVIPView() {
                @Override
                public void createOrder(String chargeStr) {
                    // The progress dialog stays open while the payment screen runs;
                    // onActivityResult dismisses it.
                    Intent intent = new Intent(mContext, PaymentActivity.class);

                    intent.putExtra(PaymentActivity.EXTRA_CHARGE, chargeStr);
                    mContext.startActivityForResult(intent, Pingpp.REQUEST_CODE_PAYMENT);
                }

                @Override
                public void createOrderFail(String msg) {
                    ProgressMaker.dismissProgressDialog();
                    ToastDialog.showToast(mContext, msg);
                }
            });
        }
        ProgressMaker.showProgressDialog(mContext);
        presenter.createOrder(mContext, type, channel);
    }

    /**
     * 处理回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            ProgressMaker.dismissProgressDialog();
            if (resultCode == Activity.RESULT_OK) {

                String result = data.getExtras().getString("pay_result");

                if (result.equals("success")) {
                    // 支付成功
                    ToastDialog.showToast(mContext, R.string.text_person_165_1);
                    // Only a successful payment closes the host activity.
                    mContext.finish();
                } else if (result.equals("invalid")) {
                    ToastDialog.showToast(mContext, R.string.text_person_166);
                } else if (result.equals("cancel")) {
                    //取消支付的事件
                    ToastDialog.showToast(mContext, R.string.text_person_167);
                } else if (result.equals("fail")) {
                    //支付失败事件
                    ToastDialog.showToast(mContext, R.string.text_person_168_1);
                }

            } else {
                ToastDialog.showToast(mContext, R.string.text_person_168_1);
            }
        }
    }
}
