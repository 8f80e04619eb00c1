/*
 * Checks that the week-star entry on "我的" is visible, and that tapping it opens the advertisement
 * web page. That page's web view must have loaded a local week-star address that carries a player
 * parameter. Back then returns to the person center, from which the ticket center opens and shows
 * its tab text.
 */
package com.h3d.qqx5.ui.view.person_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.ui.view.AdvertisementWebFragment;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.webpage.TicketCenterFragment;
import com.tencent.tmgp.MGCForAndroid.R;

import org.junit.Test;

/** "周星赛" opens the server's week-star page; the ticket center shows its two web tabs. */
public class WeekStarAndTicketsJobsTest extends AppScreens {

    @Test
    public void weekStarPageThenTicketCenter() throws Exception {
        MainFragmentActivity activity = launch();
        Fragment me = fromMe(activity, null, null, null);
        assertEquals("the entry shows while the server runs the match (weekstar in stubs/server/data.txt)", View.VISIBLE,
                me.getView().findViewById(R.id.ln_weekstarsmatch_main).getVisibility());
        tap(activity, me, "ll_m_weekstarsmatch");
        Fragment web = waitFor(activity, AdvertisementWebFragment.class, null);
        // Robolectric's shadow WebView records the last URL passed to it, so this reads the
        // address the page asked for without loading anything.
        String url = shadowOf((WebView) web.getView().findViewById(R.id.wv_advertisement)).getLastLoadedUrl();
        assertTrue("the week-star url from the server, got " + url, url.startsWith("http://127.0.0.1/weekstar/?player="));
        pause();
        activity.onBackPressed();
        tap(activity, waitFor(activity, PersonCenterPage.class, null), "ll_m_ticket_center");
        waitFor(activity, TicketCenterFragment.class, "我的门票");
    }
}
