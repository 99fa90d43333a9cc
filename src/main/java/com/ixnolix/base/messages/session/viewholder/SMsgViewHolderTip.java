/*
 * Draws a tip message as plain text from the message content, and turns off the portrait and both
 * bubble backgrounds through the base class hooks.
 */
package com.ixnolix.base.messages.session.viewholder;

import android.widget.TextView;

import com.ixnolix.base.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 提醒消息：居中的灰色文字，无头像无气泡
 */
public class SMsgViewHolderTip extends SMsgViewHolderBase {

    private TextView tipTv;

    public SMsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_nim_message_tip;
    }

    @Override
    protected void inflateContentView() {
        tipTv = (TextView) findViewById(R.id.message_item_tip_text);
    }

    @Override
    protected void bindContentView() {
        tipTv.setText(message.getContent());
    }

    @Override
    protected boolean isShowHeadImage() {
        // With this false, bindHead hides both portraits.
        return false;
    }

    @Override
    protected int leftBackground() {
        // Returning 0 makes bindDirection clear the container background instead of setting a
        // bubble.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
