/*
 * Goes from the live list to the short-video square and opens the first video, then the anchor's
 * card and the anchor's dynamic page. It checks twice that the live button enters the anchor's
 * room and that back presses lead to the dynamic page again. The first round starts straight from
 * the page; the second comes after a video was opened from it and left with back. The anchor card
 * is found by a tree search of the detail view, and the live and video buttons through
 * ShortVideoJobsTest.inWindows.
 */
package com.h3d.qqx5.ui.view.smallvideo;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.widget.AbsListView;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.room.AnchorDetailCard;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.ui.view.video.LiveFragment;
import com.h3d.qqx5.ui.view.videosquare.VideoSquareFragment;

import org.junit.Test;

/** From a short video (not in a room), the anchor's page and its live button enter the anchor's room; back from it shows the page again. */
public class AnchorLiveButtonTest extends AppScreens {

    /**
     * Depth-first search returning the first shown AnchorCardView. It returns null if none is
     * shown, in which case the caller's findViewById call throws.
     */
    private static View anchorCard(View v) {
        if (v instanceof com.h3d.qqx5.ui.view.rank.AnchorCardView && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = anchorCard(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** The live button enters the anchor's room; back (panels close first, then the room) shows the anchor's page again. */
    private void liveAndBack(MainFragmentActivity activity, String anchor) throws Exception {
        pause();
        System.out.println("tap: live");
        ShortVideoJobsTest.inWindows(activity, "rl_living").performClick();
        waitFor(activity, RoomView.class, anchor);                                        // the anchor's room
        // Up to six back presses, checking before each one whether the dynamic page is on top.
        // Panels and the room each take one press. If the page is still not shown after six, the
        // waitFor below is what fails.
        for (int i = 0; i < 6 && !(shown(activity) instanceof AnchorDynamicFragment); i++) {
            activity.onBackPressed();
            pause();
        }
        waitFor(activity, AnchorDynamicFragment.class, "Warm-up steps");
    }

    @Test
    public void theLiveButtonEntersTheAnchorsRoom() throws Exception {
        MainFragmentActivity activity = launch();
        tap(activity, waitFor(activity, LiveFragment.class, "roomName=Evening dance"), "rl_small_video");
        Fragment square = waitFor(activity, VideoSquareFragment.class, "Warm-up steps");
        AbsListView grid = ShortVideoJobsTest.shownList(square.getView());
        runFor(1000, activity);
        // The last child of the grid is taken as the first video, with the header row above it, as
        // in ShortVideoJobsTest.
        View first = grid.getChildAt(grid.getChildCount() - 1);
        grid.performItemClick(first, grid.getPositionForView(first), 0);
        Fragment detail = waitFor(activity, VideoDetailFragment.class, "Warm-up steps");
        String anchor = "Xiaoyu";                                                         // the video's anchor
        assertTrue(texts(detail.getView()).contains(anchor));
        tap(activity, detail, "rl_room_info");
        // Gives the room info panel time to show before the detail view is searched for the anchor
        // card.
        runFor(2000, activity);
        View head = anchorCard(detail.getView()).findViewById(activity.getResources().getIdentifier("common_head_view", "id", activity.getPackageName()));
        System.out.println("tap: the anchor's avatar");
        head.performClick();
        tap(activity, waitFor(activity, AnchorDetailCard.class, anchor), "ln_dynamic");
        waitFor(activity, AnchorDynamicFragment.class, "Warm-up steps");
        // First round: the live button is tapped straight from the dynamic page.
        liveAndBack(activity, anchor);
        System.out.println("tap: a video");                                              // a video opened from the page, then back
        ShortVideoJobsTest.inWindows(activity, "iv_video_pic").performClick();
        waitFor(activity, VideoDetailFragment.class, "Warm-up steps");
        activity.onBackPressed();
        waitFor(activity, AnchorDynamicFragment.class, "Warm-up steps");
        // Second round repeats the live check after a video was opened from the dynamic page and
        // left with back.
        liveAndBack(activity, anchor);
    }
}
