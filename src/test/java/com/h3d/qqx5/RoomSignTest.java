package com.h3d.qqx5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.h3d.qqx5.model.video.swig.MoreButtonType;

import org.junit.Test;

/** D21: the "Sign" item the server opens on entering punches in to the room once a day; the server keeps it; the punch-in
 * that completes the room's skin unlocks it and the room says so. */
public class RoomSignTest extends RoomScreens {

    @Test
    public void signPunchesInOncePerRoom() throws Exception {
        Fragment room = enterRoom();
        tapMore(room, MoreButtonType.MBT_Sign.swigValue());
        runFor(1000, activity);
        java.util.List<String> toasts = new java.util.ArrayList<>();
        for (android.widget.Toast t : org.robolectric.Shadows.shadowOf(activity.getApplication()).getShownToasts())
            toasts.add(((android.widget.TextView) t.getView()).getText().toString());
        assertTrue("punched in, one of the day's two rooms left", toasts.contains("打卡成功，您今日还可打卡1次"));
        assertTrue("the room's skin that the punch-in unlocked shows", toasts.stream().anyMatch(t -> t.startsWith("Evening dance房间皮肤已解锁：")));
        tapMore(room, MoreButtonType.MBT_Sign.swigValue());
        runFor(1000, activity);
        assertEquals("the server keeps the punch-in", "该房间已打卡", toast());
    }
}
