/*
 * Links a notice list screen to MsgNotifyBiz. getSysMsgList lazily creates the biz and requests a
 * page. It then delivers the JSONArray, or the error message, to the IMsgNotifyView given at
 * construction, with isrefresh returned exactly as passed in.
 */
package com.ixnolix.base.messages.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.messages.api.bizs.IMsgNotifyBiz;
import com.ixnolix.base.messages.api.bizs.impl.MsgNotifyBiz;
import com.ixnolix.base.messages.api.views.IMsgNotifyView;

public class MsgNotifyPresenter {

    private IMsgNotifyBiz msgNotifyBiz;
    private IMsgNotifyView notifyView;

    public MsgNotifyPresenter(IMsgNotifyView iView){
        notifyView = iView;
    }

    /**
     * 获取通知消息列表
     * isrefresh = false时，注意id用列表中的最后id
     */
    public void getSysMsgList(Context context, String id, final boolean isrefresh){

        // The biz is built on the first request and shared by later ones.
        if(msgNotifyBiz == null)
            msgNotifyBiz = new MsgNotifyBiz();

        msgNotifyBiz.getSysMsgList(context, id, new TResultCallback<JSONArray>(context) {

            @Override
            protected void doSuccess(JSONArray data, String msg) {
                notifyView.getMsgListSuccess(data, isrefresh);
            }

            @Override
            protected void doFailure(int errorCode, String errorMsg) {
                notifyView.getMsgListFailure(errorMsg);
            }
        });
    }
}
