package com.h3d.qqx5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Fragment;

import com.h3d.qqx5.model.video.swig.MoreButtonType;
import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.Test;

import java.util.Collections;

/**
 * The room's anchor task opens from the more board with its rewards; closed by its mask it opens again with its
 * rewards listed once; taking it turns the button to dropping it.
 */
public class RoomAnchorTaskTest extends RoomScreens {

    @Test
    public void theAnchorTaskIsTakenThenOffersToBeDropped() throws Exception {
        Fragment room = enterRoom();
        tapMore(room, MoreButtonType.MBT_AnchorTask.swigValue());
        // room 1001's task and its rewards (stubs/server/data.txt anchortask): money and the gift Rose
        waitFor(activity, RoomView.class, "Watch the dance for ten minutes");
        waitFor(activity, RoomView.class, "Rose(2个)");
        pause(); // the panel slides in
        onScreen("v_click").performClick(); // its mask: closed without taking the task
        pause(); // the panel slides out
        assertFalse(texts(room.getView()).contains("Rose(2个)"));
        tapMore(room, MoreButtonType.MBT_AnchorTask.swigValue());
        waitFor(activity, RoomView.class, "Rose(2个)");
        assertEquals(1, Collections.frequency(texts(room.getView()), "Rose(2个)"));
        tap(room.getView(), "接受任务");
        runFor(1500, activity);
        assertEquals("任务领取成功", toast());
        tapMore(room, MoreButtonType.MBT_AnchorTask.swigValue());
        waitFor(activity, RoomView.class, "放弃任务");
    }
}
