/*
 * Robolectric tests for sign-in and sign-out. They drive the launcher, phone input, SMS code,
 * settings and first-profile screens against the test server, the NIM client and the stubbed
 * social login. Phone flows start from typePhone, which goes from the welcome screen to the point
 * where the password field is shown; loginByPhone and enterSmsCode build on it. Each test checks
 * the screen that opens next, and where it matters also the account cache, NIM's current account
 * or the server's stored user.
 */
package com.ixnolix.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.AppTestBase;
import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.login.activity.LauncherActivity;
import com.ixnolix.base.login.activity.MainActivity;
import com.ixnolix.base.login.activity.MobileInputActivity;
import com.ixnolix.base.login.activity.SexSelectionActivity;
import com.ixnolix.base.person.activity.InfosFillInActivity;
import com.ixnolix.base.person.activity.SettingsActivity;
import com.ixnolix.base.person.activity.VideoUploadActivity;
import com.ixnolix.base.person.activity.BindingMobileActivity;
import com.duanqu.qupai.android.app.QupaiRecordActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** J2–J7: WeChat and phone login, registration and password reset, sign-out. */
public class LoginJobsTest extends AppTestBase {

    /**
     * The phone is submitted with btn_next. The helper returns once ll_password is visible, so
     * callers may type a password or SMS code at once.
     */
    private static MobileInputActivity typePhone(String phone) {
        LauncherActivity launcher = startNext(welcome());
        launcher.findViewById(R.id.btn_mobile).performClick();
        MobileInputActivity input = startNext(launcher);
        ((EditText) input.findViewById(R.id.et_phone)).setText(phone);
        input.findViewById(R.id.btn_next).performClick();
        waitFor(() -> input.findViewById(R.id.ll_password).getVisibility() == View.VISIBLE);
        return input;
    }

    /** Logs a new WeChat user in from the launcher that the welcome screen opens. */
    private static LauncherActivity wechatLogin() {
        // The package manager is made to resolve a launcher intent for the WeChat package, so the
        // app sees that client as installed when the WeChat button is pressed.
        Intent wechat = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.tencent.mm";
        info.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(wechat, info);
        Map<String, String> profile = new HashMap<>();
        profile.put("screen_name", "微信用户");
        // The unionid comes from a new phone number, so each call signs in a WeChat user the
        // server has not seen yet.
        profile.put("unionid", "union-" + newPhone());
        profile.put("access_token", "token-1");
        UMShareAPI.setProfile(SHARE_MEDIA.WEIXIN, profile);
        try {
            LauncherActivity launcher = startNext(welcome());
            launcher.findViewById(R.id.btn_wechat).performClick();
            // Both the account cache and NIM must report a login, because the two are set at
            // different steps.
            waitFor(() -> TAgent.getIntance().getAccountCache().isLogined() && NIMClient.currentAccount() != null);
            return launcher;
        } finally {
            // The stubbed profile is cleared even when the wait fails, so it cannot reach later
            // tests.
            UMShareAPI.setProfile(SHARE_MEDIA.WEIXIN, null);
        }
    }

