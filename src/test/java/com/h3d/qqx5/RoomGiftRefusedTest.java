package com.h3d.qqx5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.AdapterView;

import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.BeforeClass;
import org.junit.Test;

/** A gift the server finds above the balance is refused (result 5): the app says so and the balance stays. */
public class RoomGiftRefusedTest extends RoomScreens {

    @BeforeClass
    public static void startServer() throws Exception {
        startServer("src/test/resources/data-giftabovebalance.txt");
    }

    @Test
    public void aGiftAboveTheBalanceIsRefusedAndTheBalanceStays() throws Exception {
        Fragment room = enterRoom();
        AdapterView<?> gifts = pickGift(room, "Cheer");
        assertTrue("the intro read from the GBK gift config", texts(room.getView()).toString().contains("m_intro_tips=为主播加油"));
        sendGift(gifts);
        runFor(2000, activity);
        assertEquals("the refusal is told", "连接失败，请稍后再试", toast());
        tap(room.getView(), "礼物");
        waitFor(activity, RoomView.class, "1000"); // the balance the server kept
    }
}
