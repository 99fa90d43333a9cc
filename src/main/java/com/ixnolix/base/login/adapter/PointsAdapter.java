/*
 * Draws a row of page-indicator dots in which only the dot at currentItem is enabled. refresh
 * moves the highlight by redrawing just the old and new positions. setNewSize resets the highlight
 * to the first dot and redraws every dot.
 */
package com.ixnolix.base.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnolix.base.R;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;

public class PointsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private LayoutInflater mInflater = null;
    private int size;
    /**
     * The highlighted position; it starts at the first dot.
     */
    private int currentItem = 0;

    public PointsAdapter(Context context, int size) {
        mInflater = LayoutInflater.from(context);
        this.size = size;
    }

    public void setNewSize(int size){
        this.size = size;
        currentItem = 0;
        notifyDataSetChanged();
    }

    /**
     * Example: going from 0 to 2 redraws only positions 0 and 2. If select equals the current
     * item, the same position is simply redrawn twice.
     */
    public void refresh(int select){
        final int old = currentItem;
        currentItem = select;
        notifyItemChanged(old);
        notifyItemChanged(currentItem);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_dot, null);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only the dot at currentItem is enabled; every other dot is disabled.
        holder.setEnabled(R.id.iv_dot, currentItem == position);
    }

    @Override
    public int getItemCount() {
        // A single page shows no indicator. Size 0 or 1 gives 0 items; size 3 gives 3 dots.
        return size < 2 ? 0 : size;
    }

}
