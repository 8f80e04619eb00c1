package com.h3d.qqx5;

import android.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;

import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.ui.view.video.LiveFragment;

/**
 * The room jobs' start: launch, tap "Evening dance" in the live list and wait for its room with its
 * anchor. One job a test class, as each class has a JVM (and the app's statics) of its own.
 */
public abstract class RoomScreens extends AppScreens {

    protected MainFragmentActivity activity;

    protected Fragment enterRoom() throws Exception {
        return enterRoom("Evening dance", "Xiaoyu");
    }

    /** Launches, taps the room with the name in the live list and waits for it with its anchor. */
    protected Fragment enterRoom(String name, String anchor) throws Exception {
        tapRoom(name);
        Fragment room = waitFor(activity, RoomView.class, anchor);
        pause();
        return room;
    }

    /** Launches (once a class) and taps the room with the name in the live list. */
    protected void tapRoom(String name) throws Exception {
        if (activity == null) activity = launch(); // once a class: the app keeps its state in statics
        Fragment live = waitFor(activity, LiveFragment.class, "roomName=" + name);
        AdapterView<?> grid = listWith(live.getView(), name);
        for (int i = 0; i < grid.getCount(); i++) {
            Object item = grid.getItemAtPosition(i);
            if (item != null && item.toString().contains(name)) {
                View v = grid.getChildAt(i - grid.getFirstVisiblePosition());
                if (v == null) v = grid.getAdapter().getView(i, null, grid); // the grid not laid out yet
                System.out.println("tap: room " + item);
                grid.performItemClick(v, i, grid.getItemIdAtPosition(i));
                break;
            }
        }
    }

    protected static AdapterView<?> listWith(View v, String text) {
        if (v instanceof AdapterView && v.isShown()) {
            AdapterView<?> a = (AdapterView<?>) v;
            for (int i = 0; i < a.getCount(); i++)
                if (a.getItemAtPosition(i) != null && a.getItemAtPosition(i).toString().contains(text)) return a;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AdapterView<?> found = listWith(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Opens the room's "more" board and taps its item of the type (a MoreButtonType value, the cell's tag). */
    protected void tapMore(Fragment room, int type) throws Exception {
        tap(activity, room, "btn_morebutton");
        pause();
        int tag = activity.getResources().getIdentifier("tag_holder_myfollow", "id", activity.getPackageName());
        if (!tapCell(room.getView(), tag, type)) throw new AssertionError("no more-board item " + type);
        pause();
    }

    private static boolean tapCell(View v, int tag, int type) {
        if (v instanceof android.widget.GridView && v.isShown()) {
            AdapterView<?> grid = (AdapterView<?>) v;
            for (int i = 0; i < grid.getCount(); i++) {
                View cell = grid.getAdapter().getView(i, null, grid);
                if (Integer.valueOf(type).equals(cell.getTag(tag))) {
                    System.out.println("tap: more-board item " + type);
                    return grid.performItemClick(cell, i, grid.getItemIdAtPosition(i));
                }
            }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tapCell(((ViewGroup) v).getChildAt(i), tag, type)) return true;
        return false;
    }

    /** Opens the room's gift panel and touches the gift's cell (it takes a touch, not a click); returns the gift list. */
    protected AdapterView<?> pickGift(Fragment room, String name) throws Exception {
        tap(room.getView(), "礼物");
        pause();
        AdapterView<?> gifts = listWith(room.getView(), "m_name=" + name);
        for (int i = 0; i < gifts.getCount(); i++) {
            if (gifts.getItemAtPosition(i).toString().contains("m_name=" + name)) {
                View cell = gifts.getChildAt(i - gifts.getFirstVisiblePosition());
                long t = SystemClock.uptimeMillis();
                cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
                cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            }
        }
        return gifts;
    }

    /** Presses send in the panel that holds the gift list. */
    protected void sendGift(View gifts) throws Exception {
        int send = activity.getResources().getIdentifier("ll_sendgift", "id", activity.getPackageName());
        View panel = gifts;
        while (panel.findViewById(send) == null) panel = (View) panel.getParent();
        pause();
        System.out.println("tap: send");
        panel.findViewById(send).performClick();
    }

    /** A user's swipe up over the room (its sliding container): the next room of the list. */
    protected void swipeUp() {
        View slider = onScreen("sliding_container");
        int x = slider.getWidth() / 2, h = slider.getHeight();
        long t = SystemClock.uptimeMillis();
        System.out.println("swipe up");
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * 3 / 4, 0));
        for (int i = 1; i <= 5; i++)
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, h * 3 / 4 - h * i / 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, h / 4, 0));
    }

    /** The shown view with the id on the activity's screen (the room has hidden views of the same ids). */
    protected View onScreen(String id) {
        View found = shownIn(activity.getWindow().getDecorView(), activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
        if (found == null) throw new AssertionError("no shown view " + id);
        return found;
    }

    /** The shown view with the id in any window (the room's popups too). */
    protected View inWindows(String id) {
        int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View v = windows.getRootView(name).findViewById(res);
            if (v != null && v.isShown()) return v;
        }
        throw new AssertionError("no shown view " + id);
    }

    /** From the room's anchor card to the nobility page, buys the rank (its cell's id) at its first price (30 days); returns the page. */
    protected Fragment buyNobility(Fragment room, String rank) throws Exception {
        tap(activity, room, "rl_room_info");
        runFor(1500, activity);
        clickInWindows("继续观看"); // the room's notice of a non-wifi network
        onScreen("iv_recharge_noble").performClick();
        Fragment nobility = waitFor(activity, com.h3d.qqx5.ui.view.video.NobilityFragment.class, "立即开通");
        tap(activity, nobility, rank);
        tap(activity, nobility, "rl_buy_vip_container");
        runFor(1000, activity);
        onScreen("tv_buy_vip_view").performClick();
        runFor(1000, activity);
        clickInWindows("开通");
        runFor(1500, activity);
        clickInWindows("确定"); // "开通成功"
        return nobility;
    }

    /** Clicks the text in any window (the room's dialogs too), waiting up to ten seconds for a dialog the app posts later. */
    protected void clickInWindows(String text) throws Exception {
        WindowManagerGlobal w = WindowManagerGlobal.getInstance();
        for (int i = 0; i < 100; i++) {
            for (String n : w.getViewRootNames()) if (click(w.getRootView(n), text)) return;
            runFor(100, activity);
        }
        throw new AssertionError("no " + text);
    }
}
