package com.h3d.qqx5;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.AdapterView;

import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.Test;

/** A gift the player sends plays its effect in the room: the gift board shows the sender sending it. */
public class RoomGiftEffectTest extends RoomScreens {

    @Test
    public void anOwnGiftShowsOnTheGiftBoard() throws Exception {
        Fragment room = enterRoom();
        AdapterView<?> gifts = pickGift(room, "Cheer");
        sendGift(gifts);
        assertTrue("the board's line with the gift's name and the sender's nick", texts(room.getView()).toString().matches(".*送 Cheer, u\\d+,.*"));
        waitFor(activity, RoomView.class, "送了1个"); // the gift line in the room's chat
        runFor(3000, activity);
        assertFalse("the board's line leaves with its banner", texts(room.getView()).toString().contains("送 Cheer"));
        sendGift(pickGift(room, "Rose")); // gift 1 is the free flower, and the server gave the player none
        assertFalse("no free flower left: none is shown", texts(room.getView()).toString().contains("送 Rose"));
        runFor(1000, activity);
        assertFalse("nor sent", serverLog.stream().anyMatch(l -> l.contains("<- 39729 ") && l.contains(" 2=1 ")));
    }
}
