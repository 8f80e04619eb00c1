package com.h3d.qqx5.ui.view.video;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.ui.view.MainFragmentActivity;

import org.junit.Test;

/** Live list jobs: C2 a tag's own room list. */
public class LiveListJobsTest extends AppScreens {

    @Test
    public void aTagHeaderOpensTheTagsRoomList() throws Exception {
        MainFragmentActivity activity = launch();
        Fragment live = waitFor(activity, LiveFragment.class, "roomName=Evening dance");
        click(live.getView(), "更多内容");
        ListView tags = (ListView) live.getView().findViewById(com.tencent.tmgp.MGCForAndroid.R.id.plv_othertags_listview);
        for (int i = 0; i < 100 && tags.getAdapter().getCount() < 4; i++) runFor(100, activity);
        View row = tags.getAdapter().getView(2, null, tags);            // the row the list shows for the 2nd tag
        assertTrue(texts(row).toString(), click(row, "音乐"));
        Fragment tag = waitFor(activity, TagDetailFragment.class, "roomName=Rhythm battle");
        String shown = texts(tag.getView()).toString();
        assertTrue(shown, shown.contains("roomName=Chill music") && !shown.contains("roomName=Evening dance"));
    }
}
