package com.ixnolix.base.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixnolix.base.AppTestBase;
import com.ixnolix.base.app.common.preference.SysPreferences;
import com.ixnolix.base.login.activity.LauncherActivity;
import com.ixnolix.base.login.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import appserver.AppServer;

/** J1: the app starts, fetches its configuration and routes a user who is not logged in. */
public class StartTest extends AppTestBase {

    @Test
    public void welcomeFetchesConfigAndOpensLauncher() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor(() -> welcome.get().isFinishing());
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppServer.SMS_SIGN_KEY, SysPreferences.getSmsSignKey());
    }
}
