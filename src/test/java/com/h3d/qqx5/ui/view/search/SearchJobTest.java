package com.h3d.qqx5.ui.view.search;

import static org.junit.Assert.assertFalse;

import android.app.Fragment;
import android.widget.EditText;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.video.LiveFragment;

import org.junit.Test;

/** H1: the live list's search shows the server's match for the typed name (Lanlan's room) in place of the recommendations. */
public class SearchJobTest extends AppScreens {

    @Test
    public void searchShowsTheServersMatchingRoom() throws Exception {
        MainFragmentActivity activity = launch();
        tap(activity, waitFor(activity, LiveFragment.class, "roomName=Evening dance"), "iv_live_search");
        Fragment search = waitFor(activity, SearchFragment.class, "Evening dance");   // the recommended rooms
        ((EditText) search.getView().findViewById(activity.getResources()
                .getIdentifier("ed_search_text", "id", activity.getPackageName()))).setText("lanl");
        tap(activity, search, "ln_quite");
        waitFor(activity, SearchFragment.class, "房间ID : 1003");
        assertFalse("only the match is shown", texts(search.getView()).contains("Evening dance"));
    }
}
