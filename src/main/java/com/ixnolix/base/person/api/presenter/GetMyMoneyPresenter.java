/*
 * Fetches wallet figures from the server and copies them into the account cache held by TAgent,
 * then tells the IGetMoneyView. Both requests share one IGetMoneyBiz that is created on first use.
 * getNewestWallet sends nothing but the context; getMyMoney sends an amount of corn and stores the
 * balances the server returns. The cache is written before the view callback, so a success handler
 * that rereads the cache sees the new values.
 */
package com.ixnolix.base.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.person.api.bizs.IGetMoneyBiz;
import com.ixnolix.base.person.api.bizs.impl.GetMoneyBiz;
import com.ixnolix.base.person.api.views.IGetMoneyView;

public class GetMyMoneyPresenter {

    private IGetMoneyView getMoneyView = null;
    private IGetMoneyBiz getMoneyBiz = null;

    public GetMyMoneyPresenter(IGetMoneyView getMoneyView) {
        this.getMoneyView = getMoneyView;
    }

    public void getNewestWallet(Context context) {
        if(getMoneyBiz == null) {
            getMoneyBiz = new GetMoneyBiz();
        }
        getMoneyBiz.getNewestWallet(context, new TResultCallback<JSONObject>(context) {
            @Override
            protected void doSuccess(JSONObject items, String msg) {

                // Each field is optional, and only keys present in the response are written, so a
                // missing key leaves the cached value as it was. corn is stored as an int under
                // code 0, withdrawal under 5 and money under 11 as JSON objects.
                if(items.containsKey("corn")) {
                    TAgent.getIntance().getAccountCache().changeInfos(null, 0, items.getIntValue("corn"));
                }

                if(items.containsKey("withdrawal")) {
                    TAgent.getIntance().getAccountCache().changeInfos(null, 5, items.getJSONObject("withdrawal"));
                }

                if(items.containsKey("money")) {
                    TAgent.getIntance().getAccountCache().changeInfos(null, 11, items.getJSONObject("money"));
                }

                getMoneyView.getNewestWalletSuccess(msg);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                getMoneyView.getNewestWalletFailure(error);
            }
        });
    }

    /**
     * corn is the amount sent in the request; the server's reply, not this argument, is what gets
     * cached.
     */
    public void getMyMoney(Context context, int corn) {
        if(getMoneyBiz == null) {
            getMoneyBiz = new GetMoneyBiz();
        }
        // This reply is not checked for withdrawal, so only corn and money are refreshed in the
        // cache.
        getMoneyBiz.getMoney(context, corn, new TResultCallback<JSONObject>(context) {
            @Override
            protected void doSuccess(JSONObject items, String msg) {

                if(items.containsKey("corn")) {
                    TAgent.getIntance().getAccountCache().changeInfos(null, 0, items.getIntValue("corn"));
                }

                if(items.containsKey("money")) {
                    TAgent.getIntance().getAccountCache().changeInfos(null, 11, items.getJSONObject("money"));
                }
                getMoneyView.getMoneySuccess(msg);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                getMoneyView.getMoneyFailure(error);
            }
        });
    }
}
