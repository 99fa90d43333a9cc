/*
 * Covers the me tab and the screens reached from it under Robolectric: profile and balance, album
 * upload and delete, profile edits for men and women, recharge and VIP purchase, record lists, the
 * video switch, account binding and withdrawal, settings and help. Payments are simulated by
 * payWith. It sets the answer the payment screen will give, lets the screen under test start
 * payment for a result, runs PaymentActivity and hands its result back. After each test, unpaid
 * sets that answer back to cancel. Most checks wait for a value to reach the test server's user
 * state or the account cache rather than asserting at once.
 */
package com.ixnolix.base.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.AppTestBase;
import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.framework.activity.JsWebActivity;
import com.ixnolix.base.app.framework.activity.WebActivity;
import com.ixnolix.base.login.activity.MainActivity;
import com.ixnolix.base.person.activity.GetMoneyActivity;
import com.ixnolix.base.person.activity.InfosManEditActivity;
import com.ixnolix.base.person.activity.InfosWomanEditActivity;
import com.ixnolix.base.person.activity.ModifyAcountActivity;
import com.ixnolix.base.person.activity.RechargeActivity;
import com.ixnolix.base.person.activity.RecordGiftsActivity;
import com.ixnolix.base.person.activity.RecordAttentionActivity;
import com.ixnolix.base.person.activity.RecordBlacklistActivity;
import com.ixnolix.base.person.activity.RecordGetMoneyActivity;
import com.ixnolix.base.person.activity.SettingsActivity;
import com.ixnolix.base.person.activity.VideoSaveActivity;
import com.pingplusplus.android.PaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J28–J36: the me page, profile edits, recharge, VIP, records, availability, withdrawal, settings, help. */
public class PersonJobsTest extends AppTestBase {

    @After
    public void unpaid() {
        PaymentActivity.answerForTest("cancel");
    }

