/*
 * Loads the recharge goods list and creates recharge orders through one IRechargeBiz, created on
 * first use, and reports to an IRechargeView. createOrder follows the same flow as the VIP
 * purchase and hands the order payload to the view as a string.
 */
package com.ixnolix.base.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.person.api.bizs.IRechargeBiz;
import com.ixnolix.base.person.api.bizs.impl.RechargeBiz;
import com.ixnolix.base.person.api.views.IRechargeView;

public class RechargePresenter {

    private IRechargeView chargeView = null;
    private IRechargeBiz chargeBiz = null;

    public RechargePresenter(IRechargeView chargeView) {
        this.chargeView = chargeView;
    }

    public void createOrder(Context context, int id, String pay_method) {
        if(chargeBiz == null) {
            chargeBiz = new RechargeBiz();
        }
        chargeBiz.createOrderInfo(context, id, pay_method, new TResultCallback<Object>(context) {
            @Override
            protected void doSuccess(Object items, String msg) {
                // The view gets the payload only as its toString text.
                chargeView.createOrder(items.toString());
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                chargeView.createOrderFail(error);
            }
        });
    }

    public void getGoodsList(Context context) {
        if(chargeBiz == null) {
            chargeBiz = new RechargeBiz();
        }
        chargeBiz.getGoodsList(context, new TResultCallback<JSONObject>(context) {
            @Override
            protected void doSuccess(JSONObject items, String msg) {

                // list and is_wechat_pay are optional. A missing list gives the view null, and a
                // missing flag gives false.
                JSONArray array = null;
                if(items.containsKey("list")) {
                    array = items.getJSONArray("list");
                }

                boolean is_wechat_pay = false;
                if(items.containsKey("is_wechat_pay")) {
                    is_wechat_pay = items.getBooleanValue("is_wechat_pay");
                }

                // corn is read with getString, so it reaches the view as text, and as null when
                // the key is absent.
                chargeView.getGoodsListSuccess(array, items.getString("corn"), is_wechat_pay);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                chargeView.getGoodsListFailure(error);
            }
        });
    }

}
