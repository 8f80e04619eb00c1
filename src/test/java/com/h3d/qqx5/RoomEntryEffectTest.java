package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.Test;

/** A noble's entry into a room plays its entry effect with the rank (亲王, stubs/server/data.txt nobility|4). */
public class RoomEntryEffectTest extends RoomScreens {

    @Test
    public void aNoblesEntryPlaysItsEffect() throws Exception {
        Fragment room = enterRoom();
        buyNobility(room, "rl_qinwang");
        for (int i = 0; i < 6 && !(shown(activity) instanceof RoomView); i++) {
            activity.onBackPressed();
            pause();
        }
        room = waitFor(activity, RoomView.class, "Xiaoyu");
        swipeUp(); // the next room, entered as a noble
        boolean played = false;
        for (int i = 0; i < 60 && !played; i++) { // the effect plays for about two seconds
            runFor(50, activity);
            played = texts(room.getView()).contains("亲王");
        }
        assertTrue("the entry effect shows the rank", played);
    }
}
