/*
 * Exercises the video-call screens against the in-memory server. The call manager's play methods
 * inject the callee's answer or an incoming call. Each test seeds users, logs one in through the
 * app's own login and opens a profile or call screen. It then advances the main looper's clock to
 * pass talk time. Results are read back from the server: the caller's corn balance and the
 * callee's money.get_corn earnings.
 */
package com.ixnolix.base.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.AppTestBase;
import com.ixnolix.base.R;
import com.ixnolix.base.calls.activity.CallingActivity;
import com.ixnolix.base.calls.activity.SettlementActivity;
import com.ixnolix.base.home.activity.TaPersonActivity;
import com.ixnolix.base.home.api.model.TaUserInfo;
import com.ixnolix.base.login.activity.MainActivity;
import com.ixnolix.base.person.activity.RechargeActivity;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J17–J19: an outgoing call with billing and settlement, an incoming call, in-call extras. */
public class CallsJobsTest extends AppTestBase {

    @Test
    public void outgoingCallIsBilledAfterHangUp() {
        JSONObject woman = server.seedUser(newPhone(), "123456", "接电话的女生", 2, "杭州");
        JSONObject me = loggedIn(1, "打电话的男生");
        // With 100 coins and about 30 s of talk, one started minute is expected at 20 coins: 100 -
        // 20 = 80 left, and 20 credited to her.
        server.addCoins(me.getString("uid"), 100);
        CallingActivity call = callFromProfile(woman);
        AVChatManager.getInstance().playCalleeAck(AVChatEventType.CALLEE_ACK_AGREE);
        // Waits until the server records 2 in her is_video field, so the clock advance below
        // follows the accept.
        waitFor(() -> server.userState(woman.getString("uid")).getIntValue("is_video") == 2);
        // half a minute of talking: one started minute is billed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        call.findViewById(R.id.btn_hangup).performClick();
        // Hanging up starts the settlement screen, which is built from that intent.
        SettlementActivity settlement = startNext(call);
        TextView duration = settlement.findViewById(R.id.tv_duration);
        // Accepts 29 or 30 s, letting the measured duration fall a second short of the clock
        // advance.
        waitFor(() -> duration.getText().toString().matches("通话时长：(29|30)秒"));
        // The charge lands asynchronously, so the balance is polled.
        waitFor(() -> server.userState(me.getString("uid")).getIntValue("corn") == 80);
        assertEquals(20, server.userState(woman.getString("uid")).getJSONObject("money").getIntValue("get_corn"));
    }

    /** Opens her profile and presses the video-call button. */
    private static TaPersonActivity pressCall(JSONObject woman) {
        // Only the uid is set; waiting for her nickname to appear means the profile has loaded
        // before the button is pressed.
        TaUserInfo info = new TaUserInfo();
        info.setUid(woman.getString("uid"));
        TaPersonActivity profile = Robolectric.buildActivity(TaPersonActivity.class, new Intent().putExtra("userInfo", info)).setup().get();
        waitFor(() -> findText(profile.getWindow().getDecorView(), woman.getString("nickname")) != null);
        profile.findViewById(R.id.ll_video_call).performClick();
        return profile;
    }

    private static CallingActivity callFromProfile(JSONObject woman) {
        TaPersonActivity profile = pressCall(woman);
        // peek leaves the intent queued, so startNext can still take it.
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        return startNext(profile);
    }

    @Test
    public void screenCaptureWithoutAGrantReportsFailure() {
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        TakeScreenShotAgent agent = new TakeScreenShotAgent(screen);
        boolean[] failed = new boolean[1];
        agent.setOnTakeScreenShotListener(new TakeScreenShotAgent.OnTakeScreenShotListener() {
            @Override
            public void takeScreenShotSuccess(String picUri) {
            }

            @Override
            public void takeScreenShotFailure() {
                failed[0] = true;
            }
        });
        // a denied result handed in directly, with no request made through the agent
        agent.takeScreenShot(android.app.Activity.RESULT_CANCELED, null);
        // No waitFor comes first, so the failure callback must have run before takeScreenShot
        // returned.
        assertTrue(failed[0]);
    }

