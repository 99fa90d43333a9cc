/*
 * Shows a sticker message as an image with no bubble background. inflateContentView caps the image
 * width at the shared thumbnail maximum edge. bindContentView turns the attachment's catalog and
 * chartlet into an image URI through StickerManager and loads that URI into the view.
 */
package com.ixnolix.base.messages.session.viewholder;

import android.widget.ImageView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;
import com.ixnolix.base.R;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.messages.session.extension.StickerAttachment;
import com.ixnolix.base.messages.ui.emoji.StickerManager;

public class SMsgViewHolderSticker extends SMsgViewHolderBase {

    private ImageView baseView;

    public SMsgViewHolderSticker(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_nim_message_sticker;
    }

    @Override
    protected void inflateContentView() {
        baseView = (ImageView) findViewById(R.id.message_item_sticker_image);
        baseView.setMaxWidth(MsgViewHolderThumbBase.getImageMaxEdge());
    }

    @Override
    protected void bindContentView() {
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        if (attachment != null) {
            // The URI is looked up from the catalog and chartlet pair; a null attachment skips the
            // lookup and the load entirely.
            String stickerUri = StickerManager.getInstance().getStickerBitmapUri(attachment.getCatalog(), attachment
                    .getChartlet());
            ImageLoader.displayImage(context, stickerUri, baseView, 0, R.mipmap.ic_nim_input_image_error);
        }
    }

    /**
     * Both background hooks return 0 in place of a drawable id, for received and sent messages
     * alike.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
