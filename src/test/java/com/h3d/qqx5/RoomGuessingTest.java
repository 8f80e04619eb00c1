package com.h3d.qqx5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The room's guessing notices drive its world-cup view; a bet on the server's round
 * (src/test/resources/data-guess.txt: a balance below the largest bet) is paid from the balance,
 * the round's end brings the server's result, and the server's next round takes a second bet,
 * refusing one the coins don't reach.
 */
public class RoomGuessingTest extends RoomScreens {

    @BeforeClass
    public static void startServer() throws Exception {
        startServer("src/test/resources/data-guess.txt");
    }

    @Test
    public void roundAfterRoundBetsArePaidAndTooFewCoinsRefused() throws Exception {
        Fragment room = enterRoom();
        runFor(500, activity);
        View entry = room.getView().findViewById(activity.getResources().getIdentifier("rl_world_cup_entry", "id", activity.getPackageName()));
        assertTrue("the begin notice shows the entry", entry.isShown());
        System.out.println("tap: world cup entry");
        entry.performClick();
        Fragment shown = waitFor(activity, RoomView.class, "投注倒计时");                   // the bet layer counts down
        assertTrue("the server's round, countries and coins", texts(shown.getView()).toString().matches(".*金币 : .*A:.*B:.*"));
        pause();
        inWindows("tv_select_win_A").performClick();                                            // the stakes show once a side is picked
        int coins = coins(shown), least = amount("tv_1_cathectic_button"), most = amount("tv_4_cathectic_button");
        bet("tv_1_cathectic_button");
        waitFor(activity, RoomView.class, "金币 : " + String.format("%,d", coins - least)); // the bet comes off the balance
        waitFor(activity, RoomView.class, "恭喜您赢得胜利");                                     // the lone bettor's side wins
        coins = coins(shown);
        assertTrue("twice the bet back", coins > least);
        waitFor(activity, RoomView.class, "赔率");                                               // the server's next round
        assertTrue("the data's balance is below the largest bet", coins < most);
        bet("tv_4_cathectic_button");
        runFor(500, activity);
        assertEquals("金币不足", toast());
        bet("tv_1_cathectic_button");
        waitFor(activity, RoomView.class, "金币 : " + String.format("%,d", coins - least)); // the second bet is paid
    }

    private int coins(Fragment room) {
        return Integer.parseInt(texts(room.getView()).toString().replaceAll("(?s).*金币 : ([\\d,]+).*", "$1").replace(",", ""));
    }

    private int amount(String button) {
        return Integer.parseInt(((TextView) inWindows(button)).getText().toString().replaceAll("\\D", ""));
    }

    /** Picks side A (where it is offered) and taps the bet button, after the view's 800 ms between bets. */
    private void bet(String button) throws Exception {
        pause();
        try {
            inWindows("tv_select_win_A").performClick();
            System.out.println("tap: A wins");
        } catch (AssertionError chosen) {
            // the side is still chosen
        }
        pause();
        System.out.println("tap: " + button);
        inWindows(button).performClick();
    }
}
