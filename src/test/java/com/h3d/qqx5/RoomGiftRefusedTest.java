package com.h3d.qqx5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.BeforeClass;
import org.junit.Test;

/** D5: a gift the server finds above the balance is refused (result 5): the app says so and the balance stays. */
public class RoomGiftRefusedTest extends RoomScreens {

    @BeforeClass
    public static void startServer() throws Exception {
        startServer("src/test/resources/data-giftabovebalance.txt");
    }

    @Test
    public void aGiftAboveTheBalanceIsRefusedAndTheBalanceStays() throws Exception {
        Fragment room = enterRoom();
        tap(room.getView(), "礼物");
        pause();
        AdapterView<?> gifts = listWith(room.getView(), "m_name=Cheer");
        for (int i = 0; i < gifts.getCount(); i++) {
            if (gifts.getItemAtPosition(i).toString().contains("m_name=Cheer")) {
                View cell = gifts.getChildAt(i - gifts.getFirstVisiblePosition());
                long t = SystemClock.uptimeMillis(); // the gift cell takes a touch, not a click
                cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
                cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            }
        }
        assertTrue("the intro read from the GBK gift config", texts(room.getView()).toString().contains("m_intro_tips=为主播加油"));
        int send = activity.getResources().getIdentifier("ll_sendgift", "id", activity.getPackageName());
        View panel = gifts;
        while (panel.findViewById(send) == null) panel = (View) panel.getParent();
        pause();
        panel.findViewById(send).performClick();
        runFor(2000, activity);
        assertEquals("the refusal is told", "连接失败，请稍后再试", toast());
        tap(room.getView(), "礼物");
        waitFor(activity, RoomView.class, "1000"); // the balance the server kept
    }
}
