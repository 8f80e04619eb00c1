package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.ui.view.video.LiveFragment;

import org.junit.Test;

/** D1: back (once a panel, twice the room itself) leaves the room for the live list; the next room tapped shows its own anchor and id. */
public class RoomLeaveTest extends RoomScreens {

    @Test
    public void leavingARoomReturnsToTheListAndTheNextRoomShows() throws Exception {
        enterRoom();
        for (int i = 0; i < 6 && !(shown(activity) instanceof LiveFragment); i++) { // dialogs and panels close first
            activity.onBackPressed();
            pause();
        }
        waitFor(activity, LiveFragment.class, "roomName=Song request");
        Fragment room = enterRoom("Song request", "Mingming");
        assertTrue("the second room shows its id", texts(room.getView()).toString().contains("房间ID : 1002"));
    }
}
