/*
 * Checks that the agent singleton shows its progress dialog on the screen passed to the latest
 * share. An earlier share from a screen that has since finished must not capture the dialog.
 */
package com.ixnolix.base.app.agent;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ContextThemeWrapper;

import com.ixnolix.base.AppTestBase;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Sharing through the shared agent from one screen after another. */
public class ThirdPartyAgentTest extends AppTestBase {

    @Test
    public void aShareShowsItsProgressOnTheSharingScreen() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdPartyAgent.getInstance().shareWithTargetURL(first, SHARE_MEDIA.WEIXIN, "https://h5.example/share");
        first.finish();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdPartyAgent.getInstance().shareWithTargetURL(second, SHARE_MEDIA.WEIXIN, "https://h5.example/share");
        // The dialog's context wraps the activity, so its base context is compared by identity
        // with the second screen.
        assertSame(second, ((ContextThemeWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }
}
