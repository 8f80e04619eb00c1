package com.h3d.qqx5.ui.view.custom_hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Fragment;

import com.h3d.qqx5.RoomScreens;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.person_center.PersonCenterPage;
import com.h3d.qqx5.ui.view.video.LiveFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The customer-service hall with a second number refused, its queue and call through the hover button
 * into the service room with its mic and its satisfaction survey, from the launcher through the "我的" tab. */
@Config(shadows = ServiceHallJobsTest.Microphone.class)
public class ServiceHallJobsTest extends RoomScreens {

    /** The device's microphone: a buffer of whole frames (Robolectric's own answers half a second of mono
     * samples, which no stereo frame divides), read in real time as silence. */
    @Implements(android.media.AudioRecord.class)
    public static class Microphone {
        @Implementation
        protected static int native_get_min_buff_size(int rate, int channels, int format) { return rate / 10 * channels * 2; }

        @Implementation
        protected int native_read_in_byte_array(byte[] data, int offset, int size, boolean blocking) throws InterruptedException {
            Thread.sleep(size * 1000L / 88200);
            return size;
        }

        @org.robolectric.annotation.RealObject android.media.AudioRecord recorder;

        /** Recorders started and not yet released. */
        static final java.util.Set<android.media.AudioRecord> held = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

        @Implementation
        protected int native_start(int syncEvent, int sessionId) { held.add(recorder); return 0; }

        @Implementation
        protected void native_release() { held.remove(recorder); }
    }

