/*
 * Drives the launched main activity through its bottom tab bar in one test: the live tab's tips,
 * the small-video square, discover with its activity web page and a link opened in the app's web
 * fragment, back to live, then the ranking tab, whose second row enters a room, and finally a
 * discover playback that enters its room. The helpers find views by resource name, tap them after
 * letting time pass, and search a view tree for the first shown list. All steps share one activity
 * and the app's module state, so their order matters: each tap expects the screen the step before
 * it left on top.
 */
package com.h3d.qqx5.ui.view.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.View;
import android.widget.AbsListView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.video.VideoModule;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.discover.DiscoverFragment;
import com.h3d.qqx5.ui.view.rank.RankingFragment;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.ui.view.videosquare.VideoSquareFragment;

import org.junit.Test;

/** The bottom tab bar, the ranking tab and the discover tab with its activity page, from the launcher. */
public class TabJobsTest extends AppScreens {

    /**
     * The id name is resolved through the activity's resources at run time; a name the package
     * does not define gives 0, which matches no view, so the caller gets null and fails on its
     * next call.
     */
    static View find(MainFragmentActivity activity, View root, String id) {
        return root.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /**
     * The view is looked up only in the fragment shown on top, so the id must belong to the
     * current screen.
     */
    void tap(MainFragmentActivity activity, String id) throws Exception {
        runFor(1000, activity); // a user looks before tapping
        System.out.println("tap: " + id);
        find(activity, shown(activity).getView(), id).performClick();
    }

    /** The first shown list under the view. */
    static AbsListView shownList(View v) {
        // The search is depth first with a parent before its children, so the outermost shown list
        // wins. A hidden list is not returned, and since isShown also checks ancestors, nothing
        // inside it is either. The result is null when no list is shown.
        if (v instanceof AbsListView && v.isShown()) return (AbsListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                AbsListView l = shownList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    /** Tabs and red dots, discover, ranking and a row into the room: one app run (the app keeps statics). */
    @Test
    public void theTabBarSwitchesTabsAndEachTabShowsTheServersData() throws Exception {
        MainFragmentActivity activity = launch();
        Fragment live = waitFor(activity, LiveFragment.class, "roomName=Evening dance");
        runFor(1000, activity);
        assertEquals(View.VISIBLE, find(activity, live.getView(), "iv_sign_in_tips").getVisibility());
        assertEquals(View.VISIBLE, find(activity, live.getView(), "iv_small_video_tips").getVisibility());
        tap(activity, "rl_small_video");
        Fragment square = waitFor(activity, VideoSquareFragment.class, null);
        assertTrue("a tab has no back button", !find(activity, square.getView(), "lv_back").isShown());
        tap(activity, "rl_videoroomBottom_search");
        Fragment discover = waitFor(activity, DiscoverFragment.class, "Spring concert"); // the server's concert playbacks
        click(discover.getView(), "活动预告");                      // the activity tab loads the signed page
        runFor(1000, activity);
        android.webkit.WebView page = (android.webkit.WebView) find(activity, discover.getView(), "webview_discover");
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://activity.example/act/a20170803book/index.shtml?uin=") && url.contains("&openid="));
        shadowOf(page).getWebViewClient().onPageFinished(page, url); // the page shows; a link on it opens in the app
        // The shadow WebView records URLs but runs no page, so the test calls the client's
        // callbacks itself; the app's client is expected to open this link in
        // AdvertisementWebFragment, which is checked below.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/act/rules.html");
        Fragment web = waitFor(activity, com.h3d.qqx5.ui.view.AdvertisementWebFragment.class, null);
        runFor(600, activity);
        assertEquals("http://127.0.0.1/act/rules.html",
                shadowOf((android.webkit.WebView) find(activity, web.getView(), "wv_advertisement")).getLastLoadedUrl());
        // Back pops the web fragment, and discover must be on top again before the next tab tap.
        activity.onBackPressed();
        waitFor(activity, DiscoverFragment.class, null);
        tap(activity, "rl_videoroomBottom_dreamHall");
        waitFor(activity, LiveFragment.class, "roomName=Evening dance");
        tap(activity, "rl_videoroomBottom_all");
        Fragment rank = waitFor(activity, RankingFragment.class, "Dodo");
        String shown = texts(rank.getView()).toString();
        assertTrue(shown, shown.indexOf("Lanlan") < shown.indexOf("Xiaoyu")); // by level: 15, 12, 9, 6
        AbsListView list = shownList(rank.getView());
        runFor(1000, activity);
        list.performItemClick(list.getChildAt(1), 1, 0); // Lanlan's row, below the list's header
        waitFor(activity, RoomView.class, null);
        runFor(2000, activity);
        assertEquals(1003, ModuleManager.getInstance().getModule(VideoModule.class).getCurrentRoomId());
        // The cap of six back presses, half a second apart, ends the loop even if a room stays on
        // top; the next tap would then fail.
        for (int i = 0; i < 6 && shown(activity) instanceof RoomView; i++) { // back to the ranking tab
            activity.onBackPressed();
            runFor(500, activity);
        }
        tap(activity, "rl_videoroomBottom_search");
        discover = waitFor(activity, DiscoverFragment.class, "Spring concert"); // a tapped playback plays in its room
        android.widget.GridView grid = (android.widget.GridView) find(activity, discover.getView(), "gv_concertpb");
        runFor(1000, activity);
        System.out.println("tap: playback");
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        waitFor(activity, RoomView.class, null);
        runFor(2000, activity);
        // Position 0 is the grid's first tile. The adapter keeps room ids as strings, so the
        // module's numeric current id is turned into a String to compare them.
        assertEquals(((com.h3d.qqx5.ui.concert.video.ConcertVideoAdapter) grid.getAdapter()).getRoomList().get(0).roomId,
                String.valueOf(ModuleManager.getInstance().getModule(VideoModule.class).getCurrentRoomId()));
    }
}
