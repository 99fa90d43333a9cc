/*
 * Drives a row of indicator dots for a paged banner, with one dot per page and only the dot at
 * currentItem enabled. setNewSize resets the selection to the first page and rebinds every dot,
 * while refresh moves the selection and rebinds just the affected dots.
 */
package com.ixnolix.base.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnolix.base.R;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;

/**
 * 轮播图的指示点
 *
 */
public class PointsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private LayoutInflater mInflater = null;
    private int size;
    private int currentItem = 0;

    public PointsAdapter(Context context, int size) {
        this.mInflater = LayoutInflater.from(context);
        this.size = size;
    }

    public void setNewSize(int size) {
        this.size = size;
        this.currentItem = 0;
        notifyDataSetChanged();
    }

    /**
     * Notifying both the old and the new position redraws the dot being turned off and the one
     * being turned on. If position equals the old value, the same item is notified twice.
     */
    public void refresh(int position) {
        int old = currentItem;
        currentItem = position;
        notifyItemChanged(old);
        notifyItemChanged(currentItem);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_dot, null);
        return new BaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Passes true only when the position equals currentItem.
        holder.setEnabled(R.id.iv_dot, currentItem == position);
    }

    /**
     * A size of 0 or 1 gives an empty list, so a single-page banner shows no dots; a size of 3
     * gives three dots.
     */
    @Override
    public int getItemCount() {
        // 少于两页时不显示指示点
        return size < 2 ? 0 : size;
    }
}
