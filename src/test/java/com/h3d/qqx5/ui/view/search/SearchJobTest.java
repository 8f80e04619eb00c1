/*
 * Types a name into the live list's search, submits it, and compares the page's texts with room
 * entries read from the live list before the search. The recommended rooms must disappear from the
 * page. For the matching room, the level and viewer count shown around its name must equal those
 * in the live list's entry.
 */
package com.h3d.qqx5.ui.view.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.AdapterView;
import android.widget.EditText;

import com.h3d.qqx5.RoomScreens;
import com.h3d.qqx5.anchor.VideoroomEntranceBean;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.video.LiveFragment;

import java.util.List;

import org.junit.Test;

/** The live list's search shows the server's match for the typed name (Lanlan's room), with its viewers and level, in place of the recommendations. */
public class SearchJobTest extends RoomScreens {

    @Test
    public void searchShowsTheServersMatchingRoom() throws Exception {
        MainFragmentActivity activity = launch();
        Fragment live = waitFor(activity, LiveFragment.class, "roomName=Evening dance");
        // Taken while the live page is shown; its items are read only after the search result is
        // on screen.
        AdapterView<?> rooms = listWith(live.getView(), "Rhythm battle");
        tap(activity, live, "iv_live_search");
        Fragment search = waitFor(activity, SearchFragment.class, "Evening dance");   // the recommended rooms
        ((EditText) search.getView().findViewById(activity.getResources()
                .getIdentifier("ed_search_text", "id", activity.getPackageName()))).setText("lanl");
        tap(activity, search, "ln_quite");
        waitFor(activity, SearchFragment.class, "房间ID : 1003");
        List<String> shown = texts(search.getView());
        assertFalse("only the match is shown", shown.contains("Evening dance"));
        for (int i = 0; i < rooms.getCount(); i++) {                    // its viewers and level as the live list has them
            // Only the entry for the matching room is checked; all other entries are skipped.
            if (!String.valueOf(rooms.getItemAtPosition(i)).contains("Rhythm battle")) continue;
            VideoroomEntranceBean room = (VideoroomEntranceBean) rooms.getItemAtPosition(i);
            // Relies on the result row's text order: the level comes right before the name and the
            // viewer count two texts after it. For example, with the name at index 5, the level is
            // at 4 and the viewers at 7. If the name is absent, at is -1 and get(-2) throws.
            int at = shown.indexOf(room.getRoomName());
            assertTrue(shown.toString(), shown.get(at - 1).trim().equals("" + room.getRoomLevel())
                    && shown.get(at + 2).equals("" + room.getPlayerCount()));
        }
    }
}
