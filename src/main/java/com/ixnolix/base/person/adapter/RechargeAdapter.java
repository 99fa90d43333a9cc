/*
 * Shows a single-choice list of recharge options read from a JSON array and highlights the chosen
 * row. setNewList puts the choice on the first item flagged is_default 1, or on 0. A tap moves the
 * choice by redrawing only the old and new rows. The two getters give the caller the id and the
 * total corn of the chosen item.
 */
package com.ixnolix.base.person.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.R;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.ui.ColorFilterUIHelper;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;

public class RechargeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private JSONArray array = null;
    /**
     * Index into array. A reload sets it to 0 even for an empty array, which the getters treat as
     * no choice.
     */
    private int selected_position = 0;

    public RechargeAdapter(Context ctx){
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    /**
     * Gives -1 when there is no list or the index is out of range.
     */
    public int getSelectedGoodId(){
        return StringUtil.isEmpty(array) || selected_position < 0 || selected_position >= array.size() ?
                -1 : array.getJSONObject(selected_position).getIntValue("id");
    }
    /**
     * Adds corn and give_corn of the chosen item, so 60 and 6 give 66. A missing key counts as 0
     * through getIntValue, and no valid choice gives 0.
     */
    public int getSelectedGoodCorn(){
        return StringUtil.isEmpty(array) || selected_position < 0 || selected_position >= array.size() ?
                0 : array.getJSONObject(selected_position).getIntValue("corn") + array.getJSONObject(selected_position).getIntValue("give_corn");
    }

    public void setNewList(JSONArray array){
        this.array = array;
        selected_position = 0;
        if (!StringUtil.isEmpty(array)) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                // The first item with is_default 1 wins. If none has it, position 0 stays chosen.
                if (object.containsKey("is_default") && object.getIntValue("is_default") == 1) {
                    selected_position = i;
                    break;
                }
            }
        }

        notifyDataSetChanged();
    }

    private void setSelected(int pos){
        // Tapping the chosen row again does nothing; otherwise only the two rows involved rebind.
        if (pos != selected_position) {
            int old_pos = selected_position;
            selected_position = pos;
            notifyItemChanged(old_pos);
            notifyItemChanged(selected_position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_recharge, parent, false);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        JSONObject object = array.getJSONObject(position);
        holder.setText(R.id.tv_label, StringUtil.format(mContext, R.string.text_sys_14, object.getIntValue("corn")));
        // Only the integer part of money is shown after the currency sign, so 12.9 shows as 12.
        holder.setText(R.id.tv_money, "\u00a5"+object.getFloat("money").intValue());
        int give_corn = object.containsKey("give_corn") ? object.getIntValue("give_corn") : 0;
        // A missing or non-positive give_corn hides the bonus row. The else branch is needed
        // because reused rows may still show an earlier bonus.
        if (give_corn > 0){
            holder.setVisible(R.id.ll_give, View.VISIBLE);
            holder.setText(R.id.tv_tip, StringUtil.format(mContext, R.string.text_person_162, give_corn));
        } else {
            holder.setVisible(R.id.ll_give, View.GONE);
        }
        // The chosen row gets the tinted check mark. Other rows clear the image with resource 0,
        // so a reused row drops an old check.
        if (selected_position == position){
            holder.setBackgroundRes(R.id.ll_goods, R.drawable.shape_bg_border_5);
            ColorFilterUIHelper.setImageResource((ImageView)holder.getView(R.id.iv_selected), R.mipmap.ic_pay_selected, R.color.colorAccent);
        } else {
            holder.setBackgroundRes(R.id.ll_goods, R.drawable.shape_bg_border_6);
            ((ImageView)holder.getView(R.id.iv_selected)).setImageResource(0);
        }

        holder.setOnClickListener(R.id.ll_goods, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; setNewList redraws every row, which
                // refreshes it.
                setSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == array ? 0 : array.size();
    }

}
