/*
 * Builds the recent-contact row for system-style sessions. Only text messages show their content;
 * other types show a fixed placeholder. The message area is hidden when that content is empty. The
 * video, guest and comments sessions get fixed icons in place of the avatar. The unread badge is
 * only shown or hidden. inflate must run first because it looks up the icon and message views.
 */
package com.ixnolix.base.messages.session.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.ixnolix.base.R;
import com.ixnolix.base.messages.session.SessionIdConfig;

public class LSystemRecentViewHolder  extends LRecentViewHolder{
    private ImageView mIconIv = null;
    /**
     * Looked up in inflate and toggled in updateMsgLabel.
     */
    private LinearLayout mMessageContent = null;

    public LSystemRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getContent(RecentContact recent) {
        // Non-text messages always get the placeholder string. So the empty-content check in
        // updateMsgLabel can only hide the message area for text.
        return recent.getMsgType() == MsgTypeEnum.text ? recent.getContent() : "消息类型 没有正确显示";
    }

    @Override
    public void inflate(BaseViewHolder holder, RecentContact recent) {
        super.inflate(holder, recent);
        mIconIv = (ImageView) holder.getView(R.id.img_icon);
        mMessageContent = (LinearLayout) holder.getView(R.id.ll_message);
    }

    @Override
    protected void updateMsgLabel(BaseViewHolder holder, RecentContact recent) {
        super.updateMsgLabel(holder, recent);
        // getContent is called twice here. Both calls return the same value for the same contact,
        // so the result does not change.
        if(getContent(recent) == null || "".equals(getContent(recent))) {
            mMessageContent.setVisibility(View.GONE);
        }else{
            mMessageContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadPortrait(RecentContact recent) {
        // Each branch sets both views' visibility because rows are recycled between contacts.
        if (SessionIdConfig.defualt_SessionId_video.equals(recent.getContactId())) {
            imgHead.setVisibility(View.GONE);
            mIconIv.setVisibility(View.VISIBLE);
            mIconIv.setImageResource(R.mipmap.ic_message_video);
        } else if (SessionIdConfig.defualt_SessionId_guest.equals(recent.getContactId())) {
            imgHead.setVisibility(View.GONE);
            mIconIv.setVisibility(View.VISIBLE);
            mIconIv.setImageResource(R.mipmap.ic_message_guest);
        } else if (SessionIdConfig.defualt_SessionId_comments.equals(recent.getContactId())) {
            imgHead.setVisibility(View.GONE);
            mIconIv.setVisibility(View.VISIBLE);
            mIconIv.setImageResource(R.mipmap.ic_message_comments);
        } else {
            imgHead.setVisibility(View.VISIBLE);
            mIconIv.setVisibility(View.GONE);
            super.loadPortrait(recent);
        }
    }

    /**
     * 显示或隐藏未读消息提示
     */
    @Override
    protected void updateNewIndicator(RecentContact recent) {
        int unreadNum = recent.getUnreadCount();
        // Only the badge's visibility depends on the count. A count of 0 or less hides it, and no
        // number is set here.
        tvUnread.setVisibility(unreadNum > 0 ? View.VISIBLE : View.GONE);
    }
}
