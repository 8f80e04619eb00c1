package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.AdapterView;

import com.h3d.qqx5.model.video.swig.VideoGiftData;
import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.Test;

/** D5: a gift picked in the room's gift panel is sent, shown in the room and paid from the balance the server keeps; the panel reopens on its last tab; the bottom bar's free flower is sent. */
public class RoomGiftTest extends RoomScreens {

    @Test
    public void aGiftIsShownAndPaidFromTheBalance() throws Exception {
        Fragment room = enterRoom();
        AdapterView<?> gifts = pickGift(room, "Cheer");
        assertTrue(texts(room.getView()).contains("1000")); // the balance the server gave at login
        sendGift(gifts);
        Fragment shown = waitFor(activity, RoomView.class, "送了1个"); // the gift line in the room's chat
        assertTrue(texts(shown.getView()).toString().matches(".*u\\d+送了1个.*")); // with the sender's nick
        pause();
        tap(room.getView(), "礼物");
        waitFor(activity, RoomView.class, "990"); // the balance the server keeps, less Cheer's 10 (stubs/server/data.txt)
        pause();
        onScreen("ln_gift_menghuanbi").performClick(); // the dream-coin tab
        pause();
        onScreen("v_gift_click").performClick(); // a tap beside the panel closes it
        runFor(1000, activity);
        tap(room.getView(), "礼物");
        pause();
        assertTrue("the panel reopens on the tab last shown", ((android.widget.TextView) onScreen("txt_gift_menghuanbi")).getCurrentTextColor() == 0xFFB085FF);
        onScreen("v_gift_click").performClick();
        runFor(1000, activity);
        onScreen("rl_free_gift").performClick(); // the bottom bar's free flower goes to the anchor on air
        runFor(1000, activity);
        assertTrue("the free flower is sent", serverLog.stream().anyMatch(l -> l.contains("<- 39729 ") && l.contains(" 2=" + VideoGiftData.FREE_FLOWER_ID + " ")));
    }
}
