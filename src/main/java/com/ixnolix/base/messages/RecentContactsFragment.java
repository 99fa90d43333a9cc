/*
 * Builds the message tab list from NIM recent contacts. show puts one entry per fixed session
 * first, in FIXED_SESSIONS order, and fills in a placeholder where a session has no message yet.
 * Every other conversation follows. Data comes by two paths that both go through show: a query on
 * each resume, and a live observer registered in onInitReady and removed in onDestroy. Clicks send
 * the fixed ids to their own screens and open a one-to-one chat for anything else.
 */
package com.ixnolix.base.messages;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.framework.fragment.TabFragment2;
import com.ixnolix.base.messages.activity.MessageRecordsActivity;
import com.ixnolix.base.messages.activity.MessageSystemNotifyActivity;
import com.ixnolix.base.messages.activity.MessageVideoCallListActivity;
import com.ixnolix.base.messages.adapter.RecentContactAdapter;
import com.ixnolix.base.messages.session.SessionHelper;
import com.ixnolix.base.messages.session.SessionIdConfig;
import com.ixnolix.base.messages.session.extension.GiftAttachment;
import com.ixnolix.base.messages.session.extension.GuessAttachment;
import com.ixnolix.base.messages.session.extension.SnapChatAttachment;
import com.ixnolix.base.messages.session.extension.StickerAttachment;
import com.ixnolix.base.messages.session.viewholder.LRecentViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页：固定的通知会话（系统通知、评论和赞、视频通话、访客、客服）在前，其后是最近的聊天
 */
public class RecentContactsFragment extends TabFragment2 implements RecentContactAdapter.OnItemClickListener {

    /**
     * This order is the display order at the top of the list; show and onItemClick both match on
     * these ids.
     */
    private static final String[] FIXED_SESSIONS = {
            SessionIdConfig.defualt_SessionId_system, SessionIdConfig.defualt_SessionId_comments,
            SessionIdConfig.defualt_SessionId_video, SessionIdConfig.defualt_SessionId_guest,
            SessionIdConfig.defualt_SessionId_Customer_Service};

    /**
     * Handed to the adapter once and then refilled in place by show, never replaced.
     */
    private final List<RecentContact> items = new ArrayList<>();
    private RecentContactAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_list_recent_contacts;
    }

    @Override
    protected void onInitReady() {
        RecyclerView list = findView(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecentContactAdapter(items);
        adapter.setCallback(new LRecentViewHolder.RecentContactsCallback() {
            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                // Null means no custom digest is supplied for tip messages.
                return null;
            }

            @Override
            public String getDigestOfAttachment(MsgAttachment attachment) {
                // Each custom attachment type gets a fixed bracketed label in the preview line;
                // any type not listed returns null.
                if (attachment instanceof GiftAttachment) return "[礼物]";
                if (attachment instanceof SnapChatAttachment) return "[阅后即焚]";
                if (attachment instanceof GuessAttachment) return "[猜拳]";
                if (attachment instanceof StickerAttachment) return "[贴图]";
                return null;
            }
        });
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
        // true registers the observer. onDestroy passes false with the same instance, so this
        // field must stay one object.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queries again on every resume so the list is current after returning from a chat.
        // Failures and exceptions are ignored, which leaves the previous list in place.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> recents) {
                show(recents);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recents) {
            show(recents);
        }
    };

    /**
     * Example: recents [A, system] gives system, then placeholders for comments, video, guest and
     * customer service, then A.
     */
    private void show(List<RecentContact> recents) {
        items.clear();
        for (String id : FIXED_SESSIONS) {
            RecentContact found = null;
            // The loop does not stop at a match, so if an id appeared twice the last one would be
            // used.
            for (RecentContact r : recents) {
                if (id.equals(r.getContactId())) found = r;
            }
            items.add(found != null ? found : new EmptySession(id));
        }
        for (RecentContact r : recents) {
            boolean fixed = false;
            // Any match marks the contact as fixed, so it is not listed a second time below.
            for (String id : FIXED_SESSIONS) fixed |= id.equals(r.getContactId());
            if (!fixed) items.add(r);
        }
        // Guards against calls that arrive before the adapter exists; items is filled either way.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(RecentContact recent) {
        // Placeholder entries also come here and are routed by id like real ones.
        String id = recent.getContactId();
        if (SessionIdConfig.defualt_SessionId_system.equals(id)) {
            MessageSystemNotifyActivity.actionStart(getContext(), id);
        } else if (SessionIdConfig.defualt_SessionId_video.equals(id)) {
            MessageVideoCallListActivity.actionStart(getContext(), id);
        } else if (SessionIdConfig.defualt_SessionId_comments.equals(id) || SessionIdConfig.defualt_SessionId_guest.equals(id)) {
            // Comments and guest share one records screen and are told apart by the id passed.
            MessageRecordsActivity.actionStart(getContext(), id);
        } else {
            // The customer service id and every ordinary contact open a one-to-one chat.
            SessionHelper.startP2PSession(getContext(), id, LRecentViewHolder.displayName(id));
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so that no event calls show after the fragment is gone.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroy();
    }

    /** 还没有消息的固定会话 */
    private static class EmptySession implements RecentContact {
        private final String id;

        EmptySession(String id) {
            this.id = id;
        }

        @Override
        public String getContactId() {
            return id;
        }

        @Override
        public String getFromAccount() {
            // Reports the session id as the sender too, because there is no real message.
            return id;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            // Presented as a one-to-one text session with no attachment, no message id, zero
            // unread and time 0, so it renders as an empty conversation.
            return SessionTypeEnum.P2P;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return MsgTypeEnum.text;
        }

        @Override
        public String getContent() {
            return "";
        }

        @Override
        public MsgAttachment getAttachment() {
            return null;
        }

        @Override
        public String getRecentMessageId() {
            return null;
        }

        @Override
        public int getUnreadCount() {
            return 0;
        }

        @Override
        public long getTime() {
            return 0;
        }
    }
}
