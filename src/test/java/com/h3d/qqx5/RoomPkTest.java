package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.TextView;

import com.h3d.qqx5.ui.view.room.YearFestivalFragment;

import org.junit.Test;

/**
 * While the year's PK match runs (pk rows of stubs/server/data.txt), the room's PK entry opens the PK gift panel,
 * which shows the anchor's rank and score as the server sent them; the anniversary entry opens the anchor's rounds, the
 * running one with the same score.
 */
public class RoomPkTest extends RoomScreens {

    @Test
    public void thePkPanelShowsTheAnchorsRank() throws Exception {
        Fragment room = enterRoom();
        String anchor = ((TextView) onScreen("tv_roominfo_anchor_name")).getText().toString();
        tap(activity, room, "ln_pkgift");                      // the room's PK entry
        runFor(1500, activity);
        assertTrue(serverGot(63109));                          // VideoPK2017InfoReq
        String rank = ((TextView) onScreen("txt_matchnamecount")).getText().toString();
        String score = ((TextView) onScreen("txt_pkscore")).getText().toString();
        assertTrue(rank, rank.matches(java.util.regex.Pattern.quote(anchor) + "排名 : \\d+名"));
        assertTrue(score, score.matches("当前PK赛积分 : .*\\d.*"));
        tap(activity, room, "ln_yearfestival");                // the anniversary entry: the anchor's rounds (VideoPK2017ListReq)
        waitFor(activity, YearFestivalFragment.class, "积分 : " + score.substring(score.indexOf(" : ") + 3));
        assertTrue(serverGot(63111));
    }
}
