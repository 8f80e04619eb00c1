package com.h3d.qqx5.ui.view.person_center;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.ui.view.MainFragmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The "我的" tab shows the server's profile and balance and takes the day's wage; back there asks before leaving. */
public class PersonJobsTest extends AppScreens {

    @Test
    public void meShowsTheServersProfileAndTakesTheWage() throws Exception {
        MainFragmentActivity activity = launch();
        Fragment me = fromMe(activity, null, null, null);
        assertTrue(texts(me.getView()).contains("1000"));
        tap(activity, me, "ll_m_today_wages");
        waitFor(activity, PersonCenterPage.class, "已领取");
        assertTrue(texts(me.getView()).contains("20"));
        pause();
        activity.onBackPressed();                                      // nothing open on "我的": back asks before leaving
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("showToast 再次点击退出程序")));
    }
}
