/*
 * Starts the server helper with a data file whose follow list is full, searches a name, and taps
 * follow on the result row twice. The first tap runs with the shadow ConnectivityManager's active
 * network set to null, and the second with the saved network restored. Both times the row's
 * saved-follow text must stay "0". The second time, the server's refusal must appear as a toast.
 */
package com.h3d.qqx5.ui.view.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.h3d.qqx5.RoomScreens;
import com.h3d.qqx5.ui.view.video.LiveFragment;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A follow from a search result that fails, the network being lost or the server refusing it (the follow list
 * being full), is told, and the row stays unfollowed.
 */
public class SearchFollowRefusedTest extends RoomScreens {

    /**
     * Runs once before the tests of this class, so the server is loaded from the follow-full data
     * file for them.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        startServer("src/test/resources/data-followfull.txt");
    }

    @Test
    public void aRefusedFollowLeavesTheRowUnfollowed() throws Exception {
        activity = launch();
        Fragment live = waitFor(activity, LiveFragment.class, "roomName=Evening dance");
        tap(activity, live, "iv_live_search");
        Fragment search = waitFor(activity, SearchFragment.class, "Evening dance");
        ((EditText) search.getView().findViewById(activity.getResources()
                .getIdentifier("ed_search_text", "id", activity.getPackageName()))).setText("lanl");
        tap(activity, search, "ln_quite");
        waitFor(activity, SearchFragment.class, "房间ID : 1003");
        ConnectivityManager net = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that exactly this network info can be put back after the lost-network tap.
        NetworkInfo wifi = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        pause();
        System.out.println("tap: follow, the network lost");
        onScreen("img_follow_ln").performClick();
        runFor(600, activity);
        // The row's txt_savefllowstate text holds the follow state, and "0" is the unfollowed
        // value the test expects.
        assertEquals("the lost network leaves the row unfollowed", "0",
                ((TextView) onScreen("img_follow_ln").findViewById(activity.getResources()
                        .getIdentifier("txt_savefllowstate", "id", activity.getPackageName()))).getText().toString());
        // Restored before the second tap so the request reaches the server and the refusal comes
        // from its data.
        shadowOf(net).setActiveNetworkInfo(wifi);
        pause();
        System.out.println("tap: follow");
        onScreen("img_follow_ln").performClick();
        // Longer wait than after the offline tap, leaving time for the server's answer and its
        // toast.
        runFor(2000, activity);
        assertEquals("the refusal is told", "关注的主播已达上限", toast());
        assertEquals("the row stays unfollowed", "0",
                ((TextView) onScreen("img_follow_ln").findViewById(activity.getResources()
                        .getIdentifier("txt_savefllowstate", "id", activity.getPackageName()))).getText().toString());
    }
}
