package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.Test;

/** D5: a gift picked in the room's gift panel is sent, shown in the room and paid from the balance the server keeps. */
public class RoomGiftTest extends RoomScreens {

    @Test
    public void aGiftIsShownAndPaidFromTheBalance() throws Exception {
        Fragment room = enterRoom();
        tap(room.getView(), "礼物");
        pause();
        assertTrue(texts(room.getView()).contains("1000")); // the balance the server gave at login
        AdapterView<?> gifts = listWith(room.getView(), "m_name=Cheer");
        for (int i = 0; i < gifts.getCount(); i++) {
            if (gifts.getItemAtPosition(i).toString().contains("m_name=Cheer")) {
                View cell = gifts.getChildAt(i - gifts.getFirstVisiblePosition());
                System.out.println("tap: gift Cheer");
                press(cell); // the gift cell takes a touch, not a click
            }
        }
        int send = activity.getResources().getIdentifier("ll_sendgift", "id", activity.getPackageName());
        View panel = gifts;
        while (panel.findViewById(send) == null) panel = (View) panel.getParent(); // the panel the gift is in
        pause();
        System.out.println("tap: send");
        panel.findViewById(send).performClick();
        Fragment shown = waitFor(activity, RoomView.class, "送了1个"); // the gift line in the room's chat
        assertTrue(texts(shown.getView()).toString().matches(".*u\\d+送了1个.*")); // with the sender's nick
        pause();
        tap(room.getView(), "礼物");
        waitFor(activity, RoomView.class, "990"); // the balance the server keeps, less Cheer's 10 (stubs/server/data.txt)
    }

    private static void press(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
