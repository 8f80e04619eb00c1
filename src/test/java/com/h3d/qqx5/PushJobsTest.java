package com.h3d.qqx5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.h3d.qqx5.ui.view.room.RoomView;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushTextMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The push receiver turns a start-live message into a notification; its tap, starting the app, is kept until login and then enters the room. */
public class PushJobsTest extends AppScreens {

    /** Delivers the push that the anchor of the room went live, and returns what a tap on its notification opens. */
    static Intent notifiedTap(String anchor, int pstid, int room) {
        Context app = RuntimeEnvironment.getApplication();
        XGPushManager.deliverTextMessage(app, new XGPushTextMessage("", "", "{\"anchor_pstid\":" + pstid
                + ",\"anchor_nick\":\"" + anchor + "\",\"room_id\":" + room + ",\"apns\":\"" + anchor + " is live\"}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications())
            if ((anchor + " is live").equals(String.valueOf(n.tickerText))) return shadowOf(n.contentIntent).getSavedIntent();
        throw new AssertionError("no notification for " + anchor);
    }

    @Test
    public void aNotificationTapThatStartsTheAppEntersTheRoomAfterLogin() throws Exception {
        waitFor(launch(notifiedTap("Lanlan", 503, 1003)), RoomView.class, "Lanlan");
    }
}
