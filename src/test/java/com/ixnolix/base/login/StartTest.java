/*
 * Drives app start under Robolectric against the test server. With no stored login, the welcome
 * screen finishes and hands over to the launcher after saving the SMS sign key it was served. With
 * a stored login, it hands over to the main screen instead. The second test then builds that main
 * screen from the forwarded intent and walks its four tabs, each time waiting for content seeded
 * on the server or sent through NimCloud before switching to the next.
 */
package com.ixnolix.base.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.R;
import com.ixnolix.base.login.activity.MainActivity;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.MessageRecord;

import com.ixnolix.base.AppTestBase;
import com.ixnolix.base.app.common.preference.SysPreferences;
import com.ixnolix.base.login.activity.LauncherActivity;
import com.ixnolix.base.login.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import appserver.AppServer;

/** J1: the app starts, fetches its configuration and routes a user who is not logged in, or one who is to the main tabs. */
public class StartTest extends AppTestBase {

    @Test
    public void welcomeFetchesConfigAndOpensLauncher() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The next started activity is read only once the welcome screen is finishing, so the
        // check cannot run before the hand-over has happened.
        waitFor(() -> welcome.get().isFinishing());
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        // The key saved in preferences must equal the constant the test server serves, which shows
        // the configuration response was read and stored.
        assertEquals(AppServer.SMS_SIGN_KEY, SysPreferences.getSmsSignKey());
    }

    @Test
    public void storedLoginOpensMainWithItsFourTabs() {
        JSONObject woman = server.seedUser(newPhone(), "123456", "首页上的她", 2, "杭州");
        server.seedDaily(woman.getString("uid"), "她今天的日记");
        JSONObject me = loggedIn(1, "回来的人");
        // A text message between the two seeded users gives the message tab a chat session to
        // list.
        NimCloud.send(new MessageRecord(me.getString("uid"), SessionTypeEnum.P2P, woman.getString("uid"), MsgTypeEnum.text, "在吗", null));
        WelcomeActivity welcome = welcome();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building MainActivity from the forwarded intent gives it the same extras the welcome
        // screen sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View root = main.getWindow().getDecorView();
        // Home cards join nickname and age with a comma, so the seeded nickname followed by ","
        // and her age is the expected card text.
        waitFor(() -> findText(root, "首页上的她," + woman.getIntValue("age")) != null);
        ((RadioButton) main.findViewById(R.id.tab_diary)).setChecked(true);
        waitFor(() -> findText(root, "她今天的日记") != null);
        ((RadioButton) main.findViewById(R.id.tab_message)).setChecked(true);
        android.view.ViewGroup pages = main.findViewById(R.id.fl_content);
        waitFor(() -> {
            // the chat comes after the fixed sessions: scroll the shown list to its end
            for (int i = 0; i < pages.getChildCount(); i++) {
                android.support.v7.widget.RecyclerView list = pages.getChildAt(i).findViewById(R.id.rv_list);
                // Only the shown page is scrolled, and scrolling to the last adapter position
                // brings the chat row into view so findText can reach it.
                if (pages.getChildAt(i).isShown() && list != null) list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            return findText(root, "在吗") != null;
        });
        ((RadioButton) main.findViewById(R.id.tab_me)).setChecked(true);
        waitFor(() -> findText(root, "回来的人") != null);
    }
}
