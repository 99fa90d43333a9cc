/*
 * Renders a gift message as one line of text next to the gift image. inflateContentView finds the
 * three views and caches colors and left paddings. bindContentView then reads the GiftAttachment
 * and picks one of four string resources from two tests: whether the message was received or sent,
 * and whether the price is positive. Received and sent rows also differ in root left padding and
 * text color.
 */
package com.ixnolix.base.messages.session.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.ixnolix.base.R;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.messages.session.extension.GiftAttachment;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

public class SMsgViewHolderGift extends SMsgViewHolderBase {
    /**
     * These views are found in inflateContentView, and bindContentView uses them without null
     * checks, so inflation must run before binding.
     */
    private LinearLayout mRootView = null;
    private TextView mActionTv = null;
    private ImageView mGiftIv = null;
    /**
     * Zero marks a value not yet read; inflateContentView fills each field from resources when it
     * is still zero and keeps it afterward.
     */
    private int left_text_color = 0;
    private int right_text_color = 0;
    private int left_padding_left = 0;
    private int right_padding_left = 0;

    public SMsgViewHolderGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_nim_message_gift;
    }

    @Override
    protected void inflateContentView() {
        mRootView = (LinearLayout) findViewById(R.id.ll_root);
        mActionTv = (TextView) findViewById(R.id.tv_action);
        mGiftIv = (ImageView) findViewById(R.id.iv_gift);
        if (left_text_color == 0){
            left_text_color = view.getContext().getResources().getColor(R.color.color_666666);
        }
        if (right_text_color == 0){
            right_text_color = view.getContext().getResources().getColor(android.R.color.white);
        }
        if (left_padding_left == 0){
            left_padding_left = view.getContext().getResources().getDimensionPixelOffset(R.dimen.x36);
        }
        if (right_padding_left == 0){
            right_padding_left = view.getContext().getResources().getDimensionPixelOffset(R.dimen.x24);
        }
    }

    @Override
    protected void bindContentView() {
        GiftAttachment attachment = (GiftAttachment) message.getAttachment();
        if (attachment != null){
            String text = "";
            // The count "1" and the unit are put in front of the name only when a unit is present,
            // with no space between them: unit "box" and name "Rose" give "1boxRose", while an
            // empty unit gives just "Rose".
            if (!StringUtil.isEmpty(attachment.getGift_unit())) {
                text += "1" + attachment.getGift_unit();
            }
            text += attachment.getGift_name();
            if (isReceivedMessage()) {
                // Only the left padding changes here; top, right and bottom keep the values
                // already on the root view.
                mRootView.setPadding(left_padding_left, mRootView.getPaddingTop(), mRootView.getPaddingRight(), mRootView.getPaddingBottom());
                // A positive price selects the variant that takes the price as a second format
                // argument; a zero or negative price uses the text alone.
                if (attachment.getGift_price() > 0){
                    mActionTv.setText(StringUtil.format(view.getContext(), R.string.text_nim_gift_4, text, attachment.getGift_price()));
                }else {
                    mActionTv.setText(StringUtil.format(view.getContext(), R.string.text_nim_gift_3, text));
                }
                mActionTv.setTextColor(left_text_color);
            } else {
                mRootView.setPadding(right_padding_left, mRootView.getPaddingTop(), mRootView.getPaddingRight(), mRootView.getPaddingBottom());
                if (attachment.getGift_price() > 0){
                    mActionTv.setText(StringUtil.format(view.getContext(), R.string.text_nim_gift_2, text, attachment.getGift_price()));
                }else {
                    mActionTv.setText(StringUtil.format(view.getContext(), R.string.text_nim_gift_1, text));
                }
                mActionTv.setTextColor(right_text_color);
            }
            // The image loads for both directions, with R.mipmap.ic_image_error passed as the
            // error image.
            ImageLoader.displayImage(view.getContext(), attachment.getGift_url(), mGiftIv, 0, R.mipmap.ic_image_error);
        }
    }
}
