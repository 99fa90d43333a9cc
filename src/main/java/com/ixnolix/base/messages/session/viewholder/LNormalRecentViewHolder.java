/*
 * Builds the recent-contact list row for ordinary sessions. It picks the row's summary text and
 * its avatar. The summary comes from descOfMsg. A callback digest is tried first, then
 * getDefaultDigest's fixed labels. loadPortrait swaps the avatar for a fixed icon for the system
 * and customer-service sessions. The icon view is looked up in inflate, so inflate must run before
 * loadPortrait.
 */
package com.ixnolix.base.messages.session.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.helper.TeamNotificationHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.ixnolix.base.R;
import com.ixnolix.base.messages.session.SessionIdConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近联系人列表中普通会话的列表项
 */
public class LNormalRecentViewHolder extends LRecentViewHolder {

    /**
     * Set in inflate; null until then, so loadPortrait depends on inflate having run for this row.
     */
    private ImageView mIconIv = null;

    public LNormalRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflate(BaseViewHolder holder, RecentContact recent) {
        super.inflate(holder, recent);
        mIconIv = (ImageView) holder.getView(R.id.img_icon);
    }

    @Override
    protected String getContent(RecentContact recent) {
        return descOfMsg(recent);
    }

    /**
     * Text messages show their content directly. Tip messages and messages with an attachment try
     * the callback first and fall back to getDefaultDigest when it returns null. Any other message
     * yields an empty string.
     */
    protected String descOfMsg(RecentContact recent) {
        String content = "";

        if (recent.getMsgType() == MsgTypeEnum.text) {
            content = recent.getContent();
        } else if (recent.getMsgType() == MsgTypeEnum.tip) {
            content = null;
            if (getCallback() != null) {
                content = getCallback().getDigestOfTipMsg(recent);
            }
            if (content == null) {
                // A null attachment is passed because the tip branch of getDefaultDigest reads the
                // message itself instead of the attachment.
                content = getDefaultDigest(null, recent); // 默认
            }
        } else if (recent.getAttachment() != null) {
            content = null;
            if (getCallback() != null) {
                content = getCallback().getDigestOfAttachment(recent.getAttachment());
            }
            if (content == null) {
                content = getDefaultDigest(recent.getAttachment(), recent); // 默认
            }
        }

        return content;
    }

    /**
     * Maps a message type to a bracketed label. Tip, notification and avchat messages build their
     * text from the message or its attachment. Any type not listed gets the custom-message label.
     */
    private String getDefaultDigest(MsgAttachment attachment, RecentContact recent) {
        String content = "";
        switch (recent.getMsgType()) {
            case text:
                content = recent.getContent();
                break;
            case image:
                content = "[图片]";
                break;
            case video:
                content = "[视频]";
                break;
            case audio:
                content = "[语音消息]";
                break;
            case location:
                content = "[位置]";
                break;
            case file:
                content = "[文件]";
                break;
            case tip:
                List<String> uuids = new ArrayList<String>();
                uuids.add(recent.getRecentMessageId());
                // Looks up the tip message by its recent message id with the SDK's blocking query.
                // If nothing is found, it falls back to the notification-reminder label.
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                content = (msgs != null && msgs.size() > 0) ? msgs.get(0).getContent() : "[通知提醒]";
                break;
            case notification:
                content = TeamNotificationHelper.getTeamNotificationText(recent.getContactId(), recent.getFromAccount(), (NotificationAttachment) recent.getAttachment());
                break;
            case avchat:
                // Only the avchat branch uses the attachment parameter. The cast assumes an avchat
                // message carries an AVChatAttachment.
                AVChatAttachment avChatAttachment = (AVChatAttachment) attachment;
                // A missed call counts as unanswered only when it came from another account. For
                // example, a missed video call from someone else gives "[未接视频电话]". A missed call
                // the current user placed falls through to the plain label at the end.
                if (avChatAttachment.getState() == AVChatRecordState.Missed && !recent.getFromAccount().equals(NimUIKit.getAccount())) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("[未接");
                    if (avChatAttachment.getType() == AVChatType.VIDEO) {
                        sb.append("视频电话]");
                    } else {
                        sb.append("音频电话]");
                    }
                    content = sb.toString();
                } else if (avChatAttachment.getState() == AVChatRecordState.Success) {
                    StringBuilder sb = new StringBuilder();
                    if (avChatAttachment.getType() == AVChatType.VIDEO) {
                        sb.append("[视频电话]: ");
                    } else {
                        sb.append("[音频电话]: ");
                    }
                    // Successful calls append the duration, formatted by TimeUtil.secToTime.
                    sb.append(TimeUtil.secToTime(avChatAttachment.getDuration()));
                    content = sb.toString();
                } else {
                    if (avChatAttachment.getType() == AVChatType.VIDEO) {
                        content = "[视频电话]";
                    } else {
                        content = "[音频电话]";
                    }
                }
                break;
            default:
                content = "[自定义消息]";
        }

        return content;
    }

    @Override
    protected void loadPortrait(RecentContact recent) {
        // Holders are reused, so every branch sets both views' visibility. Otherwise a row that
        // showed a fixed icon could keep hiding the avatar later.
        if (SessionIdConfig.defualt_SessionId_system.equals(recent.getContactId())) {
            imgHead.setVisibility(View.GONE);
            mIconIv.setVisibility(View.VISIBLE);
            mIconIv.setImageResource(R.mipmap.ic_message_system);
        } else if (SessionIdConfig.defualt_SessionId_Customer_Service.equals(recent.getContactId())) {
            imgHead.setVisibility(View.GONE);
            mIconIv.setVisibility(View.VISIBLE);
            mIconIv.setImageResource(R.mipmap.ic_message_service);
        } else {
            imgHead.setVisibility(View.VISIBLE);
            mIconIv.setVisibility(View.GONE);
            super.loadPortrait(recent);
        }

    }
}
