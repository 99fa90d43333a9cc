/*
 * Links a visitor list screen to GuestBiz. getGuest lazily creates the biz and requests a page. It
 * then sends the JSONArray result, or the error message, to the IGuestView given at construction,
 * passing isrefresh back untouched.
 */
package com.ixnolix.base.messages.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.messages.api.bizs.IGuestBiz;
import com.ixnolix.base.messages.api.bizs.impl.GuestBiz;
import com.ixnolix.base.messages.api.views.IGuestView;

public class GuestPresenter {

    private IGuestBiz guestBiz;
    private IGuestView guestView;

    public GuestPresenter(IGuestView iView){
        guestView = iView;
    }

    /**
     * 获取来访列表
     * isrefresh = false时，注意id用列表中的最后id
     */
    public void getGuest(Context context, String id, final boolean isrefresh){

        // The biz is created once per presenter and reused afterwards.
        if(guestBiz == null)
            guestBiz = new GuestBiz();

        guestBiz.getGuests(context, id, new TResultCallback<JSONArray>(context) {

            @Override
            protected void doSuccess(JSONArray data, String msg) {
                guestView.loadGuestSuccess(data, isrefresh);
            }

            @Override
            protected void doFailure(int errorCode, String errorMsg) {
                guestView.loadGuestFailure(errorMsg);
            }
        });
    }
}
