package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;

import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.Test;

/**
 * D17 the room's guessing notices drive its world-cup view; D16 a bet on the server's round
 * (stubs/server/data.txt "guess": countries 1 and 2, bets of 10 to 500, 8 s to bet) is paid from
 * the balance, and the round's end brings the server's result.
 */
public class RoomGuessingTest extends RoomScreens {

    @Test
    public void aBetIsPaidAndTheRoundsResultComes() throws Exception {
        Fragment room = enterRoom();
        runFor(500, activity);
        View entry = room.getView().findViewById(activity.getResources().getIdentifier("rl_world_cup_entry", "id", activity.getPackageName()));
        assertTrue("the begin notice shows the entry", entry.isShown());
        System.out.println("tap: world cup entry");
        entry.performClick();
        Fragment shown = waitFor(activity, RoomView.class, "500");   // the server's bet amounts
        assertTrue("the server's round, countries and coins", texts(shown.getView()).toString().matches(".*金币 : 1,000.*A:.*B:.*"));
        System.out.println("tap: A wins, bet 10");
        inWindows("tv_select_win_A").performClick();
        inWindows("tv_1_cathectic_button").performClick();
        waitFor(activity, RoomView.class, "990");                     // the bet comes off the balance
        waitFor(activity, RoomView.class, "1,010");                   // the lone bettor's side wins: twice the bet back
    }
}
