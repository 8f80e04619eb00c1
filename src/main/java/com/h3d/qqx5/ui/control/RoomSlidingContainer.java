package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.os.Debug;
import android.os.SystemClock;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewGroupCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * Container that drags a tagged drawer view horizontally and scrolls its content vertically.
 * Children are identified by their tags: "content", "drawer" and the mask views
 * "firstMask", "secondMask" and "thirdMask".
 */
public class RoomSlidingContainer extends ViewGroup implements XFractionAccessor {

    /** No drag or settle in progress. */
    public static final int STATE_IDLE = 0;
    /**
     * Indicates that a drawer is currently being dragged horizontally by the user.
     */
    public static final int STATE_DRAGGING = 1;
    /**
     * Indicates that the drawer has moved horizontally and content view go to closed
     * state automatically.
     */
    public static final int STATE_SETTLING = 2;
    /**
     * Indicates that a drawer is currently being dragged vertically by the user.
     */
    public static final int STATE_VERTICAL_DRAGGING = 4;
    /**
     * Indicates that the drawer has moved vertically and content view go to closed
     * state or open state automatically.
     */
    public static final float OPEN_FRACTION_THRESHOLD_PLACEHOLDER_UNUSED = 0f;
}
