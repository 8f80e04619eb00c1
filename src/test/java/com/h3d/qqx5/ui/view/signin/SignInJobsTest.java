/*
 * Opens the sign-in page from "我的" and taps the one daily cell that has a click listener, then
 * expects a success toast. It then looks for an accumulated box whose glow is visible, taps it,
 * and expects that box's signed mark to show.
 */
package com.h3d.qqx5.ui.view.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.tencent.tmgp.MGCForAndroid.R;

import org.junit.Test;

/** The sign-in page shows the server's month of rewards, signs in today and takes an accumulated box it reached. */
public class SignInJobsTest extends AppScreens {

    @Test
    public void signingInTakesTodaysReward() throws Exception {
        MainFragmentActivity activity = launch();
        Fragment signIn = fromMe(activity, "ll_m_signin", SignInFragment.class, "经验");
        ViewGroup grid = signIn.getView().findViewById(activity.getResources()
                .getIdentifier("daily_sign_grid_view", "id", activity.getPackageName()));
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The loop stops at the first cell with a listener; if no cell has one, nothing is
            // tapped and the toast assertion fails.
            if (grid.getChildAt(i).hasOnClickListeners()) {      // today's cell, the only one that takes a tap
                // Lets time pass before the tap so it is not taken as a repeat of an earlier one.
                runFor(600, activity);
                grid.getChildAt(i).performClick();
                break;
            }
        }
        runFor(2000, activity);
        assertTrue(toast().contains("签到成功"));
        android.widget.GridView boxes = signIn.getView().findViewById(R.id.accumlate_rewards_grid_view);   // the accumulated boxes
        int box = -1;
        // Keeps the last glowing box, not the first; box stays -1 if none glows, which the next
        // assertion reports.
        for (int i = 0; i < boxes.getChildCount(); i++)
            if (boxes.getChildAt(i).findViewById(R.id.iv_back_ground_gif).getVisibility() == View.VISIBLE) box = i;   // glows: to take
        assertTrue("a box to take after today's sign-in", box >= 0);
        pause();
        // Goes through the grid's item click path with the box's own view and position; the id
        // passed is 0.
        boxes.performItemClick(boxes.getChildAt(box), box, 0);
        runFor(2000, activity);
        assertEquals(View.VISIBLE, boxes.getChildAt(box).findViewById(R.id.iv_reward_signed).getVisibility());   // taken
    }
}
