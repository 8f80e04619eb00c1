package com.h3d.qqx5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.webkit.WebView;

import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.loading.LoadingBrandFragment;
import com.h3d.qqx5.ui.view.video.LiveFragment;

import org.junit.Test;

/**
 * The README's start command: launcher, brand screen, QQ login, then the live list with the server's rooms;
 * a returning user, logged in by itself while the brand screen shows, then gets the live list too.
 */
public class AppStartTest extends AppScreens {

    @Test
    public void theLauncherLogsInAndShowsTheLiveList() throws Exception {
        MainFragmentActivity activity = launch();
        Fragment brand = waitFor(activity, LoadingBrandFragment.class, "立即体验");
        assertEquals("[立即体验]", texts(brand.getView()).toString());   // the guide pages; no ad, no skip
        Fragment live = waitFor(activity, LiveFragment.class, "roomName=Evening dance");
        assertTrue(texts(live.getView()).toString().contains("roomName=Song request"));
        activity.onBackPressed();                                        // twice: the app ends
        activity.onBackPressed();
        runFor(600, activity);
        activity = launch();
        brand = waitFor(activity, LoadingBrandFragment.class, null);     // a returning user's brand screen loads the ad page
        WebView ad = brand.getView().findViewById(activity.getResources()
                .getIdentifier("wv_loading_advertisement", "id", activity.getPackageName()));
        assertTrue(shadowOf(ad).getLastLoadedUrl().startsWith("https://"));
        waitFor(activity, LiveFragment.class, "roomName=Evening dance");
    }
}
