package com.h3d.qqx5;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Test;

/** D15: a gift in a room with a common activity raises its anchor's activity level; the room congratulates. */
public class RoomActivityTest extends RoomScreens {

    @Test
    public void aGiftRaisesTheAnchorsActivityLevel() throws Exception {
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
        System.out.println("tap: send Rose");
        panel.findViewById(send).performClick();
        runFor(1500, activity);
        // one gift a level in room 1001's activity (stubs/server/data.txt)
        assertEquals("恭喜主播【Xiaoyu】本次活动升到2级", toast());
    }
}
