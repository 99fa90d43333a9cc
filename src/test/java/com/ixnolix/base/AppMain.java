/*
 * Drives one end-to-end phone login through the real screens and prints what each screen shows.
 * main runs the start test with JUnit and exits with 0 on success and 1 otherwise. start builds
 * each screen from the intent the previous one started, using follow. Between steps it runs the
 * main looper through the base class's waitFor. print walks the window's view tree with
 * collectTexts to list the visible texts.
 */
package com.ixnolix.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnolix.base.login.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: brings up the server replacement and the app in Robolectric (the host), opens the
 * launcher screen, then logs a man in by phone and shows where each step lands.
 * Run with: mvn -q test-compile exec:exec@run-app
 */
public class AppMain extends AppTestBase {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppMain.class);
        // Prints each failure's stack trace; the exit code then carries the result to whatever
        // launched the run.
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void collectTexts(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden
        // sections add nothing; empty texts are left out as well.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void print(Activity a) {
        List<String> texts = new ArrayList<>();
        collectTexts(a.getWindow().getDecorView(), texts);
        System.out.println("screen: " + a.getClass().getSimpleName() + "  shows: " + texts);
    }

    /** Opens the activity the given one started last, and prints it. */
    private static Activity follow(Activity from) {
        // Consumes the intent, so a later follow on the same activity gets the one started after
        // it; the activity must have started one.
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(classOf(next), next).setup().get();
        // The condition holds at once, so this only drains the tasks already queued on the main
        // looper before printing.
        waitFor(() -> true);
        print(a);
        return a;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The started intent names its target class explicitly; a class missing from the
            // classpath becomes an IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() {
        System.out.println("server: " + server.address());
        String phone = newPhone();
        // A second user, of gender 2, is seeded under another number; the final wait needs the
        // woman list on the main screen to have at least one row.
        server.seedUser(newPhone(), "123456", "小美", 2, "北京-朝阳区");
        server.seedUser(phone, "123456", "小明", 1, "北京-海淀区");

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print(welcome);
        // The welcome screen finishes once it routes on; only then is its started intent read.
        waitFor(welcome::isFinishing);
        Activity launcher = follow(welcome);

        launcher.findViewById(R.id.btn_mobile).performClick();
        Activity input = follow(launcher);
        ((EditText) input.findViewById(R.id.et_phone)).setText(phone);
        input.findViewById(R.id.btn_next).performClick();
        // The password field becomes visible only after the first next press, so the test waits
        // before typing into it.
        waitFor(() -> input.findViewById(R.id.ll_password).getVisibility() == View.VISIBLE);
        ((EditText) input.findViewById(R.id.et_password)).setText("123456");
        input.findViewById(R.id.btn_next).performClick();
        waitFor(input::isFinishing);
        Activity main = follow(input);
        // Rows arrive asynchronously, so the screen is printed again only once the list has one.
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.rv_woman_list)).getChildCount() > 0);
        print(main);
    }
}
