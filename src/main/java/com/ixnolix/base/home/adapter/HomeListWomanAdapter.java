/*
 * Binds the home screen's sections; each row shows a title, a tip and a horizontal list of users.
 * That list gets a fresh HomeUserInfoAdapter on every bind. setNewList and addList manage the
 * inherited mData the same way as the other list adapters. The "all" button in each row reports
 * its position through OnItemChildClickListener.
 */
package com.ixnolix.base.home.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixnolix.base.R;
import com.ixnolix.base.home.api.model.HomeListVo;
import com.ixnolix.cnlib.framework.adapter.BaseQuickAdapter;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;

import java.util.List;

public class HomeListWomanAdapter extends BaseQuickAdapter<HomeListVo> {

    private Context mContext;

    public HomeListWomanAdapter(Context context, List<HomeListVo> list) {
        super(R.layout.item_home_woman_list, list);
        this.mContext = context;
    }

    public HomeListWomanAdapter(Context context) {
        super(R.layout.item_home_woman_list);
        this.mContext = context;
    }

    @Override
    public void setNewList(List<HomeListVo> l) {
        this.mData = l;
        this.notifyDataSetChanged();
    }

    @Override
    public void addList(List<HomeListVo> l) {
        // Null or empty pages are ignored. Otherwise the page is appended and the new range is
        // announced from the old size, or from 0 when there was no list.
        if (l == null || l.size() == 0) {
            return;
        }
        if (mData == null) {
            mData = l;
            notifyItemRangeInserted(0, l.size());
        } else {
            int position = mData != null ? mData.size() : 0;
            mData.addAll(l);
            notifyItemRangeInserted(position, l.size());
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, HomeListVo homeListVo) {
        HomeListVo item = getItem(position);
        holder.setText(R.id.tv_item_title, item.getName());
        holder.setText(R.id.tv_item_tip, item.getContent());
        RecyclerView recyclerView_list = (RecyclerView) holder.getView(R.id.rv_item_list);
        // The section's mark becomes the inner adapter's data_type, where only the value "near"
        // turns on the distance display.
        HomeUserInfoAdapter homeUserInfoAdapter = new HomeUserInfoAdapter(mContext, item.getUserInfos(), item.getMark());
        // The layout manager and the adapter are replaced on each bind, so a recycled row shows
        // only this section's users.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView_list.setLayoutManager(manager);
        recyclerView_list.setAdapter(homeUserInfoAdapter);
        holder.setOnClickListener(R.id.btn_item_all, new OnItemChildClickListener(position));
    }
}
