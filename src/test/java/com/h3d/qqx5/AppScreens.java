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
import java.nio.file.Files;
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
    /** What the server stand-in printed: "<- id" lines are the requests it was sent. */
    protected static final List<String> serverLog = new java.util.concurrent.CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        startServer("stubs/server/data.txt");
    }

    /** Starts the server stand-in on the data file (a test class shadows startServer to hand it another). */
    protected static void startServer(String data) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        String asset = new String(Files.readAllBytes(new File("src/main/assets/user_proxy_address.xml").toPath()));
        String port = asset.replaceAll("(?s).*port=\"(\\d+)\".*", "$1"); // the server the app is pointed at
        server = new ProcessBuilder(java, "stubs/server/StandInServer.java", port, data)
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String line;
        do {                                                   // until it listens (the JVM may say more first)
            line = out.readLine();
            System.out.println(line);
        } while (line != null && !line.startsWith("stand-in server listening"));
        Thread echo = new Thread(() -> {
            try {
                for (String l; (l = out.readLine()) != null; serverLog.add(l)) System.out.println(l);
            } catch (Exception ignored) {
            }
        });
        echo.setDaemon(true);
        echo.start();
    }

    /** Whether the server stand-in was sent a request with the message id. */
    protected static boolean serverGot(int id) {
        return serverLog.stream().anyMatch(l -> l.contains("<- " + id + " "));
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        server.destroy();
        server.waitFor();
    }

    /** The launched Activity's controller, to hand it a new intent as Android does (onNewIntent, onResume). */
    protected ActivityController<MainFragmentActivity> controller;

    protected MainFragmentActivity launch() {
        return launch(null);
    }

    /** Starts the launcher with the intent (null: the plain launcher intent). */
    protected MainFragmentActivity launch(android.content.Intent intent) {
        if (Boolean.getBoolean("start.log")) ShadowLog.stream = System.out;
        controller = Robolectric.buildActivity(MainFragmentActivity.class, intent);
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

    /** Taps the view with the id after a user's pause (the app drops a click within 500 ms of the last). */
    protected void tap(MainFragmentActivity activity, Fragment f, String id) throws Exception {
        pause();
        System.out.println("tap: " + id);
        f.getView().findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
    }

    /** A user's pause on the app's clock, longer than its 500 ms between handled clicks. */
    protected static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** From the launcher through login and the live list to the "我的" tab, then its entry with the id. */
    protected Fragment fromMe(MainFragmentActivity activity, String entry, Class<?> screen, String text) throws Exception {
        waitFor(activity, com.h3d.qqx5.ui.view.video.LiveFragment.class, "roomName=Evening dance");
        tap(activity, shown(activity), "rl_videoroomBottom_personCard");
        Fragment me = waitFor(activity, com.h3d.qqx5.ui.view.person_center.PersonCenterPage.class, "未开通贵族");
        if (entry == null) return me;
        tap(activity, me, entry);
        return waitFor(activity, screen, text);
    }

    /** The text of the last toast (the app's toasts carry a TextView of their own). */
    protected static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? "" : ((TextView) t.getView()).getText().toString();
    }

    /** The fragment on top: the last added one that is visible. */
    protected static Fragment shown(MainFragmentActivity activity) {
        Fragment top = null;
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f.isVisible()) top = f;
        }
        return top;
    }

    /** Clicks the first view with the text (or its nearest parent that listens), as a user taps it; false if none. */
    protected static boolean click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
                if (p.hasOnClickListeners()) return p.performClick();
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Taps a shown, clickable view with the text, as a user would. */
    protected static void tap(View v, String text) {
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

    /** The first shown view with the id under v. */
    protected static View shownIn(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownIn(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        return null;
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
