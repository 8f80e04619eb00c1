package com.h3d.qqx5;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;

import com.h3d.qqx5.model.video.swig.MoreButtonType;

import org.junit.Test;

/** The "Sign" item the server opens on entering punches in to the room once a day; the server keeps it. */
public class RoomSignTest extends RoomScreens {

    @Test
    public void signPunchesInOncePerRoom() throws Exception {
        Fragment room = enterRoom();
        tapMore(room, MoreButtonType.MBT_Sign.swigValue());
        runFor(1000, activity);
        assertEquals("punched in, one of the day's two rooms left", "打卡成功，您今日还可打卡1次", toast());
        tapMore(room, MoreButtonType.MBT_Sign.swigValue());
        runFor(1000, activity);
        assertEquals("the server keeps the punch-in", "该房间已打卡", toast());
    }
}
