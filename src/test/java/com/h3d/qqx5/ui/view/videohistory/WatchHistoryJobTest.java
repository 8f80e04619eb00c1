package com.h3d.qqx5.ui.view.videohistory;

import com.h3d.qqx5.RoomScreens;
import com.h3d.qqx5.ui.view.video.LiveFragment;

import org.junit.Test;

/** A room entered and left is on "我的" -> watch history; a tap there enters it again. */
public class WatchHistoryJobTest extends RoomScreens {

    @Test
    public void theRoomEnteredIsInTheHistory() throws Exception {
        enterRoom();
        for (int i = 0; i < 6 && !(shown(activity) instanceof LiveFragment); i++) { // dialogs and panels close first
            activity.onBackPressed();
            pause();
        }
        android.app.Fragment history = fromMe(activity, "ll_video_history", VideoHistoryFragment.class, "Evening dance");
        pause();
        org.junit.Assert.assertTrue("the history row is tapped", click(history.getView(), "Evening dance"));
        waitFor(activity, com.h3d.qqx5.ui.view.room.RoomView.class, "房间ID : 1001");
    }
}
