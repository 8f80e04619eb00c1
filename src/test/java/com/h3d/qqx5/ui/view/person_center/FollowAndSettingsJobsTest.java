package com.h3d.qqx5.ui.view.person_center;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.os.Looper;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.view.login.LoginFragment;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.setting.AboutUsFragment;
import com.h3d.qqx5.ui.view.setting.SystemSettingFragment;
import com.h3d.qqx5.ui.view.setting.WebViewFragment;
import com.h3d.qqx5.ui.view.video.LiveFragment;
import com.tencent.tmgp.MGCForAndroid.R;

import java.time.Duration;

import org.junit.Test;

/** Follow the recommended anchors and see the server's followed list, and the liked videos, their count on the live list's
 * follow bar; settings with the cache size, the float-window switch kept by the server over a new login; about us and its web page. */
public class FollowAndSettingsJobsTest extends AppScreens {

    @Test
    public void followedAnchorsThenSettingsAndAboutUs() throws Exception {
        MainFragmentActivity activity = launch();
        Fragment follows = fromMe(activity, "ll_m_follows", FollowAnchorFragment.class, "Lanlan");
        tap(activity, follows, "tv_like_list");
        waitFor(activity, FollowAnchorFragment.class, "(4/100)");
        assertTrue("Dodo, not recommended before, is followed", texts(follows.getView()).contains("Dodo"));
        String followed = texts(follows.getView()).toString().replaceAll("(?s).*\\((\\d+)/100\\).*", "$1");
        pause();
        shownIn(follows.getView(), R.id.common_head_view).performClick();                     // a followed anchor's card, out of any room
        runFor(1500, activity);
        pause();
        shownIn(activity.getWindow().getDecorView(), R.id.rl_report).performClick();          // its report, whose anchor no room holds
        runFor(1500, activity);
        pause();
        shownIn(activity.getWindow().getDecorView(), R.id.tv_commit).performClick();
        runFor(500, activity);
        assertFalse("no report went out, and none is shown sent", toast().equals("举报成功") && !serverGot(39808));
        pause();
        assertTrue(click(follows.getView(), "点赞的小视频"));                                // the liked videos, none yet
        waitFor(activity, FollowAnchorFragment.class, "还没有点赞小视频哦~");
        pause();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // a minute off the live list: its follow bar reloads
        runFor(1000, activity);                                                  // the module's next ticks come in real time
        click(waitFor(activity, PersonCenterPage.class, null).getView(), "直播");
        Fragment live = waitFor(activity, LiveFragment.class, "位关注主播");
        String shown = texts(live.getView()).toString();
        assertTrue(shown, shown.contains(followed + "位关注主播"));
        tap(activity, live, "rl_videoroomBottom_personCard");
        tap(activity, waitFor(activity, PersonCenterPage.class, null), "ll_m_system_setting");
        Fragment settings = waitFor(activity, SystemSettingFragment.class, "M");           // the cache size, "0.00M"
        View floatSwitch = settings.getView().findViewById(R.id.rl_check_layout);          // the float window off
        floatSwitch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        floatSwitch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0)); // a touch the page takes over
        assertTrue("a cancelled touch leaves the switch", ModuleManager.getInstance().getModule(VideoRoomView.class).isFloatWindowOpen());
        floatSwitch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        floatSwitch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        runFor(1000, activity);
        tap(activity, settings, "ll_login_out");                                          // and kept by the server for the next login
        waitFor(activity, LoginFragment.class, null);
        tap(activity, fromMe(activity, "ll_m_system_setting", SystemSettingFragment.class, "M"), "ll_about_us");
        assertFalse(ModuleManager.getInstance().getModule(VideoRoomView.class).isFloatWindowOpen());
        tap(activity, waitFor(activity, AboutUsFragment.class, "关于我们"), "ll_service_item");
        waitFor(activity, WebViewFragment.class, "服务条款");
    }
}
