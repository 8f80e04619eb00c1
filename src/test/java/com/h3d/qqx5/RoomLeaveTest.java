package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.h3d.qqx5.ui.view.discover.DiscoverFragment;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.ui.view.video.LiveFragment;

import org.junit.Test;

/** D1: back (once a panel, twice the room itself) leaves the room for the live list and tells the server; after
 * a look at the discover tab's playbacks (a member list with no room open), the next room tapped shows its own anchor and id. */
public class RoomLeaveTest extends RoomScreens {

    @Test
    public void leavingARoomReturnsToTheListAndTheNextRoomShows() throws Exception {
        enterRoom();
        for (int i = 0; i < 6 && !(shown(activity) instanceof LiveFragment); i++) { // dialogs and panels close first
            activity.onBackPressed();
            pause();
        }
        waitFor(activity, LiveFragment.class, "roomName=Song request");
        runFor(500, activity);
        assertTrue("the server is told of the leave", serverGot(63182));
        tap(activity, shown(activity), "rl_videoroomBottom_search");
        waitFor(activity, DiscoverFragment.class, null);
        for (int i = 0; i < 30 && !serverGot(41417); i++) runFor(100, activity);
        runFor(1000, activity); // the playbacks' answer comes as a member list
        tap(activity, shown(activity), "rl_videoroomBottom_dreamHall");
        runFor(1000, activity); // a user looks before tapping
        Fragment room = enterRoom("Song request", "Mingming");
        assertTrue("the second room shows its id", texts(room.getView()).toString().contains("房间ID : 1002"));
    }
}
