/*
 * Shows a plain text message in a tinted bubble whose side depends on direction. bindContentView
 * first loads three padding sizes. layoutDirection then chooses the bubble drawable, tint and
 * mirrored padding. Last, the body text gets its color, emoji image spans, clickable links and
 * click and long-click handlers. getDisplayText supplies the string and can be overridden to show
 * something other than the raw content.
 */
package com.ixnolix.base.messages.session.viewholder;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.ixnolix.base.R;
import com.ixnolix.cnlib.common.utils.ui.ColorFilterUIHelper;

public class SMsgViewHolderText extends SMsgViewHolderBase {
    /**
     * Zero means not yet read; bindContentView loads each of these once, before layoutDirection
     * uses them.
     */
    private int padding_1 = 0;
    private int padding_2 = 0;
    private int padding_3 = 0;

    public SMsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_nim_message_text;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        if (padding_1 == 0){
            padding_1 = context.getResources().getDimensionPixelOffset(R.dimen.x30);
        }
        if (padding_2 == 0){
            padding_2 = context.getResources().getDimensionPixelOffset(R.dimen.x20);
        }
        if (padding_3 == 0){
            padding_3 = context.getResources().getDimensionPixelOffset(R.dimen.x14);
        }
        // This call must follow the padding loads above, or the bubble would get zero padding on
        // its first bind.
        layoutDirection();
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        bodyTextView.setTextColor(isReceivedMessage() ? context.getResources().getColor(R.color.color_333333) : Color.WHITE);
        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        // Emoji codes in the text are replaced by images aligned to the text bottom. The link
        // movement method is set afterwards so that links in the result respond to taps.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setOnLongClickListener(longClickListener);
    }

    private void layoutDirection() {
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        if (isReceivedMessage()) {
            ColorFilterUIHelper.setBackgroundResource(bodyTextView, R.drawable.bg_nim_message_left, android.R.color.white);
            // A received bubble gets R.dimen.x30 on the left and R.dimen.x20 on the right, with
            // R.dimen.x14 top and bottom; a sent bubble swaps left and right.
            bodyTextView.setPadding(padding_1, padding_3, padding_2, padding_3);
        } else {
            ColorFilterUIHelper.setBackgroundResource(bodyTextView, R.drawable.bg_nim_message_right, R.color.nim_color_accent);
            bodyTextView.setPadding(padding_2, padding_3, padding_1, padding_3);
        }
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    protected String getDisplayText() {
        return message.getContent();
    }
}
