/*
 * Robolectric tests, each checking one library behaviour end to end through real views, dialogs or
 * preferences. The system-notice list loads pages as it is pulled up and drops pull-up once
 * nothing is left. Dialogs keep their callers' listeners, a saved token reads back but is not
 * stored in plain form, and the emoji edit text strips emoji and caps the length.
 */
package com.ixnolix.cnlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.AppTestBase;
import com.ixnolix.base.R;
import com.ixnolix.base.app.common.preference.SysPreferences;
import com.ixnolix.base.messages.activity.MessageSystemNotifyActivity;
import com.ixnolix.cnlib.framework.ui.edittext.LimitedNotAllowedEmojiEditText;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshBase;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The library rules the jobs rest on: list paging, dialog listeners, the encrypted prefs file, the emoji filter. */
public class CnlibRulesTest extends AppTestBase {

    @Test
    public void noticeListPagesByPullingUpUntilNothingIsLeft() {
        JSONObject me = loggedIn(2, "翻页的人");
        // Twelve notices: the test expects a first page of 10, a second pull to bring the other 2,
        // and a third pull to find none.
        for (int i = 1; i <= 12; i++) server.notice(me.getString("uid"), "第" + i + "条通知");
        MessageSystemNotifyActivity notices = Robolectric.buildActivity(MessageSystemNotifyActivity.class,
                new Intent().putExtra("account", "10000")).setup().get();
        RecyclerView list = notices.findViewById(R.id.rv_list);
        PullToRefreshScrollView psv = notices.findViewById(R.id.psv_list);
        // Waits on the refresh flag as well as the count, so the next pull is not made while a
        // load is still running.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && !psv.isRefreshing());
        assertEquals(PullToRefreshBase.Mode.BOTH, psv.getMode());

        pullUp(psv);
        waitFor(() -> list.getAdapter().getItemCount() == 12 && !psv.isRefreshing());
        pullUp(psv);
        // With nothing left to load, pull-up is dropped and only pull-from-start remains, while
        // the count stays at 12.
        waitFor(() -> psv.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void dialogsKeepToTheirCallersListeners() {
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // a choice added without a listener only closes the dialog
        com.ixnolix.cnlib.framework.dialog.ChooseDialog choose = new com.ixnolix.cnlib.framework.dialog.ChooseDialog.Builder(screen)
                .addItem("只关闭", null).create();
        choose.show();
        ShadowLooper.idleMainLooper();
        AppTestBase.findText(choose.getWindow().getDecorView(), "只关闭").performClick();
        assertFalse(choose.isShowing());
        // the progress dialog calls a dismiss listener set before it was first shown
        boolean[] dismissed = new boolean[1];
        com.ixnolix.cnlib.framework.dialog.ProgressRotateDialog progress = new com.ixnolix.cnlib.framework.dialog.ProgressRotateDialog(screen, R.drawable.ic_progress_loading);
        progress.setOnDismissListener(d -> dismissed[0] = true);
        progress.show();
        progress.dismiss();
        // Idling the main looper lets callbacks posted to it run before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(dismissed[0]);
    }

    @Test
    public void prefsAreStoredEncryptedAndReadBack() {
        SysPreferences.saveUserToken("token-123");
        assertEquals("token-123", SysPreferences.getUserToken());
        // Reads every stored entry as one string, so the check covers keys and values alike.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("XYRJ_1_0_0", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored.contains("token-123"));
    }

    @Test
    public void emojiAreDroppedAndTheLengthIsCapped() {
        LimitedNotAllowedEmojiEditText edit = new LimitedNotAllowedEmojiEditText(RuntimeEnvironment.getApplication());
        String[] hint = new String[1];
        // The listener's second argument is stored in a String slot, so despite its name it
        // carries the counter text checked below.
        edit.setOnFilterChangedListener(5, (v, hasInput, result) -> hint[0] = hasInput);
        // Six ordinary characters around a surrogate-pair emoji and the ☀ symbol: once both are
        // dropped, 6 remain, and the cap of 5 cuts the last one, 呀.
        edit.setText("你好\uD83D\uDE00世界☀啊呀");
        ShadowLooper.idleMainLooper();
        assertEquals("你好世界啊", edit.getText().toString());
        assertEquals("5/5", hint[0]);
    }
}
