package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.AdapterView;

import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.ui.view.video.LiveFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Tapping a room in the live list enters it; the room shows the anchor the server names for it and the
 * player's entry in its chat; a swipe up enters the next room of the list. */
public class RoomJobsTest extends RoomScreens {

    @Test
    public void tappingARoomEntersItWithItsAnchor() throws Exception {
        activity = launch();
        AdapterView<?> grid = listWith(waitFor(activity, LiveFragment.class, "roomName=Evening dance").getView(), "Evening dance");
        List<String> rooms = new ArrayList<>();
        int at = 0;
        for (int i = 0; i < grid.getCount(); i++) {
            String item = String.valueOf(grid.getItemAtPosition(i));
            if (!item.contains("roomId=")) continue;
            if (item.contains("roomName=Evening dance")) at = rooms.size();
            rooms.add(item.replaceAll("(?s).*roomId=(\\d+).*", "$1"));
        }
        Fragment room = enterRoom();
        assertTrue(texts(room.getView()).contains("Xiaoyu"));
        runFor(1000, activity);
        assertTrue("the entry shows in the chat", texts(room.getView()).toString().contains("进入房间"));

        swipeUp();
        String next = rooms.get((at + 1) % rooms.size());
        waitFor(activity, RoomView.class, "房间ID : " + next);
    }
}
