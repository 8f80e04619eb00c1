package com.h3d.qqx5;

import static org.junit.Assert.assertFalse;

import android.app.Fragment;
import org.junit.Test;

/** A room with no anchor (stubs/server/data.txt "Empty stage", anchor 0) shows the no-anchor tip. */
public class RoomNoAnchorTest extends RoomScreens {

    @Test
    public void anEmptyRoomShowsItsTip() throws Exception {
        activity = launch();
        String tip = activity.getString(activity.getResources().getIdentifier("no_anchor_tips", "string", activity.getPackageName()));
        Fragment room = enterRoom("Empty stage", tip); // the room waits with its tip shown
        onScreen("tv_no_anchor_tips");
        assertFalse("the anchor's name hides with the room's anchor bar", room.getView().findViewById(
                activity.getResources().getIdentifier("tv_roominfo_anchor_name", "id", activity.getPackageName())).isShown());
    }
}
