/*
 * Draws one recent-contact row. refresh looks up the row's views once, then sets avatar, name,
 * message digest, time and unread badge in that order. Subclasses supply only the digest text
 * through getContent, and they can use the list's RecentContactsCallback, reached by casting the
 * adapter to CallbackOwner. displayName is static, so it can also be called without a row.
 */
package com.ixnolix.base.messages.session.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.messages.session.SessionIdConfig;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 最近联系人列表项的基类：头像、昵称、最近一条消息的摘要、时间和未读数
 */
public abstract class LRecentViewHolder {

    /** 由列表提供的摘要：提醒消息和附件消息的文字，返回 null 时用默认文字 */
    public interface RecentContactsCallback {
        String getDigestOfTipMsg(RecentContact recent);

        String getDigestOfAttachment(MsgAttachment attachment);
    }

    /** 提供摘要的列表 */
    public interface CallbackOwner {
        RecentContactsCallback getCallback();
    }

    /**
     * The owning list adapter, kept so that getCallback can reach it.
     */
    protected final BaseQuickAdapter adapter;
    protected ImageView imgHead;
    protected TextView tvNickname;
    protected TextView tvMessage;
    protected TextView tvDatetime;
    protected TextView tvUnread;

    public LRecentViewHolder(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    /** 找到条目中的View */
    public void inflate(BaseViewHolder holder, RecentContact recent) {
        imgHead = holder.getView(R.id.img_head);
        tvNickname = holder.getView(R.id.tv_nickname);
        tvMessage = holder.getView(R.id.tv_message);
        tvDatetime = holder.getView(R.id.tv_date_time);
        tvUnread = holder.getView(R.id.unread_number_tip);
    }

    public void refresh(BaseViewHolder holder, RecentContact recent) {
        // Views are looked up only on the first refresh; because one instance belongs to one row,
        // later refreshes reuse the cached views.
        if (imgHead == null) inflate(holder, recent);
        loadPortrait(recent);
        tvNickname.setText(displayName(recent.getContactId()));
        updateMsgLabel(holder, recent);
        updateNewIndicator(recent);
    }

    protected RecentContactsCallback getCallback() {
        // Returns null when the adapter is not a CallbackOwner or has no callback set, so
        // subclasses must handle a null callback.
        return adapter instanceof CallbackOwner ? ((CallbackOwner) adapter).getCallback() : null;
    }

    protected abstract String getContent(RecentContact recent);

    protected void loadPortrait(RecentContact recent) {
        NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(recent.getContactId());
        // A contact missing from the user cache is passed to the loader with a null avatar.
        ImageLoader.displayHead(imgHead.getContext(), info == null ? null : info.getAvatar(), imgHead);
    }

    protected void updateMsgLabel(BaseViewHolder holder, RecentContact recent) {
        tvMessage.setText(getContent(recent));
        // A time of 0 or less shows blank; any other time is shown in the default time zone as
        // month-day hour:minute, so 5 March at 14:07 becomes "03-05 14:07".
        tvDatetime.setText(recent.getTime() > 0 ? new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(recent.getTime())) : "");
    }

    protected void updateNewIndicator(RecentContact recent) {
        int unread = recent.getUnreadCount();
        tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // The badge is hidden at 0; counts from 1 to 99 show as they are, and 100 or more show
        // "99+".
        tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
    }

    /** 固定会话的名称，其他为对方昵称 */
    public static String displayName(String contactId) {
        // A switch on a null String throws NullPointerException, so callers must pass a non-null
        // id.
        switch (contactId) {
            case SessionIdConfig.defualt_SessionId_system:
                return "系统通知";
            case SessionIdConfig.defualt_SessionId_comments:
                return "评论和赞";
            case SessionIdConfig.defualt_SessionId_video:
                return "视频通话";
            case SessionIdConfig.defualt_SessionId_guest:
                return "访客";
            case SessionIdConfig.defualt_SessionId_Customer_Service:
                return "客服";
            default:
                // Any id that is not one of the five fixed sessions is named by the user cache's
                // display name.
                return NimUserInfoCache.getInstance().getUserDisplayName(contactId);
        }
    }
}
