package com.h3d.qqx5;

import android.app.Fragment;

import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.Test;

/** The room's rocket box (stubs/server/data.txt dreambox) shows ready to grab; a tap grabs it from the server. */
public class RoomRocketBoxTest extends RoomScreens {

    @Test
    public void theRocketBoxIsGrabbed() throws Exception {
        Fragment room = enterRoom();
        waitFor(activity, RoomView.class, "可领取");
        tap(activity, room, "rl_rocket_box_container");
        waitFor(activity, RoomView.class, "已领取");
    }
}
