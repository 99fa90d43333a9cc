/*
 * Shows each comment record in the item_comments row: the commenter's avatar, a nickname that
 * falls back to the uid, a like icon or the comment text chosen by "type", the "created" time, and
 * a thumbnail area. That area shows either a text line or an image, chosen by "to_type".
 * getLastKey reads the same JSON array, mData, that the rows are bound from. A tap on rl_item is
 * passed on through OnItemChildClickListener with the row position.
 */
package com.ixnolix.base.messages.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.R;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.adapter.BaseJsonArrayQuickAdapter;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;

/**
 * 评论
 */

public class CommentsAdapter extends BaseJsonArrayQuickAdapter {

    public CommentsAdapter() {
        super(R.layout.item_comments);
    }

    /**
     * Returns the "id" of the last loaded row. Returns null when StringUtil reports mData as
     * empty.
     */
    public String getLastKey() {
        return StringUtil.isEmpty(mData) ? null : mData.getJSONObject(mData.size() - 1).getString("id");
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, JSONObject object) {
        ImageView header = (ImageView) holder.getView(R.id.iv_head);
        ImageLoader.displayHead(mContext, object.getString("head_url"), header);
        String nick_name = object.getString("nickname");
        if (StringUtil.isEmpty(nick_name)) {
            nick_name = object.getString("uid");
        }

        holder.setText(R.id.tv_nickname, nick_name);
        // A "type" of 0 shows only the like icon, and 1 shows only the comment text. Any other
        // value hides both.
        holder.setVisible(R.id.icon_up, object.getIntValue("type") == 0 ? View.VISIBLE : View.GONE);
        holder.setVisible(R.id.tv_comments, object.getIntValue("type") == 1 ? View.VISIBLE : View.GONE);
        // The text is cleared for every type except 1, so a reused row never shows an earlier
        // row's comment.
        holder.setText(R.id.tv_comments, object.getIntValue("type") == 1 ?
                object.getString("content") : "");
        holder.setText(R.id.tv_time, object.getString("created"));

        ImageView thumb_img = (ImageView) holder.getView(R.id.iv_thumb);
        TextView thumb_text = (TextView) holder.getView(R.id.tv_thumb);
        int type = object.getIntValue("to_type");

        // Types 1 and 4 show text in place of an image. Type 4 shows the fixed text_person_196
        // string, and type 1 shows the record's daily_content.
        if (type == 1 || type == 4) {//日记
            String content;
            if (type == 4) {
                content = mContext.getResources().getString(R.string.text_person_196);
            } else {
                content = object.getString("daily_content");
            }

            thumb_img.setVisibility(View.GONE);
            // setImageResource(0) drops the drawable the reused view last held, not just its
            // visibility.
            thumb_img.setImageResource(0);
            thumb_text.setVisibility(View.VISIBLE);
            thumb_text.setText(content);
        } else if (type == 2 || type == 3) {//图片或视频
            String imgUrl = null;
            if (type == 2) {
                if (object.containsKey("pic")) {
                    imgUrl = object.getString("pic");
                }
            } else {
                if (object.containsKey("video")) {
                    imgUrl = object.getJSONObject("video").getString("url_pic");
                }
            }

            if (!StringUtil.isEmpty(imgUrl)) {
                thumb_img.setVisibility(View.VISIBLE);
                ImageLoader.displayImage(mContext, imgUrl, thumb_img);
                thumb_text.setVisibility(View.GONE);
                thumb_text.setText("");
            } else {
                // Without a picture the reused row keeps no earlier thumbnail.
                thumb_img.setVisibility(View.GONE);
                thumb_img.setImageResource(0);
                thumb_text.setVisibility(View.GONE);
                thumb_text.setText("");
            }
        }

        // The listener gets the bound position, so each click reports the row it was bound for.
        holder.setOnClickListener(R.id.rl_item, new OnItemChildClickListener(position));
    }

}
