package com.h3d.qqx5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.webkit.WebView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.Test;

/** D22: the room's buy button opens its side-offer pages; a room link (#entervideoroom:id) in a page enters that room. */
public class RoomOutsideBuyTest extends RoomScreens {

    @Test
    public void aRoomLinkInASideOfferPageEntersThatRoom() throws Exception {
        VideoRoomView model = ModuleManager.getInstance().getModule(VideoRoomView.class);
        model.getOutsideGoods().add("goods"); // nothing fills the side offers yet (no reply carries them)
        model.getOutsideBuyItems().add("http://127.0.0.1/shop/1");
        Fragment room = enterRoom();
        tap(activity, room, "btn_outsidebuy");
        pause();
        WebView page = (WebView) inWindows("v_outside_buy_webview");
        System.out.println("tap: link to room 1002");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/shop/1#entervideoroom:1002");
        waitFor(activity, RoomView.class, "Mingming"); // room 1002's anchor (stubs/server/data.txt)
    }
}
