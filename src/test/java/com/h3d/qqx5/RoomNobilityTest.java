package com.h3d.qqx5;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.h3d.qqx5.ui.view.video.NobilityFragment;

import org.junit.Test;

/** D12: nobility opened from the anchor card, paid with diamonds; the server keeps the rank and its days. */
public class RoomNobilityTest extends RoomScreens {

    @Test
    public void nobilityIsBoughtFromTheAnchorCard() throws Exception {
        Fragment room = enterRoom();
        tap(activity, room, "rl_room_info");
        runFor(1500, activity);
        clickInWindows("继续观看"); // the room's notice of a non-wifi network
        shown("iv_recharge_noble").performClick();
        Fragment nobility = waitFor(activity, NobilityFragment.class, "立即开通");
        tap(activity, nobility, "rl_jinwei"); // the first rank (stubs/server/data.txt nobility|1)
        tap(activity, nobility, "rl_buy_vip_container");
        runFor(1000, activity);
        shown("tv_buy_vip_view").performClick(); // the first price: 30 days
        runFor(1000, activity);
        clickInWindows("开通");
        runFor(1500, activity);
        clickInWindows("确定"); // "开通成功"
        waitFor(activity, NobilityFragment.class, "当前贵族 : 近卫(30天)");
    }

    /** The shown view with the id on the screen (the room keeps hidden views of the same ids). */
    private View shown(String id) {
        return shownIn(activity.getWindow().getDecorView(), activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private static View shownIn(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownIn(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        return null;
    }

    private void clickInWindows(String text) {
        WindowManagerGlobal w = WindowManagerGlobal.getInstance();
        for (String n : w.getViewRootNames()) if (click(w.getRootView(n), text)) return;
        throw new AssertionError("no " + text);
    }
}
