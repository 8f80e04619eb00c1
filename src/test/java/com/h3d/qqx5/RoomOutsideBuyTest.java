package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;

import com.h3d.qqx5.ui.view.room.RoomView;
import com.tencent.midas.api.PaidBilling;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The room's side offers (stubs/server/data.txt "outsidebuy", "package") come with its entry: the gift-package
 * button opens the package the server offers, whose buy button shows with its picture (served by the server) and
 * orders it through billing; the buy button opens the side-offer pages, where a room link (#entervideoroom:id)
 * enters that room.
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
        runFor(3000, activity);
        View buy = onScreen("ln_buy");                      // shown once its picture (from the server) has loaded
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickInWindows("继续观看");                          // the room's notice of a non-wifi network
        PaidBilling.next();                     // paid (billing stays unpaid for the app itself)
        buy.performClick();
        pause();
        clickInWindows("确定");                              // "是否确认购买该礼包"
        runFor(1500, activity);
        assertTrue("the package's order went to the server", serverGot(62138) && serverGot(62141));
        boolean bought = false;
        for (String w : WindowManagerGlobal.getInstance().getViewRootNames())
            bought |= texts(WindowManagerGlobal.getInstance().getRootView(w)).contains("恭喜！购买礼包成功，礼包内容已生效");
        assertTrue("the paid package says so", bought);
        activity.onBackPressed();
        pause();
        assertTrue("back closes the package page with its buy button", !buy.isShown());

        onScreen("btn_outsidebuy").performClick(); // shown only where the server names side-offer pages
        pause();
        WebView page = (WebView) inWindows("v_outside_buy_webview");
        String url = shadowOf(page).getLastLoadedUrl();
        System.out.println("tap: link to room 1002 in " + url);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url + "#entervideoroom:1002");
        waitFor(activity, RoomView.class, "Mingming"); // room 1002's anchor (stubs/server/data.txt)
    }
}
