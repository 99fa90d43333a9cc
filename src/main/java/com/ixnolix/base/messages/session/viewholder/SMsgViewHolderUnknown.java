/*
 * Fallback row for messages of an unrecognized type: it inflates a fixed layout and binds nothing
 * from the message.
 */
package com.ixnolix.base.messages.session.viewholder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.ixnolix.base.R;

public class SMsgViewHolderUnknown extends SMsgViewHolderBase {

    public SMsgViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected boolean isShowHeadImage() {
        return message.getSessionType() != SessionTypeEnum.ChatRoom;
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_nim_message_unknown;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
    }
}
