package com.h3d.qqx5;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.widget.AdapterView;

import org.junit.Test;

/** D15: a gift in a room with a common activity raises its anchor's activity level; the room congratulates. */
public class RoomActivityTest extends RoomScreens {

    @Test
    public void aGiftRaisesTheAnchorsActivityLevel() throws Exception {
        Fragment room = enterRoom();
        AdapterView<?> gifts = pickGift(room, "Rose");
        sendGift(gifts);
        runFor(1500, activity);
        // one gift a level in room 1001's activity (stubs/server/data.txt)
        assertEquals("恭喜主播【Xiaoyu】本次活动升到2级", toast());
    }
}
