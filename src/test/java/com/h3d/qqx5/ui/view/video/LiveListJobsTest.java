package com.h3d.qqx5.ui.view.video;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.h3d.qqx5.RoomScreens;
import com.h3d.qqx5.anchor.VideoroomEntranceBean;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.tencent.tmgp.MGCForAndroid.R;

import org.junit.Test;

/** Live list jobs: a tag's own room list with its viewers, and its room entered; a room of a tag tab entered. */
public class LiveListJobsTest extends RoomScreens {

    /** Taps the first room of the list and waits for its room with its anchor, then goes back to the list. */
    private void enterFirst(AdapterView<?> list) throws Exception {
        for (int i = 0; i < list.getCount(); i++) {
            if (!(list.getItemAtPosition(i) instanceof VideoroomEntranceBean)) continue;
            VideoroomEntranceBean room = (VideoroomEntranceBean) list.getItemAtPosition(i);
            System.out.println("tap: room " + room.getRoomName());
            list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
            waitFor(activity, RoomView.class, room.getAnchorName());
            for (int j = 0; j < 6 && shown(activity) instanceof RoomView; j++) { // dialogs and panels close first
                activity.onBackPressed();
                pause();
            }
            return;
        }
        throw new AssertionError("no room listed");
    }

    @Test
    public void aTagHeaderOpensTheTagsRoomList() throws Exception {
        activity = launch();
        Fragment live = waitFor(activity, LiveFragment.class, "roomName=Evening dance");
        click(live.getView(), "更多内容");
        ListView tags = (ListView) live.getView().findViewById(R.id.plv_othertags_listview);
        for (int i = 0; i < 100 && tags.getAdapter().getCount() < 4; i++) runFor(100, activity);
        View row = tags.getAdapter().getView(2, null, tags);            // the row the list shows for the 2nd tag
        String watching = ((TextView) row.findViewById(R.id.tv_othertags_count)).getText().toString();
        assertTrue(texts(row).toString(), click(row, "音乐"));
        Fragment tag = waitFor(activity, TagDetailFragment.class, "roomName=Rhythm battle");
        String shown = texts(tag.getView()).toString();
        assertTrue(shown, shown.contains("roomName=Chill music") && !shown.contains("roomName=Evening dance"));
        AdapterView<?> list = listWith(tag.getView(), "Chill music");
        int viewers = 0;
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i) instanceof VideoroomEntranceBean) viewers += ((VideoroomEntranceBean) list.getItemAtPosition(i)).getPlayerCount();
        assertTrue(watching + " " + viewers, watching.equals(viewers + "人正在观看"));
        enterFirst(list);
        for (int j = 0; j < 4 && shown(activity) instanceof TagDetailFragment; j++) { // the room's float window may close first
            activity.onBackPressed();
            pause();
        }
        live = waitFor(activity, LiveFragment.class, null);
        pause();
        click(live.getView(), "新人报到");
        runFor(1000, activity);
        ViewGroup pager = (ViewGroup) live.getView().findViewById(R.id.vp_live_container);
        for (int i = 0; i < pager.getChildCount(); i++)                  // the page the pager shows
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) enterFirst(listWith(pager.getChildAt(i), "roomName"));
    }
}
