package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import com.h3d.qqx5.model.video.swig.MoreButtonType;
import com.h3d.qqx5.ui.view.room.AnchorMicListFragment;

import org.junit.Test;

/** The concert room's more-board "mic order" lists its anchors in their turn, as the server keeps them. */
public class RoomMicOrderTest extends RoomScreens {

    @Test
    public void theMicOrderListsTheRoomsAnchors() throws Exception {
        android.app.Fragment room = enterRoom("Chill music", "Dodo");
        tapMore(room, MoreButtonType.MBT_Microphone_Sequence.swigValue());
        android.app.Fragment mic = waitFor(activity, AnchorMicListFragment.class, "Mingming");
        String shown = texts(mic.getView()).toString();
        assertTrue(shown, shown.indexOf("Dodo") < shown.indexOf("Mingming") && shown.contains("10:00")); // stubs/server/data.txt
    }
}
