/*
 * Logs out through the settings twice around a fresh QQ login, then checks the app's back handling
 * on the login screen. The private logout helper walks from the live list through the 我的 tab and
 * the settings to the login screen, running the looper 600 ms after each screen so the next click
 * is not dropped. The test checks that the second login's room list holds no duplicates, and that
 * a first back only logs a hint while the second finishes the activity.
 */
package com.h3d.qqx5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;

import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.login.LoginFragment;
import com.h3d.qqx5.ui.view.person_center.PersonCenterPage;
import com.h3d.qqx5.ui.view.setting.SystemSettingFragment;
import com.h3d.qqx5.ui.view.video.LiveFragment;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Logout from the settings; a second login lists each room once; then exit by back (twice) on the login screen. */
public class LogoutJobsTest extends AppScreens {

    /**
     * Expects the live list to show "Evening dance" first, and returns the login fragment once its
     * switch animation has run.
     */
    private Fragment logout(MainFragmentActivity activity) throws Exception {
        click(waitFor(activity, LiveFragment.class, "roomName=Evening dance").getView(), "我的");
        Fragment me = waitFor(activity, PersonCenterPage.class, "1000");
        runFor(600, activity);                                           // taps less than 500 ms apart count once
        me.getView().findViewById(R.id.ll_m_system_setting).performClick();
        Fragment settings = waitFor(activity, SystemSettingFragment.class, null);
        runFor(600, activity);
        settings.getView().findViewById(R.id.ll_login_out).performClick();
        Fragment login = waitFor(activity, LoginFragment.class, null);
        runFor(600, activity);                                           // the switch animation ends
        return login;
    }

    @Test
    public void logoutReturnsToLoginWhereBackAsksAndExits() throws Exception {
        MainFragmentActivity activity = launch();
        logout(activity).getView().findViewById(R.id.iv_bt_login_qq).performClick();
        Fragment live = waitFor(activity, LiveFragment.class, "roomName=Evening dance");
        runFor(1000, activity);
        // Keeps only adapter entries, which collect prefixes with "list item: " and renders
        // through each item's toString.
        List<String> rooms = texts(live.getView()).stream().filter(t -> t.startsWith("list item")).collect(Collectors.toList());
        // The distinct count equals the size only when no room is listed twice; the message prints
        // the whole list on failure.
        assertEquals(rooms.toString(), rooms.stream().distinct().count(), rooms.size());
        logout(activity);
        activity.onBackPressed();                                        // once: a hint; twice: the app ends
        // Checks the log for the hint's text rather than reading the shown toast.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("showToast 再次点击退出程序")));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // The looper runs before the check so any finish the second back posted has taken effect.
        runFor(600, activity);
        assertTrue(activity.isFinishing());
    }
}
