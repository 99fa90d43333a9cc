/*
 * Exercises the message features end to end under Robolectric: a chat opened from a profile and
 * its custom attachments, the system notice list, call history, visitors, diary comments and
 * server pushes. Each test seeds users and records on the test server, or injects messages and
 * custom notifications through NimCloud. It then opens the screen concerned and waits for the
 * seeded text to appear, or for a change to reach the server or the account cache. The open helper
 * starts the list screens with a session id in the "account" extra.
 */
package com.ixnolix.base.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.AppTestBase;
import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.home.activity.TaPersonActivity;
import com.ixnolix.base.home.api.model.TaUserInfo;
import com.ixnolix.base.login.activity.MainActivity;
import com.ixnolix.base.messages.activity.LP2PMessageActivity;
import com.ixnolix.base.messages.activity.MessageRecordsActivity;
import com.ixnolix.base.messages.activity.MessageSystemNotifyActivity;
import com.ixnolix.base.messages.activity.MessageVideoCallListActivity;
import com.ixnolix.base.messages.session.extension.GuessAttachment;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageRecord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J16, J24–J27: chat, system notices, call history, visitors and comments, server pushes. */
public class MessagesJobsTest extends AppTestBase {

    /**
     * Builds the activity and runs it through setup. The visitors and comments tests open the same
     * class and expect different content, so the "account" extra is what selects the list shown.
     */
    private static <T extends android.app.Activity> T open(Class<T> clazz, String session) {
        return Robolectric.buildActivity(clazz, new Intent().putExtra("account", session)).setup().get();
    }

    @Test
    public void chatFromProfileSendsAndReceives() {
        JSONObject woman = server.seedUser(newPhone(), "123456", "聊天的女生", 2, "杭州");
        JSONObject me = loggedIn(1, "聊天的男生");
        TaUserInfo info = new TaUserInfo();
        info.setUid(woman.getString("uid"));
        TaPersonActivity profile = Robolectric.buildActivity(TaPersonActivity.class, new Intent().putExtra("userInfo", info)).setup().get();
        waitFor(() -> findText(profile.getWindow().getDecorView(), woman.getString("nickname")) != null);
        profile.findViewById(R.id.tv_chat).performClick();
        // The chat button must start LP2PMessageActivity, and that chat screen is what the rest of
        // the test drives.
        LP2PMessageActivity chat = startNext(profile);
        ((EditText) chat.findViewById(R.id.et_message)).setText("你好");
        chat.findViewById(R.id.btn_send).performClick();
        List<IMMessage> hers = NimCloud.messages(woman.getString("uid"), me.getString("uid"));
        // The text just sent must be the last message of the conversation as fetched from the
        // woman's side.
        assertEquals("你好", hers.get(hers.size() - 1).getContent());

        NimCloud.send(new MessageRecord(me.getString("uid"), SessionTypeEnum.P2P, woman.getString("uid"), MsgTypeEnum.text, "你也好", null));
        RecyclerView list = chat.findViewById(R.id.rv_messages);
        waitFor(() -> findText(list, "你也好") != null);
        JSONObject gift = new JSONObject();
        gift.put("gift_name", "玫瑰");
        gift.put("gift_unit", "朵");
        gift.put("gift_url", woman.getString("head_url"));
        gift.put("gift_price", 10);
        NimCloud.send(new MessageRecord(me.getString("uid"), SessionTypeEnum.P2P, woman.getString("uid"), MsgTypeEnum.custom, "[礼物]",
                new com.ixnolix.base.messages.session.extension.GiftAttachment(gift)));
        // The gift bubble is built from the attachment fields: count 1, unit 朵, name 玫瑰 and price
        // 10 give 收到 1朵玫瑰（10金币）.
        waitFor(() -> findText(list, "收到 1朵玫瑰（10金币）") != null);
        GuessAttachment guess = new GuessAttachment();
        NimCloud.send(new MessageRecord(me.getString("uid"), SessionTypeEnum.P2P, woman.getString("uid"), MsgTypeEnum.custom, "[猜拳]", guess));
        // A new GuessAttachment carries its own value, and that value's description is the text
        // the bubble must show.
        waitFor(() -> findText(list, guess.getValue().getDesc()) != null);
        // a snapchat photo is gone from the history once it has been read
        JSONObject snap = new JSONObject();
        snap.put("url", woman.getString("head_url"));
        NimCloud.send(new MessageRecord(me.getString("uid"), SessionTypeEnum.P2P, woman.getString("uid"), MsgTypeEnum.custom, "[阅后即焚]",
                new com.ixnolix.base.messages.session.extension.SnapChatAttachment(snap)));
        waitFor(() -> findText(list, "阅后即焚图片，点击查看") != null);
        // The count is taken before the tap so the check after it can expect exactly one message
        // fewer. A read snapchat photo is removed from the stored history, not only hidden.
        int before = NimCloud.messages(me.getString("uid"), woman.getString("uid")).size();
        findText(list, "阅后即焚图片，点击查看").performClick();
        assertEquals(before - 1, NimCloud.messages(me.getString("uid"), woman.getString("uid")).size());

        chat.findViewById(R.id.btn_more).performClick();
        // The more button reveals the action panel. Its guess action must send a GuessAttachment
        // that arrives last on the woman's side.
        findText(chat.findViewById(R.id.ll_actions), "猜拳").performClick();
        hers = NimCloud.messages(woman.getString("uid"), me.getString("uid"));
        assertTrue(hers.get(hers.size() - 1).getAttachment() instanceof GuessAttachment);

        // The snapchat action goes through the photo picker, so the sent count is taken first. The
        // wait is then for exactly one new message rather than for a fixed delay.
        int sent = hers.size();
        putPhotoInGallery();
        findText(chat.findViewById(R.id.ll_actions), chat.getString(R.string.text_nim_action_snapchat)).performClick();
        answerWithPicker(chat);
        waitFor(() -> NimCloud.messages(woman.getString("uid"), me.getString("uid")).size() == sent + 1);
        List<IMMessage> now = NimCloud.messages(woman.getString("uid"), me.getString("uid"));
        assertTrue(now.get(now.size() - 1).getAttachment() instanceof com.ixnolix.base.messages.session.extension.SnapChatAttachment);

        // Starting a session with the logged-in user's own uid must be refused with a toast
        // instead of opening a chat.
        com.ixnolix.base.messages.session.SessionHelper.startP2PSession(chat, me.getString("uid"), "自己");
        assertEquals("不能跟自己聊天", lastToast());
    }

