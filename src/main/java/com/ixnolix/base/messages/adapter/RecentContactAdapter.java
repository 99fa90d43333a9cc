/*
 * Shows recent conversations as two row types chosen by contact id, and pairs each created row
 * with a LRecentViewHolder that draws it. Through CallbackOwner the adapter hands the digest
 * callback to those holders, and it forwards row taps to an optional listener.
 */
package com.ixnolix.base.messages.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnolix.base.R;
import com.ixnolix.base.messages.session.SessionIdConfig;
import com.ixnolix.base.messages.session.viewholder.LNormalRecentViewHolder;
import com.ixnolix.base.messages.session.viewholder.LRecentViewHolder;
import com.ixnolix.base.messages.session.viewholder.LSystemRecentViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最近联系人列表：评论、视频通话、访客三个通知会话用 LSystemRecentViewHolder，其余用 LNormalRecentViewHolder
 */
public class RecentContactAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> implements LRecentViewHolder.CallbackOwner {

    public interface OnItemClickListener {
        void onItemClick(RecentContact recent);
    }

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_SYSTEM = 1;

    /**
     * One drawing helper per created row, stored in onCreateViewHolder and looked up in
     * onBindViewHolder.
     */
    private final Map<BaseViewHolder, LRecentViewHolder> holders = new HashMap<>();
    private LRecentViewHolder.RecentContactsCallback callback;
    private OnItemClickListener listener;

    public RecentContactAdapter(List<RecentContact> data) {
        super(data);
    }

    public void setCallback(LRecentViewHolder.RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public LRecentViewHolder.RecentContactsCallback getCallback() {
        return callback;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only the comments, video and guest ids get TYPE_SYSTEM; every other id, including the system
     * and customer-service ids, is TYPE_NORMAL.
     */
    @Override
    public int getItemViewType(int position) {
        String id = getItem(position).getContactId();
        return SessionIdConfig.defualt_SessionId_comments.equals(id)
                || SessionIdConfig.defualt_SessionId_video.equals(id)
                || SessionIdConfig.defualt_SessionId_guest.equals(id) ? TYPE_SYSTEM : TYPE_NORMAL;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_contact, parent, false));
        // Holders are given this adapter so they can reach getCallback() through CallbackOwner.
        holders.put(holder, viewType == TYPE_SYSTEM ? new LSystemRecentViewHolder(this) : new LNormalRecentViewHolder(this));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final RecentContact recent = getItem(position);
        holders.get(holder).refresh(holder, recent);
        // A new listener is set on every bind so it captures the contact now at this row. The
        // listener field is read at tap time, so setting it later still takes effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(recent);
            }
        });
    }
}