    private static void payWith(android.app.Activity from, String answer) {
        PaymentActivity.answerForTest(answer);
        // The screen under test starts payment for a result, and the test waits until Robolectric
        // has recorded that start before taking its intent.
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, request).setup().get();
        // receiveResult calls the caller's onActivityResult with the code and data the payment
        // screen set, as if the user had come back from it.
        shadowOf(from).receiveResult(request, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    /**
     * Opens the main screen and switches to the me tab by checking its radio button.
     */
    private static MainActivity mePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_me)).setChecked(true);
        return main;
    }

    @Test
    public void mePageShowsProfileAndBalance() {
        JSONObject me = loggedIn(1, "看自己的人");
        server.addCoins(me.getString("uid"), 300);
        MainActivity main = mePage();
        // The 300 coins added on the server must show as the balance text 300 金币 once the page has
        // loaded the user's data.
        waitFor(() -> findText(main.getWindow().getDecorView(), "300 金币") != null);
        assertTrue(findText(main.getWindow().getDecorView(), "看自己的人") != null);
    }

    @Test
    public void albumPhotoIsUploadedFromMePage() {
        JSONObject me = loggedIn(2, "传照片的人");
        // she follows a man who sent her a gift, and wrote a diary
        JSONObject man = server.seedUser(newPhone(), "123456", "送她花的人", 1, "杭州");
        server.addCoins(man.getString("uid"), 10);
        post(man.getString("token"), "user/give_gift", "uid=" + me.getString("uid") + "&giftId=1");
        post(me.getString("token"), "user/user_star", "uid=" + man.getString("uid"));
        server.seedDaily(me.getString("uid"), "她的日记");
        putPhotoInGallery();
        MainActivity main = mePage();
        waitFor(() -> main.findViewById(R.id.ibtn_add) != null && main.findViewById(R.id.ibtn_add).isShown());
        // Each counter must read 1: the one follow she made, the one gift from the man, and the
        // one seeded diary.
        for (int id : new int[]{R.id.tv_num_focus, R.id.tv_num_gift, R.id.tv_num_diary}) assertEquals("1", ((TextView) main.findViewById(id)).getText().toString());
        main.findViewById(R.id.ibtn_add).performClick();
        // The add button opens a choice dialog. Picking the album entry and answering the picker
        // must upload one photo.
        chooseItem("从相册选择");
        answerWithPicker(main);
        waitFor(() -> server.userState(me.getString("uid")).getJSONArray("pic").size() == 1);
        // the photo is deleted from its preview
        android.support.v7.widget.RecyclerView photos = main.findViewById(R.id.rv_photos);
        // After one upload the adapter is expected to hold 2 items. Position 1 is then scrolled
        // into view, because findViewHolderForAdapterPosition returns null for positions not laid
        // out.
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        photos.scrollToPosition(1);
        waitFor(() -> photos.findViewHolderForAdapterPosition(1) != null);
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_img).performClick();
        Intent preview = shadowOf(main).getNextStartedActivityForResult().intent;
        android.app.Activity del = Robolectric.buildActivity(com.lzy.imagepicker.ui.ImagePreviewDelActivity.class, preview).setup().get();
        // The delete preview is run with the intent the page started, and its result is passed
        // back. This must empty the server's pic list.
        shadowOf(main).receiveResult(preview, shadowOf(del).getResultCode(), shadowOf(del).getResultIntent());
        waitFor(() -> server.userState(me.getString("uid")).getJSONArray("pic").isEmpty());
        // without an approved auth video, withdrawal only offers the video
        main.findViewById(R.id.btn_cash).performClick();
        // No auth video is approved for her, so the latest dialog must contain the text_person_22
        // string.
        waitFor(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.text_person_22)) != null);
    }

    @Test
    public void editedNicknameIsSaved() {
        JSONObject me = loggedIn(1, "改名前");
        InfosManEditActivity edit = Robolectric.buildActivity(InfosManEditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.et_nickname)).setText(" ");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("请填写昵称", lastToast());
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("改名后");
        ((TextView) edit.findViewById(R.id.tv_job)).setText("学生");
        ((TextView) edit.findViewById(R.id.tv_income)).setText("5千以下");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "改名后".equals(server.userState(me.getString("uid")).getString("nickname")));
        // The new nickname must reach both the server state and the locally cached user info.
        waitFor(() -> "改名后".equals(TAgent.getIntance().getAccountCache().getUserInfo().getNickname()));
        // a city shown with an empty second part opens the city picker
        ((TextView) edit.findViewById(R.id.tv_city)).setText("北京-");
        edit.findViewById(R.id.btn_edit_city).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void womanRecordsHerVoiceAndPicksHerHeight() {
        JSONObject me = loggedIn(2, "录声音的人");
        // Recording needs the audio permission. Granting it on the shadow application lets the
        // recorder dialog work without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        InfosWomanEditActivity edit = Robolectric.buildActivity(InfosWomanEditActivity.class).setup().get();
        edit.findViewById(R.id.btn_edit_about_me_audio).performClick();
        android.app.Dialog audio = ShadowDialog.getLatestDialog();
        android.view.View big = audio.findViewById(R.id.btn_big);
        // held down for four seconds on the button
        waitFor(() -> big.getWidth() > 0);
        int[] at = new int[2];
        big.getLocationOnScreen(at);
        long t = android.os.SystemClock.uptimeMillis();
        big.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        // Idling the main looper for four seconds moves Robolectric's clock forward between the
        // down and up events, whose event times are also 4000 ms apart. The server must then store
        // a voice duration of at least 3.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        big.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 4000, android.view.MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
        waitFor(() -> audio.findViewById(R.id.btn_ok).isShown());
        audio.findViewById(R.id.btn_ok).performClick();
        edit.findViewById(R.id.btn_edit_height).performClick();
        // Confirming the height picker without moving it keeps its initial value, which must be
        // 160cm both on screen and, after saving, on the server.
        chooseItem("确定");
        assertEquals("160cm", ((TextView) edit.findViewById(R.id.tv_height)).getText().toString());
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(() -> server.userState(me.getString("uid")).getIntValue("voice_duration") >= 3);
        assertEquals("160cm", server.userState(me.getString("uid")).getString("height"));
    }

    @Test
    public void rechargeIsUnpaidUnlessThePaymentSucceeds() {
        JSONObject me = loggedIn(1, "充值的人");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The test waits for the price list so that the submit uses the loaded ¥30 option.
        waitFor(() -> findText(recharge.getWindow().getDecorView(), "¥30") != null);
        recharge.findViewById(R.id.btn_submit).performClick();
        payWith(recharge, "cancel");
        assertEquals("已取消支付", lastToast());
        // After a cancelled payment, the balance must stay 0 in both the account cache and the
        // server's corn field.
        assertEquals(0, TAgent.getIntance().getAccountCache().getUserInfo().getExtrasInfo().getBalance());
        assertEquals(0, server.userState(me.getString("uid")).getIntValue("corn"));
        recharge.findViewById(R.id.btn_submit).performClick();
        payWith(recharge, "success");
        // A successful payment for the ¥30 option must credit 330 coins in both places, and the
        // recharge screen must then finish.
        assertEquals(330, TAgent.getIntance().getAccountCache().getUserInfo().getExtrasInfo().getBalance());
        assertEquals(330, server.userState(me.getString("uid")).getIntValue("corn"));
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void vipIsBoughtFromTheVipCentrePage() throws Exception {
        JSONObject me = loggedIn(1, "开会员的人");
        MainActivity main = mePage();
        waitFor(() -> main.findViewById(R.id.btn_vip) != null);
        main.findViewById(R.id.btn_vip).performClick();
        JsWebActivity web = startNext(main);
        WebView page = web.findViewById(R.id.wv_content);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/App/xh_vipCenter"));
        // The page's JavaScript bridge is registered under the name app. It is held as an Object,
        // so buyVip is called by reflection with a channel string and the value 1.
        Object bridge = shadowOf(page).getJavascriptInterface("app");
        bridge.getClass().getMethod("buyVip", String.class, int.class).invoke(bridge, "alipay", 1);
        waitFor(() -> true);
        payWith(web, "success");
        assertEquals("开通会员成功", lastToast());
        // the me page loads it again from the server: VIP with its due date
        JSONObject state = server.userState(me.getString("uid"));
        assertEquals(1, state.getIntValue("is_vip"));
        MainActivity again = mePage();
        waitFor(() -> findText(again.getWindow().getDecorView(), state.getString("vip_end_time")) != null);
    }

    @Test
    public void followsAreListed() {
        JSONObject woman = server.seedUser(newPhone(), "123456", "被我关注的人", 2, "杭州");
        JSONObject me = loggedIn(1, "关注列表的主人");
        post(me.getString("token"), "user/user_star", "uid=" + woman.getString("uid"));
        // Following the woman with the logged-in user's token must put her into the follow list.
        RecordAttentionActivity records = Robolectric.buildActivity(RecordAttentionActivity.class).setup().get();
        waitFor(() -> findText(records.getWindow().getDecorView(), "被我关注的人") != null);
    }

    @Test
    public void recordRowsWithoutAUserOpenNoProfile() throws Exception {
        JSONObject woman = server.seedUser(newPhone(), "123456", "记录里的人", 2, "杭州");
        loggedIn(1, "看记录的人");
        JSONObject row = new JSONObject().fluentPut("to_uid", woman.getString("uid")).fluentPut("nickname", "有人的行");
        JSONObject gone = new JSONObject().fluentPut("nickname", "没有人的行");
        for (Class<? extends android.app.Activity> clazz : java.util.Arrays.asList(RecordAttentionActivity.class, RecordBlacklistActivity.class)) {
            android.app.Activity records = Robolectric.buildActivity(clazz).setup().get();
            com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshScrollView psv = records.findViewById(R.id.psv_list);
            // The list's own first refresh is allowed to end, so its load cannot replace the rows
            // the test sets next.
            waitFor(() -> !psv.isRefreshing());
            Object adapter = ((android.support.v7.widget.RecyclerView) records.findViewById(R.id.rv_list)).getAdapter();
            // The adapter class differs per activity, so setNewList is looked up by reflection on
            // the runtime class.
            java.lang.reflect.Method setNewList = adapter.getClass().getMethod("setNewList", JSONArray.class);
            setNewList.invoke(adapter, new JSONArray().fluentAdd(row));
            waitFor(() -> findText(records.getWindow().getDecorView(), "有人的行") != null);
            // the row of a record without to_uid, bound in the view of the row before, opens nothing
            setNewList.invoke(adapter, new JSONArray().fluentAdd(gone).fluentAdd(row));
            waitFor(() -> findText(records.getWindow().getDecorView(), "没有人的行") != null);
            View root = findText(records.getWindow().getDecorView(), "没有人的行");
            while (root.getId() != R.id.ll_root) root = (View) root.getParent();
            root.performClick();
            assertNull(shadowOf(records).getNextStartedActivity());
        }
    }

    private static View manCard(MainActivity main, JSONObject man) {
        View list = main.findViewById(R.id.rv_man_list);
        waitFor(() -> findText(list, man.getString("nickname") + "," + man.getIntValue("age")) != null);
        View card = findText(list, man.getString("nickname") + "," + man.getIntValue("age"));
        while (card.getParent() != list) card = (View) card.getParent();
        return card;
    }

    @Test
    public void womanTogglesVideoAvailability() {
        JSONObject man = server.seedUser(newPhone(), "123456", "首页上的男生", 1, "杭州");
        post(man.getString("token"), "user/reg_user_info", "job=IT/互联网");
        JSONObject me = loggedIn(2, "开关视频的人");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // her home lists men: his city without an income, and his job until he clears it
        assertEquals("杭州", ((TextView) manCard(main, man).findViewById(R.id.tv_city_salary)).getText().toString());
        // After the job is set through reg_user_info it shows with a leading ·. The city stands
        // alone in tv_city_salary because no income was given.
        assertEquals("·IT/互联网", ((TextView) manCard(main, man).findViewById(R.id.tv_work)).getText().toString());
        post(man.getString("token"), "user/reg_user_info", "job=");
        com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshScrollView home = main.findViewById(R.id.rlrv_container);
        // The cleared job is seen only after a pull refresh reloads the list, so the test forces
        // one and waits for it to end.
        home.doRefreshing(true);
        waitFor(() -> !home.isRefreshing());
        assertEquals("", ((TextView) manCard(main, man).findViewById(R.id.tv_work)).getText().toString());
        TextView toggle = main.findViewById(R.id.tv_video_switch);
        // Before the click the switch text must offer to turn video off. The click must then set
        // is_video to 0 on the server.
        waitFor(() -> "关闭视频聊".equals(toggle.getText().toString()));
        toggle.performClick();
        waitFor(() -> server.userState(me.getString("uid")).getIntValue("is_video") == 0);
    }

    @Test
    public void womanBindsAlipayAndWithdraws() {
        JSONObject me = loggedIn(2, "提现的人");
        JSONObject man = server.seedUser(newPhone(), "123456", "大方的人", 1, "杭州");
        server.addCoins(man.getString("uid"), 1000);
        // The 520-coin gift is what the later withdrawal draws on. Giving it also puts the man
        // into her gift records.
        post(man.getString("token"), "user/give_gift", "uid=" + me.getString("uid") + "&giftId=3&price=520");
        RecordGiftsActivity gifts = Robolectric.buildActivity(RecordGiftsActivity.class).setup().get();
        waitFor(() -> findText(gifts.getWindow().getDecorView(), "大方的人") != null);
        ModifyAcountActivity account = Robolectric.buildActivity(ModifyAcountActivity.class).setup().get();
        ((EditText) account.findViewById(R.id.et_alipay_account)).setText("me@pay.example");
        ((EditText) account.findViewById(R.id.et_real_name)).setText("张三");
        account.findViewById(R.id.btn_save).performClick();
        // Saving the account must update the pay account held in the account cache.
        waitFor(() -> "me@pay.example".equals(TAgent.getIntance().getAccountCache().getUserInfo().getPayAccountInfo().getAccount()));
        // her uploaded video is under review on the me page and its own screen until approved
        post(me.getString("token"), "user/anchor", "url=" + me.getString("head_url"));
        MainActivity reviewing = mePage();
        waitFor(() -> findText(reviewing.findViewById(R.id.btn_video_auth), "认证中") != null);
        VideoSaveActivity video = Robolectric.buildActivity(VideoSaveActivity.class).setup().get();
        assertEquals("认证中", ((TextView) video.findViewById(R.id.tv_status)).getText().toString());
        server.approveVideo(me.getString("uid"));
        MainActivity main = mePage();
        waitFor(() -> findText(main.findViewById(R.id.btn_video_auth), "已认证") != null);
        main.findViewById(R.id.btn_cash).performClick();
        GetMoneyActivity money = startNext(main);
        // The expected values fit ten coins per yuan. The 520 coins show as ¥52, and withdrawing
        // ¥50 must leave get_corn at 520 − 500 = 20.
        waitFor(() -> "¥52".equals(((TextView) money.findViewById(R.id.tv_get_corn_rmb)).getText().toString()));
        ((EditText) money.findViewById(R.id.et_amount)).setText("50");
        money.findViewById(R.id.btn_get_money).performClick();
        waitFor(() -> server.userState(me.getString("uid")).getJSONObject("money").getIntValue("get_corn") == 20);
        RecordGetMoneyActivity history = Robolectric.buildActivity(RecordGetMoneyActivity.class).setup().get();
        waitFor(() -> findText(history.getWindow().getDecorView(), "¥50") != null);
    }

    @Test
    public void settingsSwitchesReachTheServer() throws Exception {
        JSONObject me = loggedIn(1, "改设置的人");
        // a recorded voice message in the chat audio folder counts in the cache and is cleared with it
        java.io.File voice = new java.io.File(com.netease.nim.uikit.common.util.storage.StorageUtil.getDirectoryByDirType(
                com.netease.nim.uikit.common.util.storage.StorageType.TYPE_AUDIO), "old.aac");
        // 300 × 1024 bytes is 307200 bytes, about 0.29 MiB, which the settings screen must show to
        // one decimal as 0.3MB.
        java.nio.file.Files.write(voice.toPath(), new byte[300 * 1024]);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("0.3MB", ((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString());
        settings.findViewById(R.id.btn_edit_notice_message).performClick();
        // Tapping the message notice switch must turn is_notice off on the server.
        waitFor(() -> server.userState(me.getString("uid")).getIntValue("is_notice") == 0);
        settings.findViewById(R.id.btn_cache_clear).performClick();
        // Clearing the cache needs confirmation in a dialog, and right_btn is the button clicked
        // to confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        waitFor(() -> !voice.exists() && ((TextView) settings.findViewById(R.id.tv_cache_size)).getText().length() == 0);
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A freshly opened settings screen must now show 0.0MB, even though the first screen's
        // label was left empty.
        assertEquals("0.0MB", ((TextView) reopened.findViewById(R.id.tv_cache_size)).getText().toString());
        settings.findViewById(R.id.btn_jump_about).performClick();
        WebActivity about = startNext(settings);
        assertTrue(shadowOf((WebView) about.findViewById(R.id.wv_content)).getLastLoadedUrl().contains("/App/xh_about"));
        // without the local server the page comes over https
        String local = System.clearProperty("app.server");
        try {
            assertTrue(com.ixnolix.base.app.common.api.APIServiceGenerator.api_H5_About_Us().startsWith("https://"));
        } finally {
            System.setProperty("app.server", local);
        }
    }

    @Test
    public void helpOpensTheFaqPage() {
        loggedIn(2, "看帮助的人");
        MainActivity main = mePage();
        waitFor(() -> main.findViewById(R.id.btn_help) != null);
        main.findViewById(R.id.btn_help).performClick();
        JsWebActivity web = startNext(main);
        // The FAQ URL carries the logged-in user's gender, here the 2 passed to loggedIn.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl().contains("/App/xh_explain?gender=2"));
    }
}
