package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.Test;

/** D6: a gift the player sends plays its effect in the room: the gift board shows the sender sending it. */
public class RoomGiftEffectTest extends RoomScreens {

    @Test
    public void anOwnGiftShowsOnTheGiftBoard() throws Exception {
        Fragment room = enterRoom();
        tap(room.getView(), "礼物");
        pause();
        AdapterView<?> gifts = listWith(room.getView(), "m_name=Rose");
        for (int i = 0; i < gifts.getCount(); i++) {
            if (gifts.getItemAtPosition(i).toString().contains("m_name=Rose")) {
                View cell = gifts.getChildAt(i - gifts.getFirstVisiblePosition());
                long t = SystemClock.uptimeMillis(); // the gift cell takes a touch, not a click
                cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
                cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            }
        }
        View panel = gifts;
        int send = activity.getResources().getIdentifier("ll_sendgift", "id", activity.getPackageName());
        while (panel.findViewById(send) == null) panel = (View) panel.getParent();
        pause();
        System.out.println("tap: send");
        panel.findViewById(send).performClick();
        Fragment shown = waitFor(activity, RoomView.class, "送 Rose"); // the board's line with the gift's name
        assertTrue("with the sender's nick", texts(shown.getView()).toString().matches(".*送 Rose, u\\d+,.*"));
    }
}
