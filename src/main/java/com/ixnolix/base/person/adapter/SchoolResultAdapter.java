/*
 * Displays school search results as a flat list from a fastjson array, each row showing the name
 * and a divider, with no headers or footer. setList swaps in a new result set, and a tap passes
 * the school name to the shared OnSchoolItemClickListener.
 */
package com.ixnolix.base.person.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.ixnolix.base.R;
import com.ixnolix.base.person.fragment.SchoolAllFragment;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;

public class SchoolResultAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private JSONArray list = null;
    private LayoutInflater mInflater = null;
    private SchoolAllFragment.OnSchoolItemClickListener listener = null;

    public SchoolResultAdapter(Context context, SchoolAllFragment.OnSchoolItemClickListener listener) {
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setList(JSONArray list) {
        // The previous array is emptied in place before being dropped, so any other holder of that
        // array also sees it become empty.
        if (!StringUtil.isEmpty(this.list)) {
            this.list.clear();
            this.list = null;
        }
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_school, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final String school = list.getJSONObject(position).getString("school");
        holder.setText(R.id.tv_school, school);
        // The last row hides its divider and gives it bottom padding of dimension x100. Other rows
        // reset visibility and padding, because recycled views keep whatever the last row set.
        if (StringUtil.getCount(list) == position + 1) {
            holder.setVisible(R.id.v_line, View.GONE);
            holder.getView(R.id.v_line).setPadding(0, 0, 0, holder.getConvertView().getContext().getResources().getDimensionPixelOffset(R.dimen.x100));
        } else {
            holder.setVisible(R.id.v_line, View.VISIBLE);
            holder.getView(R.id.v_line).setPadding(0, 0, 0, 0);
        }
        if (listener == null) {
            return;
        }
        // Without a listener, rows get no click handler at all.
        holder.setOnClickListener(R.id.btn_school_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSchoolSelected(school);
            }
        });
    }

    @Override
    public int getItemCount() {
        return StringUtil.getCount(list);
    }
}
