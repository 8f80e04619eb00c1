/*
 * Enters the concert room, opens the definition label's menu, picks 高清 and then searches the
 * player's log for the stream path that 高清 maps to.
 */
package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** In the concert room (data.txt "definition|1004|2|100402") the definition label opens its menu; 高清 plays that stream. */
public class RoomDefinitionTest extends RoomScreens {

    @Test
    public void pickingHighDefinitionPlaysItsStream() throws Exception {
        Fragment room = enterRoom("Chill music", "Dodo");
        // The room gets a second to load so the label exists before it is tapped.
        runFor(1000, activity);
        tap(activity, room, "tv_current_bit_ratios");
        pause();
        System.out.println("menu: " + texts(inWindows("bit_ratios_container")));
        assertTrue("the menu offers 高清", click(inWindows("bit_ratios_container"), "高清"));
        runFor(1000, activity);
        boolean played = false;
        // Every IjkMediaPlayer log line is ORed in, so any single line naming the 100402 stream
        // passes.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("IjkMediaPlayer")) played |= l.msg.contains("/live/100402.flv");
        assertTrue("the 高清 stream plays", played);
    }
}
