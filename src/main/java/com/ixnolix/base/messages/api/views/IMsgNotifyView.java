/*
 * Receives MsgNotifyPresenter results: a notice page with the echoed refresh flag, or an error
 * message.
 */
package com.ixnolix.base.messages.api.views;

import com.alibaba.fastjson.JSONArray;

public interface IMsgNotifyView {

    //获取通知消息列表 成功回调
    void getMsgListSuccess(JSONArray data, boolean isrefresh);

    //获取通知消息列表 失败回调
    void getMsgListFailure(String errorMsg);
}
