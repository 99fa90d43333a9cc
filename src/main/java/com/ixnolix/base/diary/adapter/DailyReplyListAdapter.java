/*
 * Binds each DailyReply row with avatar, nickname, time and formatted reply text, hides the
 * divider on the last row, and reports taps on the avatar and the reply info block by row
 * position.
 */
package com.ixnolix.base.diary.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.diary.api.model.DailyReply;
import com.ixnolix.cnlib.framework.adapter.BaseQuickAdapter;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;

public class DailyReplyListAdapter extends BaseQuickAdapter<DailyReply> {

    public DailyReplyListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, final int position, final DailyReply dailyReply) {
        ImageView iv_header = (ImageView) holder.getView(R.id.iv_header);
        ImageLoader.displayHead(mContext, dailyReply.getHead_url(), iv_header);
        holder.setText(R.id.tv_nickname, dailyReply.getNickname());
        holder.setText(R.id.tv_time, dailyReply.getCreated());

        // The reply text is HTML-escaped with its line breaks kept, so it shows as typed.
        String content = dailyReply.getContent();
        content = content == null ? null : TextUtils.htmlEncode(content).replace("\n", "<br>");
        // Type 2 prefixes the text with 回复 and the escaped target nickname inside a colored font
        // tag, so reply text hi to nickname X renders as 回复 X:hi with X colored.
        if (dailyReply.getType() == 2) {
            String toNickname = dailyReply.getTo_nickname();
            content = "回复 <font color =#4fd3c1>" + (toNickname == null ? null : TextUtils.htmlEncode(toNickname)) + "</font>:" + content;
        }
        holder.setText(R.id.tv_reply_content, Html.fromHtml(content));

        // The divider is hidden only when this row is the last item of mData at bind time.
        holder.setVisible(R.id.iv_divider, position == mData.size() - 1 ? View.GONE : View.VISIBLE);

        // Both taps go through the base adapter's child click handling with the position captured
        // at bind time.
        holder.setOnClickListener(R.id.iv_header, new OnItemChildClickListener(position))
                .setOnClickListener(R.id.ll_reply_info, new OnItemChildClickListener(position));
    }
}
