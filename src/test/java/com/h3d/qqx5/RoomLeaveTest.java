package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.h3d.qqx5.ui.view.discover.DiscoverFragment;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.ui.view.video.LiveFragment;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Back (once a panel, twice the room itself) leaves the room for the live list and tells the server; after
 * a look at the discover tab's playbacks (a member list with no room open), the next room tapped shows its own id.
 * The room the float window holds, tapped in the live list, shows its chat history and 截图, and a slide enters the next room.
 * The room left stays in a float window whose tap enters it again and whose close leaves it; a room whose anchor is off the air
 * (src/test/resources/data-offline.txt) recommends the live rooms, and a tap on one enters it.
 */
public class RoomLeaveTest extends RoomScreens {

    @BeforeClass
    public static void startServer() throws Exception {
        startServer("src/test/resources/data-offline.txt");
    }

    @Test
    public void leavingARoomReturnsToTheListAndTheNextRoomShows() throws Exception {
        enterRoom();
        for (int i = 0; i < 6 && !(shown(activity) instanceof LiveFragment); i++) { // dialogs and panels close first
            activity.onBackPressed();
            pause();
        }
        waitFor(activity, LiveFragment.class, "roomName=Song request");
        runFor(300, activity);
        View floating = inWindows("ln_videoshow").getRootView();    // the server's float-window setting keeps the room in a float window
        long t = SystemClock.uptimeMillis();
        System.out.println("tap: float window");
        floating.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        int sent = serverLog.size();
        waitFor(activity, RoomView.class, "房间ID : 1001");            // its tap goes back into the room
        runFor(1000, activity);
        assertTrue("the float window asks for no other room", serverLog.stream().skip(sent).noneMatch(l -> l.contains("<- 39782 ") && !l.contains("{1=1001 ")));
        for (int i = 0; i < 2 && !(shown(activity) instanceof LiveFragment); i++) { // its back asks to be pressed again (再次点击退出直播间)
            activity.onBackPressed();
            pause();
        }
        waitFor(activity, LiveFragment.class, "roomName=Song request");
        runFor(500, activity);
        long leaves = serverLog.stream().filter(l -> l.contains("<- 63182 ")).count();
        System.out.println("tap: the float window's close");
        inWindows("rl_close_button").performClick();                    // closing the float window leaves its room
        runFor(500, activity);
        assertTrue("the server is told the float window's room is left", serverLog.stream().filter(l -> l.contains("<- 63182 ")).count() > leaves);
        tap(activity, shown(activity), "rl_videoroomBottom_search");
        waitFor(activity, DiscoverFragment.class, null);
        for (int i = 0; i < 30 && !serverGot(41417); i++) runFor(100, activity);
        runFor(1000, activity); // the playbacks' answer comes as a member list
        tap(activity, shown(activity), "rl_videoroomBottom_dreamHall");
        runFor(1000, activity); // a user looks before tapping
        Fragment room = enterRoom("Song request", "房间ID : 1002"); // the second room shows its id; its anchor, off the air, hides with the anchor bar
        runFor(300, activity);
        AdapterView<?> live = (AdapterView<?>) onScreen("gv_room_list");     // its anchor is off the air: the server's live rooms
        assertTrue("the close-recommend card offers the live room", texts(live).contains("Evening dance"));
        pause();
        System.out.println("tap: recommended room Evening dance");
        live.performItemClick(live.getChildAt(0), 0, 0);
        waitFor(activity, RoomView.class, "房间ID : 1001");
        for (int i = 0; i < 6 && !(shown(activity) instanceof LiveFragment); i++) { // left by back, the float window keeps it
            activity.onBackPressed();
            pause();
        }
        room = enterRoom();                                             // the float window's room, tapped in the live list
        runFor(1000, activity);
        assertTrue("its chat history shows", texts(room.getView()).toString().contains("进入房间"));
        assertTrue("its 截图 shows", texts(room.getView()).contains("截图"));
        swipeUp();                                                      // a slide enters the next room
        waitFor(activity, RoomView.class, "房间ID : 1002");
    }
}
