package com.h3d.qqx5;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.h3d.qqx5.ui.view.video.NobilityFragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** D12: nobility opened from the anchor card, paid with diamonds; the server keeps the rank and its days. */
public class RoomNobilityTest extends RoomScreens {

    @Test
    public void nobilityIsBoughtFromTheAnchorCard() throws Exception {
        Fragment room = enterRoom();
        Fragment nobility = buyNobility(room, "rl_jinwei"); // the first rank (stubs/server/data.txt nobility|1)
        waitFor(activity, NobilityFragment.class, "当前贵族 : 近卫(30天)");
        assertFalse("the buy sheet closed", inWindowsShown("tv_buy_vip_view"));
        tap(activity, nobility, "rl_jinwei"); // the rank bought for this anchor: now renewed
        waitFor(activity, NobilityFragment.class, "立即续费");
        tap(activity, nobility, "rl_buy_vip_container");
        runFor(1000, activity);
        assertEquals("立即续费", ((TextView) onScreen("tv_buy_vip_view")).getText().toString());
    }

    private boolean inWindowsShown(String id) {
        try {
            return inWindows(id) != null;
        } catch (AssertionError none) {
            return false;
        }
    }
}
