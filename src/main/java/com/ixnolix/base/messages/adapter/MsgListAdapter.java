/*
 * Shows each notification record as its content in an expandable text view, with its "created"
 * time. getLastKey gives the last row's "id", or null when the list is empty.
 */
package com.ixnolix.base.messages.adapter;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.R;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.adapter.BaseJsonArrayQuickAdapter;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;
import com.ixnolix.cnlib.framework.ui.textView.MultiExpanableTextView;

/**
 * 通知
 */

public class MsgListAdapter extends BaseJsonArrayQuickAdapter {

    public MsgListAdapter() {
        super(R.layout.item_message_system_msg_list);
    }

    public String getLastKey() {
        return StringUtil.isEmpty(mData) ? null : mData.getJSONObject(mData.size() - 1).getString("id");
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, JSONObject t) {
        // Keeps this holder out of the recycle pool, so the expandable text view is never rebound
        // to a different notification.
        holder.setIsRecyclable(false);

        String content = t.getString("content");
        // Every ".00" substring is removed, so "12.00" becomes "12".
        if (content.contains(".00")) {
            content = content.replace(".00", "");
        }
        MultiExpanableTextView msgTv = (MultiExpanableTextView) holder.getView(R.id.tv_msg);
        msgTv.setText(content);

        holder.setText(R.id.tv_time, t.getString("created"));
    }


}
