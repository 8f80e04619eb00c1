package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** D20: a ticket holder enters the concert room (stubs/server/data.txt "concertroom"); its stream plays with the definition label. */
public class ConcertRoomTest extends RoomScreens {

    @Test
    public void aTicketHolderWatchesTheConcert() throws Exception {
        Fragment room = enterRoom("Chill music", "Dodo");
        runFor(1000, activity);
        boolean played = false;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("IjkMediaPlayer")) played |= l.msg.contains("/live/1004.flv");
        assertTrue("the concert's stream plays", played);
        assertTrue("a ticket holder gets the definition label", room.getView().findViewById(activity.getResources()
                .getIdentifier("tv_current_bit_ratios", "id", activity.getPackageName())).isShown());
    }
}
