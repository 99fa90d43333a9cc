package com.ixnolix.base.person.api.views;

import com.alibaba.fastjson.JSONArray;

public interface IRechargeView {
    /**
     * Goods arrive as a fastjson array, with a message and the isChicken flag.
     */
    void getGoodsListSuccess(JSONArray goods, String error, boolean isChicken);

    void getGoodsListFailure(String error);

    void createOrder(String result);

    void createOrderFail(String msg);
}
