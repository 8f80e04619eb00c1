/*
 * Opens diamond recharge from "我的" and taps the same price row twice. The first payment answers
 * unpaid, so it must not add a balance query and the balance stays 1000. Before the second
 * payment, PaidBilling.next() makes billing answer paid, and that one must send at least one more
 * balance query. Counts of the app's log lines are the evidence for each step.
 */
package com.h3d.qqx5.ui.view.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.person_center.PersonCenterPage;
import com.h3d.qqx5.ui.view.video.LiveFragment;
import com.tencent.midas.api.PaidBilling;
import com.tencent.tmgp.MGCForAndroid.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Diamond recharge from the "Me" tab: billing answers unpaid, or paid where the test says so. */
public class RechargeJobsTest extends AppScreens {

    private Fragment me(MainFragmentActivity activity) throws Exception {
        click(waitFor(activity, LiveFragment.class, "roomName=Evening dance").getView(), "我的");
        Fragment me = waitFor(activity, PersonCenterPage.class, "1000");
        runFor(600, activity);                                           // taps less than 500 ms apart count once
        return me;
    }

    /**
     * Counts every captured log message containing the text, so the test compares counts taken
     * before and after a step; a result-code line is expected exactly once.
     */
    private static long logged(String text) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void aCancelledRechargeKeepsTheBalanceAndAPaidOneReloadsIt() throws Exception {
        MainFragmentActivity activity = launch();
        // Grants both permissions on the shadow application before any tap, so the payment steps
        // run with them held.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        me(activity).getView().findViewById(R.id.ll_m_recharge_diamonds).performClick();
        Fragment pay = waitFor(activity, RechargeFragment.class, "30元");  // the server's amounts and balance
        assertTrue(texts(pay.getView()).containsAll(java.util.List.of("6元", "300", "1000")));
        ListView prices = (ListView) pay.getView().findViewById(R.id.lv_price);
        // Row 1 is the second price; the same view, position and id are reused for both payments.
        View row = prices.getChildAt(1);
        // Baseline taken after the page has loaded its amounts and balance, so only queries caused
        // by the payments change it.
        long queries = logged("(sendVideoPlayerQueryDiamond)");
        runFor(600, activity);
        prices.performItemClick(row, 1, 1);                              // billing answers unpaid
        runFor(1000, activity);
        assertEquals(1, logged("(MidasPayCallBack) responseInfo.resultCode:2"));
        // Equal to the baseline: the unpaid result sent no balance query.
        assertEquals(queries, logged("(sendVideoPlayerQueryDiamond)"));
        assertTrue(texts(shown(activity).getView()).contains("1000"));
        PaidBilling.next();                                               // paid: the page asks the server again
        prices.performItemClick(row, 1, 1);
        runFor(2000, activity);
        // Strictly greater than the baseline: the paid result caused at least one new query.
        assertTrue(logged("(sendVideoPlayerQueryDiamond)") > queries);
        assertTrue(texts(waitFor(activity, RechargeFragment.class, "1000").getView()).contains("30元"));
    }
}
