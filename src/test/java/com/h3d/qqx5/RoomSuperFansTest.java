package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.h3d.qqx5.ui.view.video.player.SuperFansAndGuardFragment;

import org.junit.Test;

/** The room's contribution button opens the week star, super fans and guard ranks with the server's data. */
public class RoomSuperFansTest extends RoomScreens {

    @Test
    public void theRanksShowTheServersData() throws Exception {
        Fragment room = enterRoom();
        runFor(1000, activity);
        onScreen("onlinePlayerListView"); // the header's players, beside the ranks' button
        tap(activity, room, "rl_dedication_rank_containor");
        Fragment ranks = waitFor(activity, SuperFansAndGuardFragment.class, null);
        runFor(1000, activity);
        assertTrue(texts(ranks.getView()).toString(), texts(ranks.getView()).toString().contains("总排名 : 2")); // Xiaoyu second by starlight (stubs/server/data.txt)
        assertTrue("a tab for the super fans", click(ranks.getView(), "超级粉丝榜"));
        runFor(2000, activity);
        String shown = texts(ranks.getView()).toString();
        assertTrue(shown, shown.contains("Lili") && shown.indexOf("Lili") < shown.indexOf("Momo")); // stubs/server/data.txt, by diamonds
        assertTrue("a tab for the guards", click(ranks.getView(), "守护榜"));
        runFor(2000, activity);
        assertTrue(texts(ranks.getView()).toString(), texts(ranks.getView()).toString().contains("Koko"));
    }
}
