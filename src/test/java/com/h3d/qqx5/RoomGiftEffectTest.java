package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.AdapterView;

import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.Test;

/** D6: a gift the player sends plays its effect in the room: the gift board shows the sender sending it. */
public class RoomGiftEffectTest extends RoomScreens {

    @Test
    public void anOwnGiftShowsOnTheGiftBoard() throws Exception {
        Fragment room = enterRoom();
        AdapterView<?> gifts = pickGift(room, "Rose");
        sendGift(gifts);
        Fragment shown = waitFor(activity, RoomView.class, "送 Rose"); // the board's line with the gift's name
        assertTrue("with the sender's nick", texts(shown.getView()).toString().matches(".*送 Rose, u\\d+,.*"));
    }
}
