package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import org.junit.Test;

/** D1: tapping a room in the live list enters it; the room shows the anchor the server names for it. */
public class RoomJobsTest extends RoomScreens {

    @Test
    public void tappingARoomEntersItWithItsAnchor() throws Exception {
        Fragment room = enterRoom();
        assertTrue(texts(room.getView()).contains("Xiaoyu"));
    }
}
