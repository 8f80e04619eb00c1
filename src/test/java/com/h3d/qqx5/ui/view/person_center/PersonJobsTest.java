package com.h3d.qqx5.ui.view.person_center;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.ui.view.MainFragmentActivity;

import org.junit.Test;

/** F1: the "我的" tab shows the server's profile and balance and takes the day's wage. */
public class PersonJobsTest extends AppScreens {

    @Test
    public void meShowsTheServersProfileAndTakesTheWage() throws Exception {
        MainFragmentActivity activity = launch();
        Fragment me = fromMe(activity, null, null, null);
        assertTrue(texts(me.getView()).contains("1000"));
        tap(activity, me, "ll_m_today_wages");
        waitFor(activity, PersonCenterPage.class, "已领取");
        assertTrue(texts(me.getView()).contains("20"));
    }
}
