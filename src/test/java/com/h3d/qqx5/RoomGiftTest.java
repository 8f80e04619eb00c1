package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.h3d.qqx5.model.video.swig.VideoGiftData;
import com.h3d.qqx5.ui.view.rank.RankingFragment;
import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.Test;

/** A gift picked in the room's gift panel is sent, shown in the room and paid from the balance the server keeps; the week's star gift is
 * marked and sent as one; a count picked in the count box is the count sent; the panel reopens on its last tab and gift; the bottom bar's free flower is sent;
 * the ranking's week-star page then shows it. */
public class RoomGiftTest extends RoomScreens {

    @Test
    public void aGiftIsShownAndPaidFromTheBalance() throws Exception {
        Fragment room = enterRoom();
        AdapterView<?> gifts = pickGift(room, "Cheer");
        assertTrue(texts(room.getView()).contains("1000")); // the balance the server gave at login
        assertTrue("the week's star gift is marked (stargift in stubs/server/data.txt)", cell(gifts, "Cheer", "ll_zhouxing").isShown()
                && !cell(gifts, "Rose", "ll_zhouxing").isShown());
        sendGift(gifts);
        Fragment shown = waitFor(activity, RoomView.class, "送了1个"); // the gift line in the room's chat
        assertTrue(texts(shown.getView()).toString().matches(".*u\\d+送了1个.*")); // with the sender's nick
        pause();
        tap(room.getView(), "礼物");
        waitFor(activity, RoomView.class, "990"); // the balance the server keeps, less Cheer's 10 (stubs/server/data.txt)
        pause();
        assertTrue("sent as a week-star gift", serverLog.stream().anyMatch(l -> l.contains("<- 39729 ") && l.contains(" 12=1 ")));
        onScreen("ll_giftnumber_popshow").performClick(); // the count box opens its list of counts
        pause();
        AdapterView<?> counts = (AdapterView<?>) inWindows("lv_giftpop_number");
        for (int i = 0; i < counts.getCount(); i++) {
            View row = counts.getChildAt(i - counts.getFirstVisiblePosition());
            android.widget.TextView num = row.findViewById(activity.getResources().getIdentifier("txt_num", "id", activity.getPackageName()));
            if (num != null && "10".contentEquals(num.getText())) counts.performItemClick(row, i, counts.getItemIdAtPosition(i));
        }
        sendGift(listWith(room.getView(), "m_name=Cheer"));
        waitFor(activity, RoomView.class, "送了10个");
        pause();
        tap(room.getView(), "礼物");
        waitFor(activity, RoomView.class, "890"); // ten Cheers more paid
        pause();
        assertTrue("the count picked is the count sent", serverLog.stream().anyMatch(l -> l.contains("<- 39729 ") && l.contains(" 3=10 ")));
        AdapterView<?> reopened = listWith(room.getView(), "m_name=Cheer");
        assertTrue("the panel reopens on the gift last picked", cell(reopened, "Cheer", "gift_item").getBackground() != null
                && cell(reopened, "Rose", "gift_item").getBackground() == null);
        onScreen("ln_gift_menghuanbi").performClick(); // the dream-coin tab
        pause();
        onScreen("v_gift_click").performClick(); // a tap beside the panel closes it
        runFor(1000, activity);
        tap(room.getView(), "礼物");
        pause();
        assertTrue("the panel reopens on the tab last shown", ((android.widget.TextView) onScreen("txt_gift_menghuanbi")).getCurrentTextColor() == 0xFFB085FF);
        onScreen("v_gift_click").performClick();
        runFor(1000, activity);
        onScreen("rl_free_gift").performClick(); // the bottom bar's free flower goes to the anchor on air
        runFor(1000, activity);
        assertTrue("the free flower is sent", serverLog.stream().anyMatch(l -> l.contains("<- 39729 ") && l.contains(" 2=" + VideoGiftData.FREE_FLOWER_ID + " ")));
        for (int i = 0; i < 6 && shown(activity) instanceof RoomView; i++) { // out of the room, to the ranking tab
            activity.onBackPressed();
            runFor(500, activity);
        }
        runFor(1000, activity);
        tap(activity, shown(activity), "rl_videoroomBottom_all");
        Fragment rank = waitFor(activity, RankingFragment.class, "本周周星");
        pause();
        click(rank.getView(), "本周周星"); // the week-star page opens on the server's rank, now that Cheer has an anchor
        waitFor(activity, RankingFragment.class, "Cheer");
        runFor(1000, activity);
    }

    /** The view with the id in the panel's cell of the gift. */
    private View cell(AdapterView<?> gifts, String name, String id) {
        for (int i = 0; i < gifts.getCount(); i++)
            if (gifts.getItemAtPosition(i).toString().contains("m_name=" + name))
                return gifts.getChildAt(i - gifts.getFirstVisiblePosition()).findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
        throw new AssertionError("no gift " + name);
    }
}
