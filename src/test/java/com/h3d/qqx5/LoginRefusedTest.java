/*
 * With the msdk.login.refuse property set to true, launches the app, waits on the login screen and
 * taps the QQ login button, then checks that the same login fragment is still on top three seconds
 * later.
 */
package com.h3d.qqx5;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;

import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.login.LoginFragment;

import org.junit.Test;

public class LoginRefusedTest extends AppScreens {

    @Test
    public void aRefusedLoginStaysOnTheLoginScreen() throws Exception {
        System.setProperty("msdk.login.refuse", "true");
        MainFragmentActivity activity = launch();
        Fragment login = waitFor(activity, LoginFragment.class, null);
        // A second of looper time before the tap, longer than the app's 500 ms gap between handled
        // clicks.
        runFor(1000, activity);
        login.getView().findViewById(activity.getResources()
                .getIdentifier("iv_bt_login_qq", "id", activity.getPackageName())).performClick();
        runFor(3000, activity);
        assertEquals(login, shown(activity));
    }
}
