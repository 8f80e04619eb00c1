/*
 * Starts the app, opens the follow list from "我的" and waits for its count text, then goes back and
 * opens the guard gift page. The test expects one nest for each of the four followed anchors and
 * no gift dialog before a tap. After tapping the first nest's gift, the first back press must
 * close the dialog, and a second one must return to the person center page.
 */
package com.h3d.qqx5.ui.view.person_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.tencent.tmgp.MGCForAndroid.R;

import org.junit.Test;

/** The followed anchors' guard nests list; taking a gift shows it; back closes it, then returns to "我的". */
public class GuardGiftJobTest extends AppScreens {

    @Test
    public void guardGiftsListTheNestsTakeOneAndGoBack() throws Exception {
        MainFragmentActivity activity = launch();
        tap(activity, fromMe(activity, "ll_m_follows", FollowAnchorFragment.class, "Lanlan"), "tv_like_list");
        waitFor(activity, FollowAnchorFragment.class, "(4/100)");
        pause();
        activity.onBackPressed();
        tap(activity, waitFor(activity, PersonCenterPage.class, null), "ll_guard_gift");
        GuardGiftFragment gifts = (GuardGiftFragment) waitFor(activity, GuardGiftFragment.class, null);
        // Polls in up to 100 rounds of runFor(50), ending as soon as the adapter holds any row, so
        // the count assertion below sees the filled list.
        for (int i = 0; i < 100 && gifts.guardGiftAdapter.getCount() == 0; i++) runFor(50, activity);
        assertEquals("a nest for each followed anchor", 4, gifts.guardGiftAdapter.getCount());
        assertFalse("no gift dialog before a nest is tapped", gifts.getView().findViewById(R.id.dialog_receive_guard_gift).isShown());
        pause();
        // The row view comes from the adapter itself rather than the list's laid-out children, and
        // its rl_gift child is clicked directly.
        gifts.guardGiftAdapter.getItemView(0, null, null).findViewById(R.id.rl_gift).performClick();
        waitFor(activity, GuardGiftFragment.class, "您已领取了守护礼包，奖励如下：");
        pause();
        activity.onBackPressed();
        runFor(300, activity);
        // After one back press, the gift text must be gone while the gift page is still attached;
        // the second press below is what leaves the page.
        assertEquals("back closes the gift first", false, texts(gifts.getView()).contains("您已领取了守护礼包，奖励如下："));
        activity.onBackPressed();
        waitFor(activity, PersonCenterPage.class, null);
    }
}
