/*
 * Runs two push paths against the launched app and follows each one to its screen. A click push of
 * the activity type is delivered, and the activity it starts is handed back through open. The web
 * fragment's WebView must then have loaded the pushed page. After going back, a text push of the
 * booking kind must post a notification, and its content intent, opened the same way, must land in
 * the room.
 */
package com.h3d.qqx5.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.ui.view.video.LiveFragment;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.tmgp.MGCForAndroid.R;

import org.junit.Test;

/**
 * Ad landing, reached from pushes (click and text, the notification tapped while the app runs):
 * a page address opens the in-app web page, a room address enters the room.
 */
public class AdLandingJobsTest extends AppScreens {

    private void open(Intent intent) {
        controller.pause().newIntent(intent).resume();                  // as Android hands it to the running app
    }

    @Test
    public void anActivityPushOpensItsPageAndAReservedOneItsRoom() throws Exception {
        MainFragmentActivity activity = launch();
        waitFor(activity, LiveFragment.class, "roomName=Evening dance");
        String page = "http://127.0.0.1/activity/dance.html";
        // The custom content is JSON: type_key picks the activity kind and activity_url carries
        // the page.
        XGPushManager.deliverClick(activity, new XGPushClickedResult(0, "", "",
                "{\"type_key\":\"type_activity\",\"activity_url\":\"" + page + "\"}"));
        runFor(300, activity);
        // Under Robolectric the click only records a started activity, so its intent is delivered
        // back to the running activity here.
        open(shadowOf(activity.getApplication()).getNextStartedActivity());
        AdvertisementWebFragment web = (AdvertisementWebFragment) waitFor(activity, AdvertisementWebFragment.class, null);
        runFor(600, activity);
        // The page is judged by the shadow WebView's last loaded URL, read after 600 ms so the
        // fragment has time to load it.
        assertEquals(page, shadowOf((WebView) web.getView().findViewById(R.id.wv_advertisement)).getLastLoadedUrl());

        activity.onBackPressed();
        waitFor(activity, LiveFragment.class, "roomName=Evening dance");
        // The booking push's prompt text is expected as the notification's ticker text, and its
        // URL carries an entervideoroom fragment.
        XGPushManager.deliverTextMessage(activity, new XGPushTextMessage("", "",
                "{\"book_activity_push_url\":\"http://127.0.0.1/book.html#entervideoroom:1003\",\"book_activity_prompt_content\":\"Battle starts\"}"));
        runFor(300, activity);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Battle starts", String.valueOf(n.tickerText));
        // The notification's PendingIntent is unwrapped to its saved intent and delivered as a tap
        // would deliver it.
        open(shadowOf(n.contentIntent).getSavedIntent());
        waitFor(activity, RoomView.class, "Lanlan");
    }
}
