package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.webkit.WebView;

import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * D22: the room's side offers (stubs/server/data.txt "outsidebuy", "package") come with its entry: the gift-package
 * button opens the package the server offers; the buy button opens the side-offer pages, where a room link
 * (#entervideoroom:id) enters that room.
 */
public class RoomOutsideBuyTest extends RoomScreens {

    @Test
    public void theRoomsSideOffersOpenAndARoomLinkEntersThatRoom() throws Exception {
        Fragment room = enterRoom();
        onScreen("btn_zhounianqinglibao").performClick(); // shown only where the server offers a package
        runFor(1000, activity);
        boolean offered = false;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("packageActivityDeBug")) offered |= l.msg.endsWith("result.ret0");
        assertTrue("the server offers the room's package", offered);
        activity.onBackPressed();
        pause();

        onScreen("btn_outsidebuy").performClick(); // shown only where the server names side-offer pages
        pause();
        WebView page = (WebView) inWindows("v_outside_buy_webview");
        String url = shadowOf(page).getLastLoadedUrl();
        System.out.println("tap: link to room 1002 in " + url);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url + "#entervideoroom:1002");
        waitFor(activity, RoomView.class, "Mingming"); // room 1002's anchor (stubs/server/data.txt)
    }
}
