/*
 * Follows the recommended anchors from the follows page, goes back to 我的 and opens system settings
 * and then the message alarm entry. The test passes once the notification settings show an anchor
 * that was followed.
 */
package com.h3d.qqx5.ui.view.notify;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.person_center.FollowAnchorFragment;
import com.h3d.qqx5.ui.view.person_center.PersonCenterPage;
import com.h3d.qqx5.ui.view.setting.SystemSettingFragment;

import org.junit.Test;

/** After following the recommended anchors, the notification settings list them with their push switch. */
public class NotifySettingJobTest extends AppScreens {

    @Test
    public void notificationSettingsListTheFollowedAnchors() throws Exception {
        MainFragmentActivity activity = launch();
        tap(activity, fromMe(activity, "ll_m_follows", FollowAnchorFragment.class, "Lanlan"), "tv_like_list");
        // Waiting for the count to read 4 out of 100 ensures the follows are done before leaving
        // the page.
        waitFor(activity, FollowAnchorFragment.class, "(4/100)");
        pause();
        activity.onBackPressed();
        tap(activity, waitFor(activity, PersonCenterPage.class, null), "ll_m_system_setting");
        tap(activity, waitFor(activity, SystemSettingFragment.class, "M"), "ll_message_alarm");
        waitFor(activity, NotifySettingFragment.class, "Lanlan");
    }
}
