/*
 * Shows each visitor record in the item_message_list_guest row. It loads the avatar, shows the
 * nickname or the uid when the nickname is empty, and shows the "created" time. Age and city are
 * merged into one line through the text_sys_15 format. When either value is missing, it is
 * replaced with a placeholder string resource. A tap on rl_item reports the row position.
 */
package com.ixnolix.base.messages.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.R;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.adapter.BaseJsonArrayQuickAdapter;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;

/**
 * 访客列表
 */

public class GuestListAdapter extends BaseJsonArrayQuickAdapter {

    public GuestListAdapter() {
        super(R.layout.item_message_list_guest);
    }

    /**
     * Returns null when mData is empty; otherwise returns the "id" of the last row.
     */
    public String getLastKey() {
        return StringUtil.isEmpty(mData) ? null : mData.getJSONObject(mData.size() - 1).getString("id");
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, JSONObject t) {

        TextView mTimeTv = (TextView) holder.getView(R.id.tv_time);
        ImageView header = (ImageView) holder.getView(R.id.iv_header);
        String head_url = null;
        // With no "head_url" key, displayHead gets null.
        if(t.containsKey("head_url")){
            head_url = t.getString("head_url");
        }

        ImageLoader.displayHead(mContext, head_url, header);

        String nick_name = t.getString("nickname");
        if (StringUtil.isEmpty(nick_name))
            nick_name = t.getString("uid");
        holder.setText(R.id.tv_name, nick_name);


        String age = null;
        if(t.containsKey("age")){
            age = t.getString("age");
        }

        // The age is parsed with Integer.valueOf, so "25" is kept, while "0", a negative value or
        // an empty value become text_sys_26_1. Any non-numeric age throws NumberFormatException
        // here.
        if (StringUtil.isEmpty(age) || Integer.valueOf(age) <= 0) {
            age = mContext.getResources().getString(R.string.text_sys_26_1);
        }

        String city = null;
        if(t.containsKey("city")){
            city = t.getString("city");
        }

        if (StringUtil.isEmpty(city)) {
            city = mContext.getResources().getString(R.string.text_sys_26);
        }

        // The final age and city strings fill text_sys_15, for example the age "25" and the city
        // string.
        holder.setText(R.id.tv_age, StringUtil.format(mContext, R.string.text_sys_15, age, city));

        mTimeTv.setText(t.getString("created"));

        holder.setOnClickListener(R.id.rl_item, new OnItemChildClickListener(position));
    }

}