    @Test
    public void systemNoticesAreListedAndCounted() {
        JSONObject me = loggedIn(2, "收通知的人");
        server.notice(me.getString("uid"), "你的头像已通过审核");
        // The notice must appear on the message tab of the main screen as well as in its own list
        // screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_message)).setChecked(true);
        waitFor(() -> findText(main.getWindow().getDecorView(), "你的头像已通过审核") != null);
        MessageSystemNotifyActivity notices = open(MessageSystemNotifyActivity.class, "10000");
        waitFor(() -> findText(notices.getWindow().getDecorView(), "你的头像已通过审核") != null);
    }

    @Test
    public void callHistoryOpensTheOtherSide() {
        JSONObject woman = server.seedUser(newPhone(), "123456", "通过话的女生", 2, "杭州");
        JSONObject me = loggedIn(1, "打过电话的男生");
        server.seedCall(me.getString("uid"), woman.getString("uid"), 125);
        MessageVideoCallListActivity calls = open(MessageVideoCallListActivity.class, "10002");
        waitFor(() -> findText(calls.getWindow().getDecorView(), woman.getString("nickname")) != null);
        View row = findText(calls.getWindow().getDecorView(), woman.getString("nickname"));
        ((View) row.getParent()).performClick();
        Intent next = shadowOf(calls).getNextStartedActivity();
        assertEquals(woman.getString("uid"), ((TaUserInfo) next.getSerializableExtra("userInfo")).getUid());
        // a record whose head_url is null still shows
        com.ixnolix.base.messages.adapter.VideoCallListAdapter records = (com.ixnolix.base.messages.adapter.VideoCallListAdapter) ((RecyclerView) calls.findViewById(R.id.rv_list)).getAdapter();
        // Replacing the adapter's list with a row whose head_url is JSON null must still bind, and
        // the row text must still appear.
        records.setNewList(com.alibaba.fastjson.JSON.parseArray("[{\"uid\":\"" + me.getString("uid") + "\",\"to_uid\":\"1\",\"head_url\":null,\"nickname\":\"没有头像的人\",\"status\":1}]"));
        waitFor(() -> findText(calls.getWindow().getDecorView(), "没有头像的人") != null);
    }