    /** Taps the floating service button (a window of its own), as a finger does. */
    static void tapHover() {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            android.view.View v = windows.getRootView(name);
            if (v instanceof CustomHallHoverButton) {
                System.out.println("tap: hover button");
                long t = android.os.SystemClock.uptimeMillis();
                v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
                v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
                return;
            }
        }
        throw new AssertionError("no hover button");
    }

    static String dialogText() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    void tap(MainFragmentActivity activity, String id) throws Exception {
        runFor(1000, activity); // a user looks before tapping
        System.out.println("tap: " + id);
        shown(activity).getView().findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
    }

    /** Taps the first shown view showing the text (the row holding it takes the click). */
    static boolean tapText(android.view.View v, String text) {
        if (!v.isShown()) return false;
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            System.out.println("tap: " + text);
            while (!v.hasOnClickListeners()) v = (android.view.View) v.getParent();
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (tapText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void theHallShowsTheServersZonesAndAQueueNumberIsCalled() throws Exception {
        // the room's sound asset plays for a second under Robolectric's media player
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = launch();
        waitFor(activity, LiveFragment.class, "roomName=Evening dance");
        tap(activity, "rl_videoroomBottom_personCard");
        waitFor(activity, PersonCenterPage.class, "未开通贵族");
        tap(activity, "ll_custom_service_hall");
        Fragment hall = waitFor(activity, CustomHallFragment.class, "Recharge help"); // the server's zones
        assertTrue(texts(hall.getView()).contains("How do I sign in every day?")); // and its FAQ
        assertTrue(texts(hall.getView()).contains("（客服开启时间 : 10:00-22:00）"));  // and its opening time
        tapText(hall.getView(), "取号");                                          // Account help
        runFor(1000, activity);
        tap(activity, "ll_number_getter_pub_container");                          // a public-room number
        runFor(1000, activity);
        Dialog taken = ShadowDialog.getLatestDialog();
        assertTrue(texts(taken.getWindow().getDecorView()).toString().contains("Account help（公共）排号"));
        tapText(taken.getWindow().getDecorView(), "确定");
        tapText(hall.getView(), "取号");                                          // a second number
        runFor(1000, activity);
        tap(activity, "ll_number_getter_pub_container");
        runFor(1000, activity);
        assertEquals("您已在等待队列中", toast());
        Dialog call = null;
        for (int i = 0; i < 200 && (call == null || !texts(call.getWindow().getDecorView()).toString().contains("客服正在呼叫您")); i++) {
            runFor(100, activity);                                                // the server calls the number
            call = ShadowDialog.getLatestDialog();
        }
        android.view.View callView = call.getWindow().getDecorView();             // its own buttons, not the alert's text ones
        assertTrue(texts(callView).toString(), !texts(callView).contains("等会再去") && !texts(callView).contains("进入房间"));
        System.out.println("tap: later");
        callView.findViewById(activity.getResources().getIdentifier("btn_cancel", "id", activity.getPackageName())).performClick();
        assertTrue("the call is put off", !call.isShowing());
        tapHover();                                                               // the call, from the hover button
        runFor(1000, activity);
        assertTrue(dialogText(), dialogText().contains("已轮到您咨询"));
        java.io.ByteArrayOutputStream server = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = System.out;
        System.setOut(new java.io.PrintStream(server, true));                     // what the server is sent from here
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "进入房间");
        waitFor(activity, com.h3d.qqx5.ui.view.concertroom.ServiceRoomFragment.class, "Account desk"); // the zone's desk
        for (int i = 0; i < 100 && !dialogText().contains("开启"); i++) runFor(100, activity); // the agent's tip, then the mic offer
        assertTrue("the room unmasked", !texts(shown(activity).getView()).contains("加载中，请稍候…"));
        assertTrue("a served player is offered no number", !shown(activity).getView().findViewById(
                activity.getResources().getIdentifier("btn_number_getter", "id", activity.getPackageName())).isShown());
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不开启"); // not now: the mic button later
        tap(activity, "btn_deputy_mic");                                          // the served player may use it
        runFor(2000, activity);
        assertEquals("语聊功能已开启", toast());
        assertTrue("the mic is opened", server.toString().contains("<- 41483 serial"));
        assertTrue("its FLV-packed sound is sent", server.toString().contains("<- 37134 "));
        tap(activity, "btn_deputy_mic");                                          // closed, it lets go of the mic
        runFor(1000, activity);
        assertTrue("the mic is let go", Microphone.held.isEmpty());
        tap(activity, "btn_deputy_mic");                                          // and opens again
        runFor(2000, activity);
        assertEquals("recording again", 1, Microphone.held.size());
        tap(activity, "btn_chat");                                                // a line to the desk, on the 私聊 side
        runFor(1000, activity);
        assertTrue(tapText(inWindows("tv_barrage_btn"), "私聊"));
        ((android.widget.TextView) inWindows("ed_chat_edit")).setText("hi-desk");
        runFor(1000, activity);
        System.out.println("tap: send");
        inWindows("btn_send").performClick();
        runFor(1000, activity);
        assertTrue("the private line is sent", server.toString().contains("chat on channel 32: $t$hi-desk$z"));
        tap(activity, "btn_close");                                               // ending the consult
        runFor(1000, activity);
        android.view.View end = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(end).toString(), texts(end).contains("您确定要结束咨询？") && tapText(end, "确定"));
        waitFor(activity, com.h3d.qqx5.ui.view.custom_room.satisfaction.SatisfactionSurveyFragment.class, null);
        tap(activity, "tv_unresolve");
        assertTrue("leaving with the mic open lets go of it", Microphone.held.isEmpty());
        tap(activity, "tv_unsatisfaction");
        tap(activity, "rl_satisfaction_survey_fourth_content");                  // the reason, on the edit page
        Fragment edit = waitFor(activity, com.h3d.qqx5.ui.view.person_center.NameEditFragment.class, "建议或不满");
        ((android.widget.EditText) edit.getView().findViewById(activity.getResources().getIdentifier("et_edit_content", "id",
                activity.getPackageName()))).setText("Too slow");
        tapText(edit.getView(), "保存");
        Fragment survey = waitFor(activity, com.h3d.qqx5.ui.view.custom_room.satisfaction.SatisfactionSurveyFragment.class, "Too slow");
        tap(activity, "tv_satisfaction_survey_submit");
        runFor(2000, activity);
        System.setOut(out);
        System.out.print(server);
        assertTrue(server.toString(), server.toString().contains("survey taken: 2|3|Too slow"));
        assertTrue(!survey.isVisible());                                          // and the survey closes
    }
}