    @Test
    public void callWithoutCoinsOffersRecharge() {
        JSONObject woman = server.seedUser(newPhone(), "123456", "没接到电话的女生", 2, "杭州");
        // No coins are added for this caller.
        loggedIn(1, "没有金币的男生");
        TaPersonActivity profile = pressCall(woman);
        // Waits for a dialog with a right button and presses it; the profile must then start the
        // recharge screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.right_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rejectedCallEndsWithoutSettlement() {
        JSONObject woman = server.seedUser(newPhone(), "123456", "拒接的女生", 2, "杭州");
        JSONObject me = loggedIn(1, "被拒接的男生");
        server.addCoins(me.getString("uid"), 100);
        CallingActivity call = callFromProfile(woman);
        AVChatManager.getInstance().playCalleeAck(AVChatEventType.CALLEE_ACK_REJECT);
        waitFor(call::isFinishing);
        // A rejection ends with a toast, no settlement screen and the balance still at 100.
        assertEquals("对方已拒绝", lastToast());
        Intent next = shadowOf(call).getNextStartedActivity();
        // Any other screen, or none, is allowed; only settlement is ruled out.
        assertTrue(next == null || !SettlementActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(100, server.userState(me.getString("uid")).getIntValue("corn"));
    }

    @Test
    public void giftDuringACallReachesTheWoman() {
        JSONObject woman = server.seedUser(newPhone(), "123456", "通话中收礼的女生", 2, "杭州");
        JSONObject me = loggedIn(1, "通话中送礼的男生");
        server.addCoins(me.getString("uid"), 100);
        CallingActivity call = callFromProfile(woman);
        AVChatManager.getInstance().playCalleeAck(AVChatEventType.CALLEE_ACK_AGREE);
        waitFor(() -> server.userState(woman.getString("uid")).getIntValue("is_video") == 2);
        // The gift is sent inside the call; the dialog's preselected gift takes the balance from
        // 100 to 50.
        call.findViewById(R.id.btn_send_gift).performClick();
        sendGiftInDialog();
        // The gift reaches her as a custom notification under her uid, whose JSON content carries
        // type gift.
        waitFor(() -> !NimCloud.customNotifications(woman.getString("uid")).isEmpty());
        JSONObject gift = JSONObject.parseObject(NimCloud.customNotifications(woman.getString("uid")).get(0).getContent());
        assertEquals("gift", gift.getString("type"));
        assertEquals(50, server.userState(me.getString("uid")).getIntValue("corn"));
    }

    @Test
    public void incomingCallIsAnsweredAndBilledToTheCaller() {
        JSONObject man = server.seedUser(newPhone(), "123456", "来电的男生", 1, "杭州");
        server.addCoins(man.getString("uid"), 100);
        // The woman is the logged-in user; the man acts only through direct posts with his token.
        JSONObject me = loggedIn(2, "接来电的女生");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Registers the call as the man's app would; its id goes into the call extras and the
        // later video_starting post.
        int videoId = JSONObject.parseObject(post(man.getString("token"), "video/video_start", "uid=" + me.getString("uid")))
                .getJSONObject("items").getIntValue("id");
        JSONObject extra = new JSONObject();
        extra.put("from_uid", man.getString("uid"));
        extra.put("from_name", man.getString("nickname"));
        extra.put("video_id", videoId);
        // a call marked as from her own gender is ignored
        extra.put("from_gender", 2);
        AVChatManager.getInstance().playIncomingCall(man.getString("uid"), extra.toJSONString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drains every activity the application started in that second; each must be the home
        // guides screen, so no call screen opened.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertTrue(i.getComponent().getClassName().endsWith("HomeGuidesActivity"));
        }
        extra.put("from_gender", 1);
        AVChatManager.getInstance().playIncomingCall(man.getString("uid"), extra.toJSONString());
        // With from_gender 1 the call is taken and a screen is started from the application
        // context.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent incoming = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CallingActivity call = Robolectric.buildActivity(CallingActivity.class, incoming).setup().get();
        assertEquals(man.getString("nickname"), ((TextView) call.findViewById(R.id.id_before_nickname)).getText().toString());
        call.findViewById(R.id.btn_receive).performClick();
        // Answering must move the screen's call data to status 4 before billing is started.
        waitFor(() -> call.getCallingDatas().getVideo_stuas() == 4);
        // the caller's app starts the billing once the call is set up
        post(man.getString("token"), "video/video_starting", "channel_id=1&id=" + videoId);
        // Seventy seconds span two started minutes: 40 coins leave his 100, leaving 60, and 40 go
        // to her.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        call.findViewById(R.id.btn_hangup).performClick();
        SettlementActivity settlement = startNext(call);
        waitFor(() -> server.userState(man.getString("uid")).getIntValue("corn") == 60);
        assertEquals(40, server.userState(me.getString("uid")).getJSONObject("money").getIntValue("get_corn"));
    }
}
