/*
 * Lists IM messages by asking SMsgViewHolderFactory for a holder class per message and using that
 * class's index in a list as the view type. Each created row keeps its own instance of that class,
 * which fills the shared base layout on bind.
 */
package com.ixnolix.base.messages.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixnolix.base.R;
import com.ixnolix.base.messages.session.viewholder.SMsgViewHolderBase;
import com.ixnolix.base.messages.session.viewholder.SMsgViewHolderFactory;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天消息列表：每种消息由 SMsgViewHolderFactory 找到的条目类显示
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {

    /**
     * View type numbers are indexes into this list, so entries must never move; a class not yet
     * known is appended in getItemViewType.
     */
    private final List<Class<? extends SMsgViewHolderBase>> types = SMsgViewHolderFactory.getAllViewHolders();
    private final Map<BaseViewHolder, SMsgViewHolderBase> holders = new HashMap<>();

    public MsgAdapter(List<IMMessage> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends SMsgViewHolderBase> clazz = SMsgViewHolderFactory.getViewHolderByType(getItem(position));
        int type = types.indexOf(clazz);
        if (type < 0) {
            types.add(clazz);
            type = types.size() - 1;
        }
        return type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nim_message_base, parent, false));
        try {
            // Each holder class needs a public constructor that takes the adapter; without one,
            // row creation throws IllegalStateException.
            holders.put(holder, types.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holders.get(holder).convert(holder, getItem(position));
    }
}
