package com.h3d.qqx5.ui.view.smallvideo;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.h3d.qqx5.RoomScreens;
import com.h3d.qqx5.ui.view.room.AnchorDetailCard;
import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.Test;

/** The anchor card's avatar opens the anchor's page; its "dynamic" lists the anchor's short videos from the server;
 * its week-star card shows the anchor's week star. */
public class AnchorDynamicTest extends RoomScreens {

    @Test
    public void theAnchorsDynamicListsItsVideos() throws Exception {
        Fragment room = enterRoom();
        tap(activity, room, "rl_room_info");
        waitFor(activity, RoomView.class, "关注 : 0");
        pause();
        System.out.println("tap: the anchor's avatar");
        android.view.View anchorCard = onScreen("tv_no_follow");
        while (!(anchorCard instanceof com.h3d.qqx5.ui.view.rank.AnchorCardView)) anchorCard = (android.view.View) anchorCard.getParent();
        anchorCard.findViewById(activity.getResources().getIdentifier("common_head_view", "id", activity.getPackageName())).performClick();
        Fragment card = waitFor(activity, AnchorDetailCard.class, "Xiaoyu");
        tap(activity, card, "ll_weekstarsmatch");                                          // the anchor's week-star card
        String star = texts(waitFor(activity, com.h3d.qqx5.ui.view.weekstar.WeekStarMatchFragment.class, "总积分").getView()).toString();
        assertTrue(star, star.contains("Xiaoyu") && !star.contains("加载中"));
        pause();
        activity.onBackPressed();
        card = waitFor(activity, AnchorDetailCard.class, "Xiaoyu");
        tap(activity, card, "ln_dynamic");
        Fragment dynamic = waitFor(activity, AnchorDynamicFragment.class, "Warm-up steps");
        String shown = texts(dynamic.getView()).toString();
        assertTrue(shown, shown.contains("Xiaoyu") && !shown.contains("Backstage song")); // the header, and only its videos
        pause();
        System.out.println("tap: a video's comment count");
        ShortVideoJobsTest.inWindows(activity, "comment_number").performClick();
        waitFor(activity, VideoDetailFragment.class, "Warm-up steps");                    // the video's page, at its comments
    }
}
