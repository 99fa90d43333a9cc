package com.ixnolix.base;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnolix.base.app.agent.TAgent;
import com.netease.nimlib.sdk.NIMClient;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    protected static final AppServer server = startServer();

    private static AppServer startServer() {
        try {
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
        return String.format("139%08d", (System.nanoTime() / 1000 + phones++) % 100000000);
    }

    /** Runs the main thread (and its clock) until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetSingletons() throws Exception {
        Field instance = Class.forName("com.ixnolix.base.app.agent.TAgent$SingletonHolder").getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        Constructor<TAgent> ctor = TAgent.class.getDeclaredConstructor();
        ctor.setAccessible(true);
        instance.set(null, ctor.newInstance());
        NIMClient.reset();
    }
}
