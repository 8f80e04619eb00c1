package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Tapping the anchor's head shows the anchor card with the server's data; a follow there is kept by the server; back closes a report; a report goes with its reason, the checked one when none is tapped. */
public class RoomAnchorCardTest extends RoomScreens {

    @Test
    public void theAnchorCardShowsTheServersDataAndFollows() throws Exception {
        Fragment room = enterRoom();
        tap(activity, room, "rl_room_info");
        waitFor(activity, RoomView.class, "关注 : 0");
        pause();
        card("tv_no_follow").performClick();
        runFor(1000, activity);
        assertTrue("the card shows the follow", card("tv_have_follow").isShown());
        card("fl_cancel").performClick();
        runFor(1000, activity);
        tap(activity, room, "rl_room_info");
        waitFor(activity, RoomView.class, "关注 : 1"); // the server counts the follow
        assertTrue("the server keeps the follow", card("tv_have_follow").isShown());

        pause();
        card("rl_report").performClick(); // the card fades out, then the report's reasons come up
        runFor(1000, activity);
        activity.onBackPressed();
        runFor(500, activity);
        assertTrue("back closes the report", card("tv_02") == null);
        tap(activity, room, "rl_room_info");
        waitFor(activity, RoomView.class, "关注 : 1");
        pause();
        card("rl_report").performClick();
        runFor(1000, activity);
        android.widget.TextView reason = (android.widget.TextView) card("tv_02");
        assertTrue("the reason has its text", reason.getText().length() > 0);
        pause();
        reason.performClick();
        pause();
        card("tv_commit").performClick();
        runFor(500, activity);
        boolean sent = false;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("VideoModule"))
            sent |= l.msg.contains("CEventReportAnchor") && l.msg.contains("m_report_content=" + reason.getText());
        assertTrue("the report goes out with the reason", sent);

        tap(activity, room, "rl_room_info");
        waitFor(activity, RoomView.class, "关注 : 1");
        pause();
        card("rl_report").performClick();
        runFor(1000, activity);
        android.widget.TextView checked = (android.widget.TextView) card("tv_06"); // the reasons open with the last one checked
        pause();
        card("tv_commit").performClick(); // committed without a tap
        runFor(500, activity);
        sent = false;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("VideoModule"))
            sent |= l.msg.contains("CEventReportAnchor") && l.msg.contains("m_report_content=" + checked.getText());
        assertTrue("a report without a tap goes out with the checked reason", sent);
    }

    /** The shown view with the id on the room's screen (the room has hidden views of the same ids). */
    private android.view.View card(String id) {
        return shownIn(activity.getWindow().getDecorView(), activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }
}
