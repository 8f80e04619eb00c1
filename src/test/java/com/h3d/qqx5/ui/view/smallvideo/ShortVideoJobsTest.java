package com.h3d.qqx5.ui.view.smallvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.video.LiveFragment;
import com.h3d.qqx5.ui.view.videosquare.VideoSquareFragment;

import org.junit.Test;

/** The short-video tab: the square grid with its anchors' heads, a video's detail page with its thumb-up and a comment, and its topic,
 * from the launcher. */
public class ShortVideoJobsTest extends AppScreens {

    void tap(MainFragmentActivity activity, String id) throws Exception {
        runFor(1000, activity); // a user looks before tapping
        System.out.println("tap: " + id);
        shown(activity).getView().findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
    }

    static AbsListView shownList(View v) {
        if (v instanceof AbsListView && v.isShown()) return (AbsListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AbsListView l = shownList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    /** The shown view with the id in any window (the comment editor's too). */
    static View inWindows(MainFragmentActivity activity, String id) {
        int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View v = windows.getRootView(name).findViewById(res);
            if (v != null && v.isShown()) return v;
        }
        throw new AssertionError("no shown view " + id);
    }

    @Test
    public void theSquareShowsTheServersVideosAndTheDetailTakesAThumbUp() throws Exception {
        MainFragmentActivity activity = launch();
        waitFor(activity, LiveFragment.class, "roomName=Evening dance");
        tap(activity, "rl_small_video");
        Fragment square = waitFor(activity, VideoSquareFragment.class, "Warm-up steps");
        AbsListView grid = shownList(square.getView());
        runFor(1000, activity);
        android.widget.Adapter shownItems = grid.getAdapter() instanceof android.widget.WrapperListAdapter
                ? ((android.widget.WrapperListAdapter) grid.getAdapter()).getWrappedAdapter() : grid.getAdapter();
        long anchor = ((com.h3d.qqx5.ui.smallvideo.SmallVideoListAdapter) shownItems).getItems().get(0).anchorId;
        String head = "/" + com.h3d.qqx5.utils.UserIdUtils.getAccountId(anchor) + ".jpg";      // the first video's anchor's head is fetched
        assertTrue(head, org.robolectric.shadows.ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg.startsWith("photoImageUrl:http") && l.msg.contains(head)));
        View first = grid.getChildAt(grid.getChildCount() - 1); // the first video, below the header row
        grid.performItemClick(first, grid.getPositionForView(first), 0);
        Fragment detail = waitFor(activity, VideoDetailFragment.class, "Warm-up steps");
        assertTrue(texts(detail.getView()).toString(), texts(detail.getView()).contains("Xiaoyu")); // the video's anchor
        assertTrue(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld()); // the screen stays on while it shows
        TextView thumbs = detail.getView().findViewById(activity.getResources().getIdentifier("tv_thumb_up_count", "id", activity.getPackageName()));
        assertEquals("0", thumbs.getText().toString());
        tap(activity, "btn_likes");
        runFor(2000, activity);
        assertEquals("1", thumbs.getText().toString());
        tap(activity, "txt_comment");                                                     // a comment, not in a room
        TextView input = (TextView) inWindows(activity, "pt_video_detail_comment_publish_content");
        input.setText("Nice steps");
        pause();
        inWindows(activity, "tv_video_detail_content_publish").performClick();
        waitFor(activity, VideoDetailFragment.class, "Nice steps");                       // the server's comment list
        tap(activity, "tv_video_detail_topic_describe");                                  // the video's topic
        Fragment topic = waitFor(activity, com.h3d.qqx5.ui.view.videosquare.TopicDetailFragment.class, "Dance basics");
        String shown = texts(topic.getView()).toString();
        assertTrue(shown, shown.contains("已有1人观看") && shown.contains("Steps anyone can learn")); // the server's head
        assertTrue(shown, shown.contains("Backstage song") && !shown.contains("Battle highlights")); // only its videos
        for (int i = 0; i < 6 && !(shown(activity) instanceof VideoSquareFragment); i++) {   // back to the square
            activity.onBackPressed();
            pause();
        }
        waitFor(activity, VideoSquareFragment.class, "Warm-up steps");
        assertFalse(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld()); // and may turn off once the video is left
    }
}
