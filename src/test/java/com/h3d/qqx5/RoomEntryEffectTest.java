package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.WindowManagerGlobal;

import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.ui.view.video.NobilityFragment;

import org.junit.Test;

/** D6: a noble's entry into a room plays its entry effect with the rank (亲王, stubs/server/data.txt nobility|4). */
public class RoomEntryEffectTest extends RoomScreens {

    @Test
    public void aNoblesEntryPlaysItsEffect() throws Exception {
        Fragment room = enterRoom();
        tap(activity, room, "rl_room_info");
        runFor(1500, activity);
        clickInWindows("继续观看"); // the room's notice of a non-wifi network
        onScreen("iv_recharge_noble").performClick();
        Fragment nobility = waitFor(activity, NobilityFragment.class, "立即开通");
        tap(activity, nobility, "rl_qinwang");
        tap(activity, nobility, "rl_buy_vip_container");
        runFor(1000, activity);
        onScreen("tv_buy_vip_view").performClick();
        runFor(1000, activity);
        clickInWindows("开通");
        runFor(1500, activity);
        clickInWindows("确定"); // "开通成功"
        for (int i = 0; i < 6 && !(shown(activity) instanceof RoomView); i++) {
            activity.onBackPressed();
            pause();
        }
        room = waitFor(activity, RoomView.class, "Xiaoyu");
        swipeUp(); // the next room, entered as a noble
        boolean played = false;
        for (int i = 0; i < 60 && !played; i++) { // the effect plays for about two seconds
            runFor(50, activity);
            played = texts(room.getView()).contains("亲王");
        }
        assertTrue("the entry effect shows the rank", played);
    }

    private void clickInWindows(String text) {
        WindowManagerGlobal w = WindowManagerGlobal.getInstance();
        for (String n : w.getViewRootNames()) if (click(w.getRootView(n), text)) return;
        throw new AssertionError("no " + text);
    }
}
