/* Replacement for the NIM UIKit multi-type message list adapter base (not served here). */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseMultiItemFetchLoadAdapter(List<T> data) {
        super(data);
    }
}
