package com.h3d.qqx5.ui.view.signin;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.ViewGroup;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.ui.view.MainFragmentActivity;

import org.junit.Test;

/** G1: the sign-in page shows the server's month of rewards and signs in today. */
public class SignInJobsTest extends AppScreens {

    @Test
    public void signingInTakesTodaysReward() throws Exception {
        MainFragmentActivity activity = launch();
        Fragment signIn = fromMe(activity, "ll_m_signin", SignInFragment.class, "经验");
        ViewGroup grid = signIn.getView().findViewById(activity.getResources()
                .getIdentifier("daily_sign_grid_view", "id", activity.getPackageName()));
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).hasOnClickListeners()) {      // today's cell, the only one that takes a tap
                runFor(600, activity);
                grid.getChildAt(i).performClick();
                break;
            }
        }
        runFor(2000, activity);
        assertTrue(toast().contains("签到成功"));
    }
}
