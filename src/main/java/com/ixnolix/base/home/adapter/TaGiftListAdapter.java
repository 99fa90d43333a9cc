/*
 * Gift grid for another user's profile that adds no behaviour of its own: it passes the context,
 * cell layout and gift list straight to GiftListAdapter.
 */
package com.ixnolix.base.home.adapter;

import android.content.Context;

import com.ixnolix.base.home.api.model.GiftVo;

import java.util.List;

/**
 * 他人主页收到的礼物网格
 */
public class TaGiftListAdapter extends GiftListAdapter {

    public TaGiftListAdapter(Context context, int layoutId, List<GiftVo> data) {
        super(context, layoutId, data);
    }
}