    @Test
    public void visitorsAreListed() {
        JSONObject me = loggedIn(2, "被看的人");
        JSONObject visitor = server.seedUser(newPhone(), "123456", "来访的人", 1, "杭州");
        String token = visitor.getString("token");
        assertNotNull(token);
        // the visitor opens her profile from his own app
        com.alibaba.fastjson.JSON.parseObject(post(token, "user/user_info", "uid=" + me.getString("uid")));
        MessageRecordsActivity guests = open(MessageRecordsActivity.class, "10003");
        waitFor(() -> findText(guests.getWindow().getDecorView(), "来访的人") != null);
    }

    @Test
    public void commentsOnMyDiaryAreListed() {
        JSONObject me = loggedIn(2, "写日记的人");
        JSONObject daily = server.seedDaily(me.getString("uid"), "今天去爬山");
        JSONObject reader = server.seedUser(newPhone(), "123456", "读日记的人", 1, "杭州");
        // The reply is posted with the reader's token, so the comment comes from another user on
        // the logged-in user's diary.
        post(reader.getString("token"), "daily/reply", "did=" + daily.getString("id") + "&content=风景真好");
        MessageRecordsActivity comments = open(MessageRecordsActivity.class, "10001");
        waitFor(() -> findText(comments.getWindow().getDecorView(), "风景真好") != null);
    }

    @Test
    public void pushNoticeShowsInStatusBarAndSwitchUpdatesCache() {
        loggedIn(2, "收推送的人");
        CustomNotification push = new CustomNotification();
        // The push is addressed to the account taken from the account cache, which is the account
        // the app is logged in as.
        push.setSessionId(TAgent.getIntance().getAccountCache().getAccount());
        push.setSessionType(SessionTypeEnum.P2P);
        push.setContent("{\"type\":1,\"title\":\"活动\",\"content\":\"周末活动开始了\",\"target\":\"http://h5/act\"}");
        NimCloud.sendCustomNotification("10000", push);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first push, type 1 with a web target, only has to produce some status-bar
        // notification.
        waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        // a notice about a person opens that person's profile when tapped
        JSONObject woman = server.seedUser(newPhone(), "123456", "被推荐的人", 2, "杭州");
        push.setContent("{\"type\":2,\"title\":\"推荐\",\"content\":\"看看她\",\"target\":\"" + woman.getString("uid") + "\"}");
        NimCloud.sendCustomNotification("10000", push);
        // Waiting for the text of the first notification in the manager's list confirms that the
        // second push, type 2, was turned into a notification.
        waitFor(() -> "看看她".equals(String.valueOf(shadowOf(nm).getAllNotifications().get(0).extras.get(android.app.Notification.EXTRA_TEXT))));
        // The saved intent of the notification's PendingIntent is replayed into EmptyActivity,
        // which must forward to the profile of the uid given as the push target.
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        com.ixnolix.base.login.activity.EmptyActivity empty = Robolectric.buildActivity(com.ixnolix.base.login.activity.EmptyActivity.class, tap).setup().get();
        assertEquals(TaPersonActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
        CustomNotification status = new CustomNotification();
        status.setSessionId(TAgent.getIntance().getAccountCache().getAccount());
        status.setSessionType(SessionTypeEnum.P2P);
        // A type 4 push carries a switch value rather than text to show. With is_video 0, it must
        // update the switch info in the account cache.
        status.setContent("{\"type\":4,\"is_video\":0}");
        NimCloud.sendCustomNotification("10000", status);
        waitFor(() -> TAgent.getIntance().getAccountCache().getUserInfo().getSwitchInfo().getIs_video() == 0);
    }
}
