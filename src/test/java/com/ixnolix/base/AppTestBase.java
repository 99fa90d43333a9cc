package com.ixnolix.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.login.activity.WelcomeActivity;
import com.ixnolix.base.login.api.presenter.LoginPresenter;
import com.ixnolix.base.login.api.views.ILoginView;

import com.ixnolix.base.app.agent.TAgent;
import com.netease.nimlib.sdk.NIMClient;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/**
 * Runs the app under Robolectric against one in-memory server for the whole run. Each test starts
 * with a fresh Application; the process-wide singletons of the app and the NIM client are reset
 * after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Started once when the class loads and shared by every test in the JVM. Tests stay apart by
     * seeding users under fresh phone numbers.
     */
    protected static final AppServer server = startServer();

    private static AppServer startServer() {
        try {
            // Port 0 lets the OS pick a free port. The address is set as app.server before any
            // test's app starts.
            AppServer s = new AppServer().start(0);
            System.setProperty("app.server", s.address());
            return s;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int phones = 0;

    /** A phone number no other test uses. */
    protected static synchronized String newPhone() {
        // Microseconds plus a counter, kept to eight digits. For example, 5,000,123,456 µs + 3
        // gives 5,000,123,459 % 10^8 = 123,459, so "13900123459". Numbers repeat after 10^8 µs
        // (100 s); the counter separates calls within the same microsecond.
        return String.format("139%08d", (System.nanoTime() / 1000 + phones++) % 100000000);
    }

    /** Runs the main thread (and its clock) until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, while each pass moves the looper clock 50 ms. Timers in
        // the app therefore fire about ten times faster than real time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The short real sleep lets background threads, such as network replies, make
                // progress between checks.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Drains what the last pass left queued. A condition that already holds just runs the
        // pending work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A seeded user of the given gender, logged in through the app's own login (server, then NIM).
     */
    protected static JSONObject loggedIn(int gender, String nickname) {
        String phone = newPhone();
        JSONObject user = server.seedUser(phone, "123456", nickname, gender, "北京-海淀区");
        // A one-element array, since the anonymous view can only capture effectively final locals.
        final boolean[] done = new boolean[1];
        new LoginPresenter(new ILoginView() {
            @Override
            public void loginSuccess(String mes) {
                done[0] = true;
            }

            @Override
            public void loginFailure(String error) {
                // A failed login throws instead of leaving done unset until the timeout.
                throw new AssertionError(error);
            }

            @Override
            public void checkMobileSuccess(boolean isExist) {
            }

            @Override
            public void checkMobileFailure(String error) {
            }
        }).login(RuntimeEnvironment.getApplication(), phone, "123456");
        waitFor(() -> done[0]);
        return user;
    }

    /** Runs the welcome screen, which fetches the configuration, until it routes on. */
    protected static WelcomeActivity welcome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Finishing means the configuration has arrived and the next screen has been started.
        waitFor(welcome::isFinishing);
        return welcome;
    }

    /** Starts an activity with the intent that another one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startNext(Activity from) {
        // Consumes the intent: a second call on the same activity gets the next one, or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> clazz = (Class<T>) Class.forName(next.getComponent().getClassName());
            T a = Robolectric.buildActivity(clazz, next).setup().get();
            waitFor(() -> true);
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the item with this label in the latest choose dialog. */
    protected static void chooseItem(String label) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Items may arrive after the dialog shows, so wait for the label. The dialog itself must
        // already exist.
        waitFor(() -> findText(dialog.getWindow().getDecorView(), label) != null);
        findText(dialog.getWindow().getDecorView(), label).performClick();
    }

    /** The first visible view under root showing exactly this text. */
    protected static android.view.View findText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            // Depth-first in child order, so the first match in layout order wins.
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

/** A request to the server as another user's app would send it. */
    protected static String post(String token, String path, String form) {
        try {
            // Straight over HTTP, bypassing the app. The token header decides which user the
            // server acts for.
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.address() + "/v1/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("token", token);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // form must already be URL-encoded; it is sent as given.
            c.getOutputStream().write(form.getBytes("UTF-8"));
            // On an error status getInputStream throws, and that becomes an AssertionError.
            return new String(c.getInputStream().readAllBytes(), "UTF-8");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

/** Runs the picker screen the activity started and hands its answer back. */
    protected static void answerWithPicker(android.app.Activity from) {
        // The picker must be the next activity started for a result; that request is consumed
        // here.
        Intent request = org.robolectric.Shadows.shadowOf(from).getNextStartedActivityForResult().intent;
        android.app.Activity picker = Robolectric.buildActivity(com.lzy.imagepicker.ui.ImageGridActivity.class, request).setup().get();
        // Delivers the code and data the picker set during setup, with no user action.
        org.robolectric.Shadows.shadowOf(from).receiveResult(request, org.robolectric.Shadows.shadowOf(picker).getResultCode(),
                org.robolectric.Shadows.shadowOf(picker).getResultIntent());
    }

    /** Puts a picture in the gallery the image picker reads. */
    protected static java.io.File putPhotoInGallery() {
        java.io.File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        // mkdirs does nothing when the folder already exists.
        pictures.mkdirs();
        java.io.File photo = new java.io.File(pictures, "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // A small 8×8 opaque image keeps the file tiny; the fill only makes it non-blank.
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF336699);
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return photo;
    }

    /** Sends the chosen gift of the open gift dialog once its gifts have loaded. */
    protected static void sendGiftInDialog() {
        // The send button can exist before the gifts load. It is enabled only once they have, so
        // wait for that.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.ixnolix.base.R.id.btn_send) != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.ixnolix.base.R.id.btn_send).isEnabled());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.ixnolix.base.R.id.btn_send).performClick();
    }

    /** Scrolls the list to its end and drags it up far enough to load more. */
    protected static void pullUp(com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshScrollView view) {
        // ScrollView clamps the offset, so MAX_VALUE lands at the bottom.
        view.getRefreshableView().scrollTo(0, Integer.MAX_VALUE);
        long t = android.os.SystemClock.uptimeMillis();
        // Touch starts 5 px above the bottom edge: y = h-5, h-25, h-105, then lifts at h-105.
        float bottom = view.getHeight() - 5;
        float[] ys = {bottom, bottom - 20, bottom - 100, bottom - 100};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        // Events 1 ms apart at x = 100. The first move of 20 px starts the drag, the second pulls
        // 100 px up, and the up releases it.
        for (int i = 0; i < ys.length; i++) view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i, actions[i], 100, ys[i], 0));
    }

    /** The text of the latest toast. */
    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @After
    public void resetSingletons() throws Exception {
        // TAgent keeps its instance in a holder class. A fresh one, made through the private
        // constructor, keeps this test's state out of the next.
        Field instance = Class.forName("com.ixnolix.base.app.agent.TAgent$SingletonHolder").getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        Constructor<TAgent> ctor = TAgent.class.getDeclaredConstructor();
        ctor.setAccessible(true);
        instance.set(null, ctor.newInstance());
        NIMClient.reset();
        // screens of a finished test stay subscribed to the default bus: start the next with a new one
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With defaultInstance null, the next EventBus.getDefault() builds a new bus.
        bus.set(null, null);
    }
}
