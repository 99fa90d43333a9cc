/*
 * Shows a view-once image message. A sent message displays its image at once, while a received one
 * shows only a tip until it is tapped. Tapping the tip reveals and loads the image, then deletes
 * the message from local chat history through the message service.
 */
package com.ixnolix.base.messages.session.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.messages.session.extension.SnapChatAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * 阅后即焚消息：收到的先显示提示，点击后显示图片并从聊天记录中删除；发出的直接显示
 */
public class SMsgViewHolderSnapChat extends SMsgViewHolderBase {

    private ImageView imageIv;
    private TextView tipTv;

    public SMsgViewHolderSnapChat(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_nim_message_snapchat;
    }

    @Override
    protected void inflateContentView() {
        imageIv = (ImageView) findViewById(R.id.message_item_snap_image);
        tipTv = (TextView) findViewById(R.id.message_item_snap_tip);
    }

    @Override
    protected void bindContentView() {
        // Both views are reset on every bind because a row may be recycled between sent and
        // received messages.
        boolean hidden = isReceivedMessage();
        imageIv.setVisibility(hidden ? View.GONE : View.VISIBLE);
        tipTv.setVisibility(hidden ? View.VISIBLE : View.GONE);
        // The image is loaded only when it will be visible, so a received image is not fetched
        // before the tap.
        if (!hidden) show();
        tipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
    }

    private void show() {
        SnapChatAttachment attachment = (SnapChatAttachment) message.getAttachment();
        ImageLoader.displayImage(context, attachment.getUrl(), imageIv, 0, R.mipmap.ic_image_error);
    }

    /** 点击后显示图片，看过即删除 */
    @Override
    protected void onItemClick() {
        tipTv.setVisibility(View.GONE);
        imageIv.setVisibility(View.VISIBLE);
        show();
        // This runs after show has started the load, so the viewer still sees the image that is
        // being removed from history.
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
    }
}
