/*
 * Loads the gift list and sends gifts through IGiftBiz, then hands the results to IGiftView. Both
 * requests show a progress dialog first. On success, both write the returned coin balance ("corn")
 * into the account cache before they notify the view, so the cache and the screen get the same
 * number. Failures go straight to the view's onError with the code and text from the callback.
 */
package com.ixnolix.base.home.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.home.api.bizs.IGiftBiz;
import com.ixnolix.base.home.api.bizs.impl.GiftBiz;
import com.ixnolix.base.home.api.model.GiftVo;
import com.ixnolix.base.home.api.views.IGiftView;

import java.util.List;

public class GiftPresenter {
    private IGiftBiz giftBiz;
    private IGiftView giftView;

    public GiftPresenter(IGiftView giftView) {
        this.giftView = giftView;
        // The biz object is created once here and shared by both requests.
        giftBiz = new GiftBiz();
    }

    public void getGiftList(Context context){
        ProgressMaker.showProgressDialog(context);
        giftBiz.getGiftList(context, new TResultCallback<JSONObject>(context) {
            @Override
            protected void doSuccess(JSONObject item, String msg) {
                // The float balance is cut to int by intValue, so 12.9 becomes 12. The response
                // must contain "corn", or the unboxing fails.
                TAgent.getIntance().getAccountCache().changeInfos(null, 0, item.getFloat("corn").intValue());
                // The "gift" field is read as a JSON array string and bound to GiftVo by field
                // name.
                List<GiftVo> giftList = JSON.parseArray(item.getString("gift"), GiftVo.class);
                giftView.getGiftListSuccess(giftList,item.getFloat("corn").intValue());
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                giftView.onError(errorCode, error);
            }
        });
    }

    /**
     * uid, giftId and price are passed to the biz unchanged, and price stays a string.
     */
    public void sendGift(Context context,String uid, String giftId, String price){
        ProgressMaker.showProgressDialog(context);
        giftBiz.sendGift(context, uid, giftId, price, new TResultCallback<JSONObject>(context) {
            @Override
            protected void doSuccess(JSONObject items, String msg) {
                // Parsed once and used for both the cache and the view, so the two never differ.
                int leftGold = items.getFloat("corn").intValue();
                TAgent.getIntance().getAccountCache().changeInfos(null, 0, leftGold);
                giftView.sendGiftSuccess(msg, leftGold);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                giftView.onError(errorCode, error);
            }
        });
    }
}