    @Test
    public void wechatLoginCreatesAccountAndAsksForGender() {
        Intent next = shadowOf(wechatLogin()).getNextStartedActivity();
        assertEquals(SexSelectionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void phoneLoginOpensMainAndLogsIntoNim() {
        String phone = newPhone();
        JSONObject user = server.seedUser(phone, "secret1", "小明", 1, "北京-海淀区");
        MobileInputActivity input = typePhone(phone);
        ((EditText) input.findViewById(R.id.et_password)).setText("secret1");
        input.findViewById(R.id.btn_next).performClick();
        waitFor(input::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(input).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.getString("uid"), NIMClient.currentAccount());
    }

    @Test
    public void wrongPasswordKeepsTheUserOut() {
        LauncherActivity launcher = startNext(welcome());
        launcher.findViewById(R.id.btn_mobile).performClick();
        MobileInputActivity empty = startNext(launcher);
        ((EditText) empty.findViewById(R.id.et_phone)).setText("");
        empty.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入正确的手机号", lastToast());
        String phone = newPhone();
        server.seedUser(phone, "secret1", "小明", 1, "北京-海淀区");
        MobileInputActivity input = typePhone(phone);
        ((EditText) input.findViewById(R.id.et_password)).setText("secret2");
        input.findViewById(R.id.btn_next).performClick();
        waitFor(() -> "密码错误".equals(lastToast()));
        // The wrong password must leave the account cache logged out and the input screen open.
        assertFalse(TAgent.getIntance().getAccountCache().isLogined());
        assertFalse(input.isFinishing());
    }

    /** Gets a code, is refused with a wrong one and the server's message, then submits the one sent. */
    private static void enterSmsCode(android.app.Activity screen, String phone, int submit) {
        screen.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> server.smsCode(phone) != null);
        ((EditText) screen.findViewById(R.id.et_sms_code)).setText("000000".equals(server.smsCode(phone)) ? "111111" : "000000");
        ((EditText) screen.findViewById(R.id.et_password)).setText("secret1");
        screen.findViewById(submit).performClick();
        waitFor(() -> "验证码错误".equals(lastToast()));
        ((EditText) screen.findViewById(R.id.et_sms_code)).setText(server.smsCode(phone));
        // The real code is submitted last, and no result is awaited. Each caller waits for its own
        // screen to finish.
        screen.findViewById(submit).performClick();
    }

    @Test
    public void registerWithSmsCodeThenChooseGender() {
        String phone = newPhone();
        MobileInputActivity input = typePhone(phone);
        // For a phone with no account the SMS code field must be shown next to the password field.
        assertEquals(View.VISIBLE, input.findViewById(R.id.ll_sms_code).getVisibility());
        enterSmsCode(input, phone, R.id.btn_next);
        waitFor(input::isFinishing);
        assertEquals(SexSelectionActivity.class.getName(), shadowOf(input).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetBySms() {
        String phone = newPhone();
        server.seedUser(phone, "old-pass", "小红", 2, "北京-朝阳区");
        MobileInputActivity input = typePhone(phone);
        input.findViewById(R.id.tv_forget).performClick();
        input.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> server.smsCode(phone) != null);
        ((EditText) input.findViewById(R.id.et_sms_code)).setText(server.smsCode(phone));
        ((EditText) input.findViewById(R.id.et_password)).setText("new-pass");
        input.findViewById(R.id.btn_next).performClick();
        waitFor(input::isFinishing);
        // The new password is read from the server through the account now in the cache. That also
        // shows the reset left the user logged in.
        assertEquals("new-pass", server.userState(TAgent.getIntance().getAccountCache().getAccount()).getString("password"));
    }

    @Test
    public void signOutFromSettingsEndsTheSession() {
        JSONObject me = loggedIn(1, "小明");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        // The server session and the local cache are awaited separately, since they end at
        // different times.
        waitFor(() -> !server.hasSession(me.getString("uid")));
        waitFor(() -> !TAgent.getIntance().getAccountCache().isLogined());
        assertEquals(LauncherActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(NIMClient.currentAccount() == null);
    }

    @Test
    public void kickOutSignsOutWithTip() {
        loggedIn(2, "小红");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A KICKOUT status from NIM must log the user out without any click.
        NIMClient.changeStatus(com.netease.nimlib.sdk.StatusCode.KICKOUT);
        waitFor(() -> !TAgent.getIntance().getAccountCache().isLogined());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        // The intent must carry logout_Flag set to 333. The default of 0 makes a missing extra
        // fail the check.
        assertEquals(333, next.getIntExtra("logout_Flag", 0));
    }

    @Test
    public void loginElsewhereEndsThisSessionOnTheNextRequest() {
        JSONObject me = loggedIn(1, "被挤下线的人");
        post(null, "public/login", "phone=" + me.getString("phone") + "&password=123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening main makes a request with the replaced session, and the sign-out dialog shown in
        // reply is awaited.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        waitFor(() -> !TAgent.getIntance().getAccountCache().isLogined());
        assertEquals(LauncherActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newWomanFillsInHerProfileThenRecordsHerVideo() {
        String phone = newPhone();
        // The user is created with gender 0, so login leads on to gender selection, which is then
        // opened directly.
        JSONObject user = server.createUser(phone, "123456", "新人", 0);
        loginByPhone(phone, "123456");
        SexSelectionActivity sex = Robolectric.buildActivity(SexSelectionActivity.class).setup().get();
        sex.findViewById(R.id.btn_woman).performClick();
        InfosFillInActivity fill = startNext(sex);
        putPhotoInGallery();
        fill.findViewById(R.id.fl_head).performClick();
        chooseItem("从相册选择");
        answerWithPicker(fill);
        ((EditText) fill.findViewById(R.id.et_nickname)).setText("小雨");
        ((TextView) fill.findViewById(R.id.tv_birthday)).setText("2003-06-01");
        ((TextView) fill.findViewById(R.id.tv_city)).setText("浙江-杭州");
        ((TextView) fill.findViewById(R.id.tv_school)).setText("浙江大学");
        ((TextView) fill.findViewById(R.id.tv_grade)).setText("大三");
        ((EditText) fill.findViewById(R.id.et_about_me)).setText("喜欢画画");
        fill.findViewById(R.id.btn_save).performClick();
        // right_btn confirms the dialog that Save opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        waitFor(fill::isFinishing);
        JSONObject saved = server.userState(user.getString("uid"));
        assertEquals(2, saved.getIntValue("gender"));
        assertEquals("小雨", saved.getString("nickname"));
        // The head photo must have been uploaded, not left at its gallery path, so its URL
        // contains /files/.
        assertTrue(saved.getString("head_url").contains("/files/"));
        // the head's tone is a colour that the home list's cover mask can parse
        android.graphics.Color.parseColor(saved.getString("tone"));
        VideoUploadActivity video = startNext(fill);
        video.findViewById(R.id.btn_record).performClick();
        // The recorder is built from the intent the video screen started for a result. Its result
        // code and intent are then handed back through receiveResult.
        Intent record = shadowOf(video).getNextStartedActivityForResult().intent;
        QupaiRecordActivity recorder = Robolectric.buildActivity(QupaiRecordActivity.class, record).setup().get();
        shadowOf(video).receiveResult(record, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        // The video's server status is awaited before the screen is expected to finish and open
        // main.
        waitFor(() -> server.userState(user.getString("uid")).getJSONObject("video").getIntValue("status") == -1);
        waitFor(video::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wechatUserBindsAPhoneFromSettings() {
        wechatLogin();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_jump_binding_mobile).performClick();
        BindingMobileActivity bind = startNext(settings);
        String phone = newPhone();
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        enterSmsCode(bind, phone, R.id.btn_save);
        waitFor(bind::isFinishing);
        assertEquals(phone, server.userState(TAgent.getIntance().getAccountCache().getAccount()).getString("phone"));
        // The cached phone keeps the first three and the last characters from index 7 on, with
        // **** between them; 13812345678 would become 138****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), TAgent.getIntance().getAccountCache().getUserInfo().getPhone());
        // the password typed on the bind screen logs the bound phone in; his profile has a gender by then
        post(server.userState(TAgent.getIntance().getAccountCache().getAccount()).getString("token"), "user/reg_user_info", "gender=1");
        settings.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        waitFor(() -> !TAgent.getIntance().getAccountCache().isLogined());
        // secret1 is the password enterSmsCode typed on the bind screen.
        MobileInputActivity input = loginByPhone(phone, "secret1");
        assertEquals(MainActivity.class.getName(), shadowOf(input).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Logs in with the given phone and password. It returns once the input screen finishes, so
     * callers can read the next started activity.
     */
    private static MobileInputActivity loginByPhone(String phone, String password) {
        MobileInputActivity input = typePhone(phone);
        ((EditText) input.findViewById(R.id.et_password)).setText(password);
        input.findViewById(R.id.btn_next).performClick();
        waitFor(input::isFinishing);
        return input;
    }
}
