package com.h3d.qqx5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h3d.qqx5.ui.view.MainFragmentActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the launcher Activity against the stand-in server as a user meets it, printing what each screen
 * shows. Each test class runs in its own JVM (the app keeps its state in statics).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScreens {

    private static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "stubs/server/StandInServer.java", "9330", "stubs/server/data.txt")
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String line = out.readLine();
        System.out.println(line);
        Thread echo = new Thread(() -> {
            try {
                for (String l; (l = out.readLine()) != null; ) System.out.println(l);
            } catch (Exception ignored) {
            }
        });
        echo.setDaemon(true);
        echo.start();
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        server.destroy();
        server.waitFor();
    }

    protected MainFragmentActivity launch() {
        if (Boolean.getBoolean("start.log")) ShadowLog.stream = System.out;
        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class);
        return controller.setup().get();
    }

    /** Runs the main looper until a fragment of the class is shown (with the text, if given); prints each screen. */
    protected Fragment waitFor(MainFragmentActivity activity, Class<?> screen, String text) throws Exception {
        String last = "";
        java.util.Set<Fragment> tapped = new java.util.HashSet<>();
        int steady = 0;
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Fragment f = shown(activity);
            if (f != null && f.getView() != null) {
                String now = f.getClass().getSimpleName() + " " + texts(f.getView());
                if (!now.equals(last)) {
                    System.out.println("screen: " + now);
                    last = now;
                    steady = 0;
                }
                steady++;
                if (screen.isInstance(f) && (text == null || texts(f.getView()).toString().contains(text))) {
                    return f;
                }
                if (steady < 20) {
                    Thread.sleep(50);
                    continue; // a user looks before tapping
                }
                tap(f.getView(), "立即体验");
                View qqLogin = f.getView().findViewById(activity.getResources()
                        .getIdentifier("iv_bt_login_qq", "id", activity.getPackageName()));
                if (qqLogin != null && qqLogin.isShown() && tapped.add(f)) {
                    System.out.println("tap: QQ login");
                    qqLogin.performClick();
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("never reached " + screen.getSimpleName() + "; last screen: " + last);
    }

    protected void runFor(long ms, MainFragmentActivity activity) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The fragment on top: the last added one that is visible. */
    protected static Fragment shown(MainFragmentActivity activity) {
        Fragment top = null;
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f.isVisible()) top = f;
        }
        return top;
    }

    /** Taps a shown, clickable view with the text, as a user would. */
    private static void tap(View v, String text) {
        if (!v.isShown()) return;
        if (v instanceof TextView && v.isClickable() && text.contentEquals(((TextView) v).getText())) {
            System.out.println("tap: " + text);
            v.performClick();
            return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tap(((ViewGroup) v).getChildAt(i), text);
        }
    }

    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) v).getAdapter() != null) {
            android.widget.Adapter items = ((android.widget.AdapterView<?>) v).getAdapter();
            for (int i = 0; i < items.getCount(); i++) {
                Object item = items.getItem(i);
                if (item != null) out.add("list item: " + item);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
