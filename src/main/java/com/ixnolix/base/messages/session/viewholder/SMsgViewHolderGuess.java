/*
 * Draws a guessing-game message: the attachment's value picks one of three images, and the value's
 * description fills the text.
 */
package com.ixnolix.base.messages.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.messages.session.extension.GuessAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 猜拳消息：出拳的图和名字
 */
public class SMsgViewHolderGuess extends SMsgViewHolderBase {

    private ImageView guessIv;
    private TextView guessTv;

    public SMsgViewHolderGuess(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_nim_message_guess;
    }

    @Override
    protected void inflateContentView() {
        guessIv = (ImageView) findViewById(R.id.message_item_guess_image);
        guessTv = (TextView) findViewById(R.id.message_item_guess_text);
    }

    @Override
    protected void bindContentView() {
        // The cast holds only when this row is chosen for a GuessAttachment message; any other
        // attachment would throw ClassCastException.
        GuessAttachment attachment = (GuessAttachment) message.getAttachment();
        switch (attachment.getValue()) {
            case Shitou:
                guessIv.setImageResource(R.mipmap.ic_guess_shitou);
                break;
            case Jiandao:
                guessIv.setImageResource(R.mipmap.ic_guess_jiandao);
                break;
            // Every value other than Shitou and Jiandao, including any value added later, shows
            // the ic_guess_bu image.
            default:
                guessIv.setImageResource(R.mipmap.ic_guess_bu);
                break;
        }
        // The text comes from the same value, so the image and the text always agree.
        guessTv.setText(attachment.getValue().getDesc());
    }
}
