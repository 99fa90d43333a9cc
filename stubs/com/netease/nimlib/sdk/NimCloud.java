/*
 * Part of the in-memory replacement for the NIM SDK (not served here): the service side of it.
 * It keeps the accounts and their tokens (registered by the app server), user infos, every
 * account's messages by session, its recent sessions with unread counts, and the custom
 * notifications sent to it. A message or notice to the account that is logged in on this
 * process's client reaches that client's observers.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageRecord;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NimCloud {

    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, Map<String, List<IMMessage>>> messages = new HashMap<>();
    private static final Map<String, Map<String, Recent>> recents = new HashMap<>();
    private static final Map<String, List<CustomNotification>> notices = new HashMap<>();

    private NimCloud() {
    }

    /** Forgets everything. */
    public static synchronized void reset() {
        tokens.clear();
        users.clear();
        messages.clear();
        recents.clear();
        notices.clear();
    }

    /** The app server gives an account its login token. */
    public static synchronized void registerAccount(String account, String token) {
        tokens.put(account, token);
    }

    static synchronized boolean checkToken(String account, String token) {
        return token != null && token.equals(tokens.get(account));
    }

    /** The app server keeps a user's name, avatar and extension JSON. */
    public static synchronized void setUserInfo(String account, String name, String avatar, String extension) {
        users.put(account, new User(account, name, avatar, extension));
    }

    public static synchronized NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    /** Stores a message with its sender and its receiver and hands it to the receiver if logged in. */
    public static void send(MessageRecord message) {
        String from = message.getFromAccount(), to = message.getSessionId();
        MsgAttachmentParser parser = NIMClient.attachmentParser();
        MsgAttachment attachment = message.getAttachment();
        if (attachment != null && parser != null) attachment = parser.parse(attachment.toJson(true));
        MessageRecord in = message.received(attachment);
        synchronized (NimCloud.class) {
            if (from != null) store(from, to, message, false);
        }
        NIMClient.deliver(to, in);
    }

    static synchronized boolean storeReceived(String owner, IMMessage message, boolean read) {
        store(owner, message.getSessionId(), message, !read);
        return true;
    }

    private static void store(String owner, String session, IMMessage message, boolean unread) {
        session(owner, session).add(message);
        Map<String, Recent> mine = recents.get(owner);
        if (mine == null) recents.put(owner, mine = new LinkedHashMap<>());
        Recent r = mine.remove(session);
        int unreadCount = (r == null ? 0 : r.unread) + (unread ? 1 : 0);
        mine.put(session, new Recent(session, message, unreadCount));
    }

    private static List<IMMessage> session(String owner, String session) {
        Map<String, List<IMMessage>> mine = messages.get(owner);
        if (mine == null) messages.put(owner, mine = new HashMap<>());
        List<IMMessage> list = mine.get(session);
        if (list == null) mine.put(session, list = new ArrayList<>());
        return list;
    }

    /** An account's messages with one session, oldest first. */
    public static synchronized List<IMMessage> messages(String owner, String session) {
        return new ArrayList<>(session(owner, session));
    }

    static synchronized List<IMMessage> messagesByUuid(String owner, List<String> uuids) {
        List<IMMessage> out = new ArrayList<>();
        Map<String, List<IMMessage>> mine = messages.get(owner);
        if (mine == null) return out;
        for (List<IMMessage> list : mine.values()) {
            for (IMMessage m : list) if (uuids.contains(m.getUuid())) out.add(m);
        }
        return out;
    }

    /** An account's recent sessions, newest first. */
    public static synchronized List<RecentContact> recentContacts(String owner) {
        List<RecentContact> out = new ArrayList<>();
        Map<String, Recent> mine = recents.get(owner);
        if (mine != null) out.addAll(mine.values());
        Collections.reverse(out);
        return out;
    }

    static synchronized void clearUnread(String owner, String session) {
        Map<String, Recent> mine = recents.get(owner);
        Recent r = mine == null ? null : mine.get(session);
        if (r != null) mine.put(session, new Recent(session, r.last, 0));
    }

    static synchronized void deleteMessage(String owner, IMMessage message) {
        session(owner, message.getSessionId()).removeIf(m -> m.getUuid().equals(message.getUuid()));
    }

    static synchronized void deleteRecent(String owner, String session) {
        Map<String, Recent> mine = recents.get(owner);
        if (mine != null) mine.remove(session);
    }

    /** Sends a custom notification from an account to another; only a logged-in receiver gets it. */
    public static void sendCustomNotification(String from, CustomNotification notification) {
        notification.setFromAccount(from);
        synchronized (NimCloud.class) {
            List<CustomNotification> list = notices.get(notification.getSessionId());
            if (list == null) notices.put(notification.getSessionId(), list = new ArrayList<>());
            list.add(notification);
        }
        NIMClient.deliverNotification(notification.getSessionId(), notification);
    }

    /** The custom notifications sent to an account. */
    public static synchronized List<CustomNotification> customNotifications(String account) {
        List<CustomNotification> list = notices.get(account);
        return list == null ? new ArrayList<CustomNotification>() : new ArrayList<>(list);
    }

    static final class User implements NimUserInfo {
        private final String account, name, avatar, extension;

        User(String account, String name, String avatar, String extension) {
            this.account = account;
            this.name = name;
            this.avatar = avatar;
            this.extension = extension;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }

        @Override
        public String getExtension() {
            return extension;
        }
    }

    static final class Recent implements RecentContact {
        private final String contactId;
        private final IMMessage last;
        private final int unread;

        Recent(String contactId, IMMessage last, int unread) {
            this.contactId = contactId;
            this.last = last;
            this.unread = unread;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public String getFromAccount() {
            return last.getFromAccount();
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return last.getSessionType();
        }

        @Override
        public com.netease.nimlib.sdk.msg.constant.MsgTypeEnum getMsgType() {
            return last.getMsgType();
        }

        @Override
        public String getContent() {
            return last.getContent();
        }

        @Override
        public MsgAttachment getAttachment() {
            return last.getAttachment();
        }

        @Override
        public String getRecentMessageId() {
            return last.getUuid();
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }

        @Override
        public long getTime() {
            return last.getTime();
        }
    }
}
