package com.h3d.qqx5;

import android.app.Fragment;

import com.h3d.qqx5.model.video.swig.MoreButtonType;
import com.h3d.qqx5.ui.view.room.RoomView;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

/** The room's lucky-draw wheel: the day's first draw is free, the next one is paid from the balance; closing the wheel tells the server. */
public class RoomLotteryTest extends RoomScreens {

    @Test
    public void aFreeDrawThenAPaidOne() throws Exception {
        Fragment room = enterRoom();
        tapMore(room, MoreButtonType.MBT_Lottery.swigValue());
        runFor(1000, activity);
        // the slots show the server's prizes' counts (5, 1, 20 in stubs/server/data.txt); the ten-draw button names its prize
        List<String> wheel = texts(room.getView());
        assertTrue(wheel.toString(), wheel.contains("20") && !wheel.toString().contains("null"));
        tap(activity, room, "gift_pool_left_btn");
        runFor(6000, activity);
        assertTrue(texts(room.getView()).toString(), texts(room.getView()).contains("梦幻币")); // the result names the first prize (money)
        assertTrue("the result replaces the wheel and its draw button", !room.getView().findViewById(
                activity.getResources().getIdentifier("gift_pool_left_btn", "id", activity.getPackageName())).isShown());
        tap(activity, room, "btn_lottery_result_right_btn"); // "again": no longer free after the free draw
        runFor(3000, activity);
        tap(room.getView(), "礼物");
        waitFor(activity, RoomView.class, "990"); // a paid draw costs 10 (stubs/server/data.txt drawprice)
        for (int i = 0; i < 4 && !serverGot(0xa192); i++) { // back closes the gift panel, then the wheel
            activity.onBackPressed();
            runFor(1000, activity);
        }
        assertTrue("the server is told the wheel closed", serverGot(0xa192));
    }
}
