/*
 * Displays a pageable list of money records from a fastjson array, each row showing a status
 * label, creation date and formatted amount. setNewList replaces the data, addList appends a page
 * and announces only the inserted range, and getLastKey returns the last row's "id". Rows have no
 * click handling.
 */
package com.ixnolix.base.person.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.R;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;

public class RecordGetMoneyAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private JSONArray array = null;

    public RecordGetMoneyAdapter(Context ctx) {
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    /**
     * Returns null for a null or empty list; otherwise returns the last object's "id".
     */
    public String getLastKey() {
        return StringUtil.isEmpty(array) ? null : array.getJSONObject(array.size() - 1).getString("id");
    }

    public void setNewList(JSONArray array) {
        this.array = array;
        notifyDataSetChanged();
    }

    /**
     * Empty pages are ignored. The first page is kept by reference, and later pages are appended
     * with an insert notice starting at the old size.
     */
    public void addList(JSONArray array) {
        if (array != null && array.size() != 0) {
            if (this.array == null) {
                this.array = array;
                notifyItemRangeInserted(0, array.size());
            } else {
                int oldSize = this.array != null ? this.array.size() : 0;
                this.array.addAll(array);
                notifyItemRangeInserted(oldSize, array.size());
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_record_get_money, parent, false);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final JSONObject object = array.getJSONObject(position);
        // A null entry is skipped, leaving the recycled row's previous text in place.
        if (object == null) {
            return;
        }
        String text = null;
        // getIntValue yields 0 when "status" is missing, so such a record shows the status-0
        // label. Codes -2 to 2 each have their own string, and every other value falls to
        // text_person_156.
        int status = object.getIntValue("status");
        if (status == -2) {
            text = mContext.getResources().getString(R.string.text_person_151);
        } else if (status == -1) {
            text = mContext.getResources().getString(R.string.text_person_152);
        } else if (status == 0) {
            text = mContext.getResources().getString(R.string.text_person_153);
        } else if (status == 1) {
            text = mContext.getResources().getString(R.string.text_person_154);
        } else if (status == 2) {
            text = mContext.getResources().getString(R.string.text_person_155);
        } else {
            text = mContext.getResources().getString(R.string.text_person_156);
        }
        holder.setText(R.id.tv_status, text);
        holder.setText(R.id.tv_date, object.getString("created"));
        // The amount goes into text_sys_18 as the raw "money" string, with no numeric parsing.
        holder.setText(R.id.tv_money, StringUtil.format(mContext, R.string.text_sys_18, object.getString("money")));
    }

    @Override
    public int getItemCount() {
        return array == null ? 0 : array.size();
    }
}
