/*
 * Lists schools under sticky letter headers from the stickyheadersrecyclerview library, grouping
 * rows by the first letter of each entry's "pinyin", and ends with one extra footer row showing
 * the school count. The footer sits at the index equal to the list size, has view type
 * VIEWTYPE_COUNT and the header letter "#". getPositionForSection maps an index letter to the
 * first matching row. Tapping a school passes its name to the listener.
 */
package com.ixnolix.base.person.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.ixnolix.base.R;
import com.ixnolix.base.person.fragment.SchoolAllFragment;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;

/**
 * 所有学校适配器
 */
public class SchoolAllAdapter extends RecyclerView.Adapter<BaseViewHolder> implements StickyRecyclerHeadersAdapter<BaseViewHolder> {
    /**
     * View type of the trailing count row; school rows use VIEWTYPE_NORMAL.
     */
    private int VIEWTYPE_COUNT = 1;
    private int VIEWTYPE_NORMAL = 0;

    private SchoolAllFragment.OnSchoolItemClickListener listener = null;
    private JSONArray list = null;
    private LayoutInflater mInflater = null;

    public SchoolAllAdapter(Context context, SchoolAllFragment.OnSchoolItemClickListener listener) {
        this.listener = listener;
        mInflater = LayoutInflater.from(context);
    }

    public void setList(JSONArray list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public JSONArray getList() {
        return list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        if (viewType == VIEWTYPE_COUNT) {
            v = mInflater.inflate(R.layout.item_school_count, parent, false);
        } else {
            v = mInflater.inflate(R.layout.item_school, parent, false);
        }
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The footer row only shows the total number of schools.
        if (getItemViewType(position) == VIEWTYPE_COUNT) {
            holder.setText(R.id.tv_school_count, StringUtil.getCount(list) + "");
            return;
        }
        final String school = list.getJSONObject(position).getString("school");
        holder.setText(R.id.tv_school, school);

        // The divider is hidden on the last school and on the last school of each letter group, so
        // no line runs into the next header. With pinyin "beida", "beihang", "qinghua", row 1 has
        // letter B and row 2 has Q, so row 1 hides its line.
        holder.setVisible(R.id.v_line, StringUtil.getCount(list) == position + 1 || !getItemSortLetter(position).equals(getItemSortLetter(position + 1)) ? View.GONE : View.VISIBLE);
        if (listener == null) {
            return;
        }
        holder.setOnClickListener(R.id.btn_school_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSchoolSelected(school);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the school count, to hold the footer row.
        return StringUtil.getCount(list) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? VIEWTYPE_COUNT : VIEWTYPE_NORMAL;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the letter's char code, so adjacent rows with the same letter share one
        // header; the footer's "#" gives 35.
        return getItemSortLetter(position).charAt(0);
    }

    public String getItemSortLetter(int position) {
        // Headers group only adjacent rows, so the list is expected in pinyin order, and every
        // school needs a non-empty "pinyin" for substring(0, 1).
        return position == StringUtil.getCount(list) ? "#" : list.getJSONObject(position).getString("pinyin").substring(0, 1).toUpperCase();
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.item_school_letter, parent, false);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        holder.setText(R.id.tv_school_letter, getItemSortLetter(position));
    }

    /**
     * "#" maps to the footer index. Any other letter returns the first row whose uppercase pinyin
     * starts with it, or -1 if none does. For example, 'Q' with the list above gives 2.
     */
    public int getPositionForSection(char section) {
        if ('#' == section) {
            return StringUtil.getCount(list);
        }
        for (int i = 0; i < StringUtil.getCount(list); i++) {
            char firstChar = list.getJSONObject(i).getString("pinyin").toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
