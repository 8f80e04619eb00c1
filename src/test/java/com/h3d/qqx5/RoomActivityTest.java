package com.h3d.qqx5;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.h3d.qqx5.ui.view.activity.FansContributionFragment;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.ui.view.video.LiveFragment;
import com.h3d.qqx5.ui.view.video.TagDetailFragment;

import org.junit.Test;

/**
 * In a union room with a common activity (room 1001, stubs/server/data.txt) the activity's entry shows; a gift raises
 * the anchor's activity level and the room congratulates; the entry's panel opens the fans' ranking of the activity; the
 * gift that finishes a task shows the task's reward in the room.
 */
public class RoomActivityTest extends RoomScreens {

    @Test
    public void aGiftRaisesTheAnchorsActivityLevel() throws Exception {
        activity = launch();
        Fragment live = waitFor(activity, LiveFragment.class, "roomName=Evening dance");
        click(live.getView(), "更多内容");                    // the room's tag lists its rooms as the server gives them
        ListView tags = (ListView) live.getView().findViewById(com.tencent.tmgp.MGCForAndroid.R.id.plv_othertags_listview);
        for (int i = 0; i < 100 && tags.getAdapter().getCount() < 4; i++) runFor(100, activity);
        for (int i = 0; i < tags.getAdapter().getCount(); i++) if (click(tags.getAdapter().getView(i, null, tags), "舞蹈")) break;
        waitFor(activity, TagDetailFragment.class, "roomName=Evening dance");
        activity.onBackPressed();
        runFor(1000, activity);
        click(live.getView(), "热门");
        Fragment room = enterRoom();
        runFor(1500, activity);
        AdapterView<?> gifts = pickGift(room, "Cheer");
        sendGift(gifts);
        runFor(1500, activity);
        // one gift a level in room 1001's activity
        assertEquals("恭喜主播【Xiaoyu】本次活动升到2级", toast());
        tap(activity, room, "ln_common_activity");             // the activity's entry
        runFor(1000, activity);
        View ranking = onScreen("ln_fansranking");
        pause();
        ranking.performClick();
        waitFor(activity, FansContributionFragment.class, "贡献 : 10"); // the player's Cheer (10 diamonds) in the activity
        activity.onBackPressed();                              // back in the room, four Cheers more finish the task "Send 5 gifts"
        waitFor(activity, RoomView.class, "Xiaoyu");
        for (int i = 0; i < 4; i++) {
            sendGift(pickGift(room, "Cheer"));
            runFor(1000, activity);
        }
        waitFor(activity, RoomView.class, "恭喜获得");           // the room shows the done task's reward
    }
}
