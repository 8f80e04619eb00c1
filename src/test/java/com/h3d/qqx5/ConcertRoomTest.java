/*
 * Drives two concert-room entries through the room helpers inherited from RoomScreens and checks
 * what the player sees and what the app logs. The first entry is judged by the media player's log
 * and the definition label. The test then backs out to the live list, taps a second room, and
 * follows the refusal dialog's purchase button to a web screen whose loaded URL must equal the one
 * the video-room module holds.
 */
package com.h3d.qqx5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.view.AdvertisementWebFragment;
import com.h3d.qqx5.ui.view.video.LiveFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * A ticket holder enters the concert room (stubs/server/data.txt "concertroom"); its stream plays with the
 * definition label. A concert room whose ticket the player lacks refuses the entry and offers the ticket's page.
 */
public class ConcertRoomTest extends RoomScreens {

    @Test
    public void aTicketHolderWatchesTheConcertAndOthersAreOfferedATicket() throws Exception {
        Fragment room = enterRoom("Chill music", "Dodo");
        runFor(1000, activity);
        boolean played = false;
        // Scans every IjkMediaPlayer log line kept since launch, so the stream path counts
        // wherever it appears.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("IjkMediaPlayer")) played |= l.msg.contains("/live/1004.flv");
        assertTrue("the concert's stream plays", played);
        assertTrue("a ticket holder gets the definition label", room.getView().findViewById(activity.getResources()
                .getIdentifier("tv_current_bit_ratios", "id", activity.getPackageName())).isShown());

        // Presses back at most six times, each followed by a pause past the app's click gap,
        // stopping once the live list is on top.
        for (int i = 0; i < 6 && !(shown(activity) instanceof LiveFragment); i++) {
            activity.onBackPressed();
            pause();
        }
        tapRoom("Night concert");
        runFor(1000, activity);
        // The refusal comes as a dialog rather than a fragment, so its texts are read from the
        // latest dialog's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue("the refused entry offers a ticket", texts(dialog).contains("对不起，拥有门票才可以进入本房间"));
        click(dialog, "购票");
        Fragment web = waitFor(activity, AdvertisementWebFragment.class, null);
        runFor(600, activity);
        // Compares against the module's own URL, not a fixed string.
        assertEquals("the ticket page the server named", ModuleManager.getInstance().getModule(VideoRoomView.class).getConcertTicketUrl(),
                shadowOf((WebView) web.getView().findViewById(activity.getResources()
                        .getIdentifier("wv_advertisement", "id", activity.getPackageName()))).getLastLoadedUrl());
    }
}
