/*
 * Creates a VIP purchase order through an IBuyVIPBiz that is built on first use. The view receives
 * the order payload as a string on success, or the error text on failure.
 */
package com.ixnolix.base.person.api.presenter;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.person.api.bizs.IBuyVIPBiz;
import com.ixnolix.base.person.api.bizs.impl.BuyVIPBiz;
import com.ixnolix.base.person.api.views.IBuyVIPView;

public class BuyVIPPresenter {

    private IBuyVIPView buyVIPView = null;
    private IBuyVIPBiz buyVIPBiz = null;

    public BuyVIPPresenter(IBuyVIPView buyVIPView) {
        this.buyVIPView = buyVIPView;
    }

    public void createOrder(Context context, int id, String pay_method) {
        if(buyVIPBiz == null) {
            buyVIPBiz = new BuyVIPBiz();
        }
        buyVIPBiz.createOrderInfo(context, id, pay_method, new TResultCallback<Object>(context) {
            @Override
            protected void doSuccess(Object items, String msg) {
                // The payload reaches the view only through toString, so the view gets whatever
                // text form the biz returned instead of a typed object.
                buyVIPView.createOrder(items.toString());
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                buyVIPView.createOrderFail(error);
            }
        });
    }
}
