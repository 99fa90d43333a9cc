/*
 * Callbacks delivering the gift list and send results, each with the remaining gold, and coded
 * errors.
 */
package com.ixnolix.base.home.api.views;

import com.ixnolix.base.home.api.model.GiftVo;

import java.util.List;

public interface IGiftView {

    void getGiftListSuccess(List<GiftVo> giftList, int left_gold);

    void sendGiftSuccess(String msg, int left_gold);

    void onError(int code, String msg);
}
