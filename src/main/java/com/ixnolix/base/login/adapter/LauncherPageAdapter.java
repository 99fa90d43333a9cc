/*
 * Feeds full-screen RecyclerView pages from a fixed array of image resource pairs, one page per
 * row. The background drawable comes from index 0 of a row and the label drawable from index 1.
 */
package com.ixnolix.base.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnolix.base.R;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;

public class LauncherPageAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private LayoutInflater mInflater = null;
    /**
     * Each row needs at least two entries; a shorter row throws ArrayIndexOutOfBoundsException
     * when it is bound.
     */
    private int[][] list = null;

    public LauncherPageAdapter(Context context, int[][] list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_image_full_3, parent, false);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        ImageView image = holder.getView(R.id.iv_bg);
        image.setImageResource(list[position][0]);


        ImageView lable = holder.getView(R.id.iv_label);
        lable.setImageResource(list[position][1]);



    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of a crash.
        return list == null ? 0 : list.length ;
    }
}
