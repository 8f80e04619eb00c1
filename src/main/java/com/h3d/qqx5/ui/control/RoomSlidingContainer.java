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

    private static final String TAG = "RoomSlidingContainer";
    private static final String TAG_CONTENT = "content";
    private static final String[] MASK_TAGS = {"firstMask", "secondMask", "thirdMask"};
    private static final int SETTLE_DURATION = 250;
    /** A tap is a press that moves less than the touch slop and lifts within this time. */
    private static final int TAP_TIMEOUT = 300;

    /**
     * What the container reports while the user drags it. Vertical pages move between rooms or
     * videos: 1 is the previous one (dragged down) and -1 the next one (dragged up). Horizontal
     * pages show (1) or hide (0) the content layer.
     */
    public interface SlidingListener {
        void onVerticalPageChanged(int toIndex);

        void onVerticalPageUnChanged();

        void beginDraggingHorizontal();

        void beginDraggingVertical();

        void onHorizontalPageChanged(int offset);

        void onHorizontalOffset(int onScreen);

        void onHorizontalScreenChanged(float onScreen);
    }

    public interface TapListener {
        void onTap();
    }

    private SlidingListener slidingListener;
    private TapListener tapListener;
    private final int touchSlop;
    private final ScrollerCompat scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;

    private int dragState = STATE_IDLE;
    private float downX, downY;
    private long downTime;
    private boolean canPullDown = true;
    private boolean canPullUp = true;
    private boolean slidingRoomOpen = true;
    private boolean landscape = false;
    private boolean maskMultiTouch = true;
    private boolean horizontalWhenMaskVisible = false;
    private boolean maskVisible = false;
    /** Vertical offset of every child while dragging between rooms, in pixels. */
    private int verticalOffset = 0;
    /** Horizontal offset of the content layer: 0 shows it, the width hides it. */
    private int contentOffset = 0;
    private int settleTarget = 0;
    private boolean settlingVertical = false;
    private float xFraction = 0f;

    public RoomSlidingContainer(Context context) {
        this(context, null);
    }

    public RoomSlidingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        scroller = ScrollerCompat.create(context, new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                t -= 1.0f;
                return t * t * t * t * t + 1.0f;
            }
        });
    }

    public void setRoomSlidingListener(SlidingListener listener) {
        slidingListener = listener;
    }

    public void clearSlidingListener() {
        slidingListener = null;
    }

    public void setOnTapListener(TapListener listener) {
        tapListener = listener;
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    /** Whether a vertical drag may move to the previous or next room. */
    public void setSlidingRoomOpen(boolean open) {
        slidingRoomOpen = open;
    }

    /** Rooms are not slid vertically in landscape. */
    public void setIsLandscape(boolean isLandscape) {
        landscape = isLandscape;
    }

    /** With multi touch off, the mask layers ignore every pointer but the first. */
    public void setMaskMultiTouch(boolean multiTouch) {
        maskMultiTouch = multiTouch;
    }

    public void setCanDraggingHorizontalWhenMaskViewVisible(boolean canDragging) {
        horizontalWhenMaskVisible = canDragging;
    }

    public boolean isVerticalSliding() {
        return dragState == STATE_VERTICAL_DRAGGING || (settlingVertical && dragState == STATE_SETTLING);
    }

    public void showMaskView() {
        setMaskVisible(true);
    }

    public void hideMaskView() {
        setMaskVisible(false);
    }

    public boolean isMaskViewVisible() {
        return maskVisible;
    }

    private void setMaskVisible(boolean visible) {
        maskVisible = visible;
        for (String tag : MASK_TAGS) {
            View mask = findViewWithTag(tag);
            if (mask != null) {
                mask.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void requestRelayout() {
        requestLayout();
        invalidate();
    }

    /** The root changed size (rotation, keyboard): the content layer is laid out again. */
    public void onRootSizeChanged() {
        if (contentOffset != 0) {
            contentOffset = getWidth();
        }
        requestRelayout();
    }

    /** Stops any settling and drops the listeners; the fragment is going away. */
    public void release() {
        scroller.abortAnimation();
        slidingListener = null;
        tapListener = null;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    // ============================= layout =============================

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int left = TAG_CONTENT.equals(child.getTag()) ? contentOffset : 0;
            int top = verticalOffset;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    // ============================= touch =============================

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return dragState == STATE_SETTLING;
            case MotionEvent.ACTION_POINTER_DOWN:
                return maskVisible && !maskMultiTouch;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                return checkDragStart(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragState != STATE_DRAGGING && dragState != STATE_VERTICAL_DRAGGING) {
                    checkDragStart(ev);
                }
                if (dragState == STATE_VERTICAL_DRAGGING) {
                    setVerticalOffset(clampVertical((int) (ev.getY() - downY)));
                } else if (dragState == STATE_DRAGGING) {
                    int start = contentOffsetAtDown;
                    setContentOffset(Math.max(0, Math.min(getWidth(), start + (int) (ev.getX() - downX))));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragState == STATE_VERTICAL_DRAGGING) {
                    endVerticalDrag();
                } else if (dragState == STATE_DRAGGING) {
                    endHorizontalDrag();
                } else if (dragState == STATE_IDLE && ev.getEventTime() - downTime < TAP_TIMEOUT
                        && Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
                    if (tapListener != null) {
                        tapListener.onTap();
                    }
                }
                clearVelocity();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragState == STATE_VERTICAL_DRAGGING) {
                    if (slidingListener != null) {
                        slidingListener.onVerticalPageUnChanged();
                    }
                    settleVertical(0);
                } else if (dragState == STATE_DRAGGING) {
                    endHorizontalDrag();
                }
                clearVelocity();
                return true;
            default:
                return true;
        }
    }

    private int contentOffsetAtDown = 0;

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        downTime = ev.getEventTime();
        if (!scroller.isFinished()) {
            // A touch during settling takes the container over where it is.
            scroller.abortAnimation();
            finishSettle();
        }
        contentOffsetAtDown = contentOffset;
        dragState = STATE_IDLE;
        clearVelocity();
        trackVelocity(ev);
    }

    private boolean checkDragStart(MotionEvent ev) {
        if (dragState == STATE_DRAGGING || dragState == STATE_VERTICAL_DRAGGING) {
            return true;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            boolean allowed = slidingRoomOpen && !landscape && ((dy > 0 && canPullDown) || (dy < 0 && canPullUp));
            if (allowed) {
                dragState = STATE_VERTICAL_DRAGGING;
                downY = ev.getY();
                if (slidingListener != null) {
                    slidingListener.beginDraggingVertical();
                }
                return true;
            }
        } else if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            boolean allowed = findViewWithTag(TAG_CONTENT) != null && (!maskVisible || horizontalWhenMaskVisible);
            if (allowed) {
                dragState = STATE_DRAGGING;
                downX = ev.getX();
                if (slidingListener != null) {
                    slidingListener.beginDraggingHorizontal();
                }
                return true;
            }
        }
        return false;
    }

    private int clampVertical(int offset) {
        if (offset > 0 && !canPullDown) {
            return 0;
        }
        if (offset < 0 && !canPullUp) {
            return 0;
        }
        return Math.max(-getHeight(), Math.min(getHeight(), offset));
    }

    private void endVerticalDrag() {
        float velocity = 0;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            velocity = velocityTracker.getYVelocity();
        }
        int toIndex = 0;
        // Past a quarter of the height, or flung, the drag moves to the previous (1) or next (-1)
        // room or video.
        if (verticalOffset > getHeight() / 4 || (verticalOffset > 0 && velocity > minFlingVelocity)) {
            toIndex = 1;
        } else if (verticalOffset < -getHeight() / 4 || (verticalOffset < 0 && velocity < -minFlingVelocity)) {
            toIndex = -1;
        }
        if (slidingListener != null) {
            if (toIndex != 0) {
                slidingListener.onVerticalPageChanged(toIndex);
            } else {
                slidingListener.onVerticalPageUnChanged();
            }
        }
        // The next room or video replaces the content in place, so the layers always come back.
        settleVertical(0);
    }

    private void endHorizontalDrag() {
        int width = getWidth();
        float velocity = 0;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            velocity = velocityTracker.getXVelocity();
        }
        int target;
        if (velocity > minFlingVelocity) {
            target = width;
        } else if (velocity < -minFlingVelocity) {
            target = 0;
        } else {
            target = contentOffset > width / 2 ? width : 0;
        }
        settleHorizontal(target);
    }

    private void settleVertical(int target) {
        settlingVertical = true;
        settleTarget = target;
        dragState = STATE_SETTLING;
        scroller.startScroll(0, verticalOffset, 0, target - verticalOffset, SETTLE_DURATION);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void settleHorizontal(int target) {
        settlingVertical = false;
        settleTarget = target;
        dragState = STATE_SETTLING;
        scroller.startScroll(contentOffset, 0, target - contentOffset, 0, SETTLE_DURATION);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        if (dragState != STATE_SETTLING) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            if (settlingVertical) {
                setVerticalOffset(scroller.getCurrY());
            } else {
                setContentOffset(scroller.getCurrX());
            }
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            finishSettle();
        }
    }

    private void finishSettle() {
        if (settlingVertical) {
            setVerticalOffset(settleTarget);
        } else {
            setContentOffset(settleTarget);
            if (slidingListener != null) {
                // Page 1 shows the content layer, page 0 has it slid away.
                slidingListener.onHorizontalPageChanged(settleTarget == 0 ? 1 : 0);
            }
        }
        dragState = STATE_IDLE;
    }

    private void setVerticalOffset(int offset) {
        if (offset != verticalOffset) {
            verticalOffset = offset;
            requestLayout();
        }
    }

    private void setContentOffset(int offset) {
        if (offset == contentOffset) {
            return;
        }
        contentOffset = offset;
        requestLayout();
        if (slidingListener != null) {
            int onScreen = getWidth() - offset;
            slidingListener.onHorizontalOffset(onScreen);
            slidingListener.onHorizontalScreenChanged(getWidth() == 0 ? 1f : onScreen / (float) getWidth());
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void clearVelocity() {
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }

    // ============================= XFractionAccessor =============================

    @Override
    public void setXNull(float x) {
    }

    @Override
    public float getXNull() {
        return 0;
    }

    @Override
    public void setXFraction(float fraction) {
        xFraction = fraction;
        int width = getWidth();
        // Not laid out yet: kept off screen until it has a width.
        setX(width == 0 ? 9999f : width * fraction);
    }

    @Override
    public float getXFraction() {
        return getWidth() == 0 ? xFraction : getX() / (float) getWidth();
    }
}
