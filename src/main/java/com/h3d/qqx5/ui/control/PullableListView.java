/*
 * Reports to a pull-to-refresh container when this list may be pulled down, and never allows
 * pull-up. Every touch is measured before normal dispatch to flag horizontal drags, and
 * canPullDown combines that flag with a caller-set switch and a top-of-list check.
 */
package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.h3d.qqx5.ui.view.pulltorefresh.Pullable;
import com.h3d.qqx5.utils.Logger2;

public class PullableListView extends ListView implements Pullable {

    /**
     * When false, canPullDown refuses regardless of scroll position.
     */
    private boolean canPullDown = true;

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PullableListView(Context context) {
        super(context);

    }

    @Override
    public boolean canPullDown() {
        if (canPullDown && getCount() != 0 && getFirstVisiblePosition() == 0) {

            // Pulling also requires that the first row's top edge is not scrolled above the view.
            if (getChildAt(0) != null && getChildAt(0).getTop() >= 0) {

                Logger2.debug(TAG, "isXMove==========" + isXMove);
                // A horizontal swipe in progress blocks pulling down
                if (!isXMove) {

                    return true;
                }

            }
        }

        return false;
    }

    @Override
    public boolean canPullUp() {

        return false;
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    float lastX;
    float lastY;
    boolean isXMove;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float newX;
        float newY;
        float diffX = 0;
        float diffY = 0;
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastX = ev.getX();
            lastY = ev.getY();

            break;

        case MotionEvent.ACTION_MOVE:
            newX = ev.getX();
            newY = ev.getY();
            // Deltas are measured between consecutive move events, so the last position is
            // advanced each time.
            diffX = Math.abs(newX - lastX);
            diffY = Math.abs(newY - lastY);
            lastX = newX;
            lastY = newY;

            break;
        case MotionEvent.ACTION_UP:
            lastX = lastY = 0;

        default:
            break;
        }
        Logger2.debug(TAG, "dispatchTouchEvent() diffX" + diffX + "---diffY" + diffY);
        // Recomputed on every event, and DOWN and UP keep both deltas at 0, which clears the flag.
        // For example, a move from (10,10) to (16,12) gives diffX 6 and diffY 2, so isXMove
        // becomes true.
        if (diffX > diffY && diffX > 3) {
            isXMove = true;
        } else {
            isXMove = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public static final String TAG = "PullableListView";
}
