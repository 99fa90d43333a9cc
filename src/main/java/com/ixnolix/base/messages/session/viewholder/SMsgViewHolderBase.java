/*
 * Binds one chat message row, made of a portrait on each side and a content container, while each
 * subclass supplies the content layout and fills it. On the first convert call the holder caches
 * the row's views, inflates the subclass layout into the container and calls inflateContentView
 * once. Every later call only swaps in the new message and re-runs bindHead, bindDirection and
 * bindContentView, in that order. Subclasses change the frame through the portrait and background
 * hooks, as the tip row does.
 */
package com.ixnolix.base.messages.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixnolix.base.R;
import com.ixnolix.base.app.maker.ImageLoader;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 聊天消息条目的基类：头像（收到的在左、发出的在右）和内容区；子类提供内容布局并绑定内容
 */
public abstract class SMsgViewHolderBase {

    /**
     * The list adapter this holder serves, kept for subclasses.
     */
    protected final BaseMultiItemFetchLoadAdapter adapter;
    /** 整个条目的根布局 */
    protected View view;
    protected Context context;
    protected IMMessage message;
    protected View.OnLongClickListener longClickListener;

    private ImageView leftHead, rightHead;
    private FrameLayout contentContainer;
    private LinearLayout itemRoot;

    public SMsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    /** 第一次绑定时加载内容布局 */
    public void convert(BaseViewHolder holder, IMMessage data) {
        // view also serves as the set-up flag: a recycled holder keeps its inflated content, so
        // the subclass layout is added to the container only once and is never stacked on rebind.
        if (view == null) {
            view = holder.itemView;
            context = view.getContext();
            leftHead = holder.getView(R.id.message_item_portrait_left);
            rightHead = holder.getView(R.id.message_item_portrait_right);
            contentContainer = holder.getView(R.id.message_item_content);
            itemRoot = holder.getView(R.id.message_item_body);
            // This must run before inflateContentView, because subclass lookups through
            // findViewById search the row root and only find content views once this layout is
            // attached.
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
            inflateContentView();
        }
        // It is set before the bind steps because each of them reads message, including through
        // isReceivedMessage.
        message = data;
        bindHead();
        bindDirection();
        bindContentView();
    }

    /**
     * Received messages use the left portrait and sent ones the right, and the other side is
     * always hidden. When isShowHeadImage is false, both portraits end up GONE. If the sending
     * account is not in the user cache, a null avatar is passed to the loader.
     */
    private void bindHead() {
        ImageView show = isReceivedMessage() ? leftHead : rightHead;
        ImageView hide = isReceivedMessage() ? rightHead : leftHead;
        hide.setVisibility(View.GONE);
        show.setVisibility(isShowHeadImage() ? View.VISIBLE : View.GONE);
        NimUserInfo info = com.netease.nim.uikit.cache.NimUserInfoCache.getInstance().getUserInfo(message.getFromAccount());
        ImageLoader.displayHead(context, info == null ? null : info.getAvatar(), show);
        // The listener is replaced on every bind, so a recycled row reports the message it
        // currently shows.
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NimUIKit.getSessionListener() != null) {
                    NimUIKit.getSessionListener().onAvatarClicked(context, message);
                }
            }
        });
    }

    private void bindDirection() {
        itemRoot.setGravity(isReceivedMessage() ? Gravity.START : Gravity.END);
        int background = isReceivedMessage() ? leftBackground() : rightBackground();
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        } else {
            contentContainer.setBackground(null);
        }
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    protected boolean isReceivedMessage() {
        // Any direction other than In counts as sent and is laid out on the right.
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    /** 收到的消息的气泡背景，0 为无背景 */
    protected int leftBackground() {
        return R.drawable.bg_nim_message_left;
    }

    /** 发出的消息的气泡背景，0 为无背景 */
    protected int rightBackground() {
        return R.drawable.bg_nim_message_right;
    }

    /** 点击内容 */
    protected void onItemClick() {
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();
}
