package com.ixnolix.base.messages.api.views;

import com.alibaba.fastjson.JSONArray;

/**
 * isreload in the success callback is MsgNotifyPresenter's isrefresh flag.
 */
public interface IMsgNotifyView {

    //获取通知消息列表 成功回调
    void getMsgListSuccess(JSONArray data, boolean isreload);

    //获取通知消息列表 失败回调
    void getMsgListFailure(String errorMsg);
}
