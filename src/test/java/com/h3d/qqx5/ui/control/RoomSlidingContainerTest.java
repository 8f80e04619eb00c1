/*
 * Drives a RoomSlidingContainer laid out at 1080 by 1920 with synthetic touch streams and checks
 * the callbacks it fires. setUp attaches one child, sizes the container and installs a sliding
 * listener and a tap listener that each append a label to the shared events list. The swipe helper
 * feeds one down, ten moves and one up along the middle column. Each test compares the whole
 * ordered events list, so a callback fired twice or out of order fails it.
 */
package com.h3d.qqx5.ui.control;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The room and the short-video page move to the previous or next room/video by a vertical swipe
 * on their RoomSlidingContainer, and the short-video player pauses on a tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomSlidingContainerTest {

    private RoomSlidingContainer container;
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RoomSlidingContainer(activity);
        container.addView(new View(activity));
        // Exact measure and layout give the container its full 1080 by 1920 size before any touch
        // arrives.
        container.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 1080, 1920);
        // Only the vertical callbacks and the tap record anything; the horizontal ones are left
        // empty, so a horizontal reaction leaves no trace in events.
        container.setRoomSlidingListener(new RoomSlidingContainer.SlidingListener() {
            @Override
            public void onVerticalPageChanged(int toIndex) {
                events.add("page " + toIndex);
            }

            @Override
            public void onVerticalPageUnChanged() {
                events.add("unchanged");
            }

            @Override
            public void beginDraggingHorizontal() {
            }

            @Override
            public void beginDraggingVertical() {
                events.add("drag");
            }

            @Override
            public void onHorizontalPageChanged(int offset) {
            }

            @Override
            public void onHorizontalOffset(int onScreen) {
            }

            @Override
            public void onHorizontalScreenChanged(float onScreen) {
            }
        });
        container.setOnTapListener(new RoomSlidingContainer.TapListener() {
            @Override
            public void onTap() {
                events.add("tap");
            }
        });
    }

    private void swipe(float fromY, float toY, long duration) {
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, fromY, 0));
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            // The moves are evenly spaced: for 400 to 1300 they land at 490, 580 and so on up to
            // 1300, 200 ms apart for a 2000 ms swipe.
            float y = fromY + (toY - fromY) * i / steps;
            container.dispatchTouchEvent(MotionEvent.obtain(0, duration * i / steps, MotionEvent.ACTION_MOVE, 540, y, 0));
        }
        container.dispatchTouchEvent(MotionEvent.obtain(0, duration, MotionEvent.ACTION_UP, 540, toY, 0));
    }

    @Test
    public void swipingDownPastAQuarterGoesToThePreviousOneAndUpToTheNext() {
        // 900 px down is more than a quarter of the 1920 px height (480) and is expected as page
        // 1; the next swipe goes 1000 px up and is expected as page -1.
        swipe(400, 1300, 2000);
        swipe(1500, 500, 2000);
        assertEquals("[drag, page 1, drag, page -1]", events.toString());
    }

    @Test
    public void aShortSwipeStaysAndADisabledDirectionDoesNotMove() {
        // Only 200 px down, under 480, so it is a drag that ends unchanged.
        swipe(800, 1000, 2000);
        container.setCanPullDown(false);
        // With pull-down off, the same 900 px swipe adds nothing, not even a drag.
        swipe(400, 1300, 2000);
        assertEquals("[drag, unchanged]", events.toString());
    }

    @Test
    public void aTapIsReportedButNotASwipe() {
        // No movement and 50 ms from down to up, so only a tap is recorded.
        swipe(800, 800, 50);
        assertEquals("[tap]", events.toString());
    }
}
