package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.h3d.qqx5.model.video.swig.MoreButtonType;

import org.junit.Test;

/** D18: the server's share settings (videoShareEnabled) put share and screenshot share in the room's more board. */
public class RoomShareTest extends RoomScreens {

    @Test
    public void theServerEnablesSharing() throws Exception {
        Fragment room = enterRoom();
        tapMore(room, MoreButtonType.MBT_PicShare.swigValue()); // hides the room's overlays for the shot
        runFor(1100, activity); // the more board takes clicks again after a second
        tapMore(room, MoreButtonType.MBT_Share.swigValue());
        assertTrue("the share board offers WeChat", inWindows("ll_sharechannel_wx_share").isShown());
    }
}
