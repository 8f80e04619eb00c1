package com.h3d.qqx5;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.h3d.qqx5.ui.view.video.NobilityFragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Nobility opened from the anchor card, paid with diamonds; the server keeps the rank and its days, which 我的 shows
 * with the rank's icon. */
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
        for (int i = 0; i < 4 && !(shown(activity) instanceof com.h3d.qqx5.ui.view.room.RoomView); i++) { // back to the room
            activity.onBackPressed();
            runFor(500, activity);
        }
        String account = serverLog.stream().filter(l -> l.contains("<- 39782 ")).findFirst().get().replaceAll("^\\[server (\\d+)].*", "$1");
        android.view.ViewGroup online = (android.view.ViewGroup) onScreen("onlinePlayerListView");   // the own card, from the room's list
        for (int i = 0; i < online.getChildCount(); i++)
            if (account.equals(String.valueOf(online.getChildAt(i).getTag(activity.getResources().getIdentifier("tag_first", "id", activity.getPackageName())))))
                online.getChildAt(i).performClick();
        runFor(1500, activity);
        inWindows("btn_to_player_homepage").performClick();
        waitFor(activity, com.h3d.qqx5.ui.view.video.player.PlayerDetailCardFragment.class, "u" + account);
        assertEquals("the homepage's guild is none (the server sends no guild), not the nobility rank", "0 ",
                ((TextView) onScreen("tv_player_wheath_level_num")).getText().toString());
        for (int i = 0; i < 6 && !(shown(activity) instanceof com.h3d.qqx5.ui.view.video.LiveFragment); i++) { // out of the room
            activity.onBackPressed();
            runFor(500, activity);
        }
        tap(activity, shown(activity), "rl_videoroomBottom_personCard");                  // 我的 shows the rank and its icon
        Fragment me = waitFor(activity, com.h3d.qqx5.ui.view.person_center.PersonCenterPage.class, "近卫");
        android.widget.ImageView icon = me.getView().findViewById(com.tencent.tmgp.MGCForAndroid.R.id.iv_user_vip);
        assertNotNull("the rank's icon", icon.getDrawable());
    }

    private boolean inWindowsShown(String id) {
        try {
            return inWindows(id) != null;
        } catch (AssertionError none) {
            return false;
        }
    }
}
