package com.ixnolix.base.person.api.views;

import com.alibaba.fastjson.JSONArray;

public interface IRechargeView {
    /**
     * Goods arrive as a fastjson array, with the coin balance and the isWechatPay flag.
     */
    void getGoodsListSuccess(JSONArray goods, String corn, boolean isWechatPay);

    void getGoodsListFailure(String error);

    void createOrder(String result);

    void createOrderFail(String msg);
}
