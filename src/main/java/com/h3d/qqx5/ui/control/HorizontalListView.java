/*
 * Lays out adapter items side by side and scrolls them horizontally, keeping only the children
 * that overlap the view and recycling the rest. Touch events go to a GestureDetector whose scroll
 * and fling callbacks change nextX, directly or through the Scroller, and then request a layout.
 * onLayout clamps nextX to [0, maxX] and derives dx = currentX - nextX. With dx it drops children
 * pushed off screen, adds new ones at either end, places every child starting from displayOffset,
 * and stores nextX as currentX. The gesture callbacks and the layout pass share these fields, so
 * both synchronize on the view.
 */
package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.h3d.qqx5.utils.Logger2;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Simple HorizontalListView
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    public boolean enabled = true;

    protected ListAdapter adapter;

    /**
     * Adapter index just left of the first child, so the first child is item firstPosition + 1 and
     * -1 means item 0 is first.
     */
    private int firstPosition = -1;
    /**
     * Adapter index one past the last child, which is the next item to add on the right.
     */
    private int lastPosition = 0;

    /**
     * currentX is the scroll offset the children are laid out for, and nextX is the offset the
     * next layout should reach.
     */
    protected int currentX;
    protected int nextX;
    /**
     * Largest allowed offset; it stays at Integer.MAX_VALUE until the last adapter item is added,
     * so scrolling right is unbounded until then.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left coordinate of the first child relative to this view, normally zero or negative.
     */
    private int displayOffset = 0;

    protected Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * Children removed from the ends, handed back to adapter.getView as convert views; poll
     * returns null when empty, letting the adapter create a new view.
     */
    private Queue<View> recycledViews = new LinkedList<View>();
    private OnItemSelectedListener onItemSelectedListener;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private LoadMoreListener loadMoreListener;
    private boolean dataChanged = false;

    private String logTag = "HorizontalListView";

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetState();
    }

    /**
     * Returns to offset 0 and builds a new Scroller and GestureDetector, which drops any fling in
     * progress.
     */
    private synchronized void resetState() {
        firstPosition = -1;
        lastPosition = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /**
     * onChanged keeps the scroll position by letting onLayout rebuild at the old offset, while
     * onInvalidated starts again from item 0.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            synchronized (HorizontalListView.this) {
                dataChanged = true;
            }
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            resetAndRelayout();
            invalidate();
            requestLayout();
        }
    };

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Unregistering from the previous adapter stops its changes from relaying out this view; the
     * list then restarts from item 0.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataSetObserver);
        resetAndRelayout();
    }

    private synchronized void resetAndRelayout(){
        resetState();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * viewPos -1 appends and 0 prepends; each child is measured at most as wide and tall as this
     * view, so no item is wider than one screen.
     */
    private void addAndMeasureChild(final View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        addViewInLayout(child, viewPos, params, true);

        final int itemWidth = getWidth();
        child.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (this.adapter == null) {
            return;
        }
        Logger2.log(logTag, "onLayout()  mDataChanged = "+dataChanged+" mNextX =" +nextX+ "mCurrentX = "+currentX);
        // Children are rebuilt from item 0 with currentX at 0, while nextX is set to the old
        // offset, so the resulting negative dx fills and shifts the new children back to where the
        // list was.
        if (dataChanged) {
            int oldCurrentX = currentX;
            resetState();
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }

        // While the scroller animates, its current position overrides any other target.
        if (this.scroller.computeScrollOffset()) {
            final int scrollx = scroller.getCurrX();
            nextX = scrollx;
        }

        // Clamping also stops the scroller, so a fling past either end ends there; with maxX 300,
        // a target of 350 becomes 300.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // For example, currentX 100 and nextX 140 give dx = -40, moving every child 40 pixels
        // left.
        int dx = currentX - nextX;
        Logger2.log(logTag, "onLayout()  mDataChanged = "+dataChanged+" mNextX =" +nextX+ " mCurrentX = "+currentX+" dx="+dx);
        // Removal runs first so its recycled views can feed the fill, and both use edges before
        // the shift plus dx; positionItems applies the shift last.
        removeOffscreenViews(dx);
        fillViews(dx);
        positionItems(dx);
        currentX = nextX;

        // Posting queues another layout pass, which reads the next scroller position; this repeats
        // each frame until the fling finishes or is clamped.
        if (!this.scroller.isFinished()) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    Logger2.log(logTag,"onLayout() mScroller.isFinished() mDataChanged = "+dataChanged+" mNextX =" +nextX+ "mCurrentX = "+currentX);
                    requestLayout();
                }
            });
        }
    }

    private void fillViews(int dx) {
        View rightChild = getChildAt(getChildCount() - 1);
        int rightEdge = 0;
        if (rightChild != null) {
            rightEdge = (rightChild.getRight());
        }
            fillListRight(rightEdge, dx);


        View leftChild = getChildAt(0);
        int leftEdge = 0;
        if (leftChild != null) {
            leftEdge = leftChild.getLeft();
        }
            fillListLeft(leftEdge, dx);
    }

    private void fillListRight(int rightEdge, final int dx) {
        // Adds items on the right until the shifted right edge reaches the view width or the
        // adapter runs out.
        while (rightEdge + dx < getWidth() && lastPosition < adapter.getCount()) {
            View child = adapter.getView(lastPosition, recycledViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();

            // maxX is total content width minus view width; with currentX 0, view width 480 and a
            // right edge of 1200 after the last item, maxX is 720.
            if (lastPosition == adapter.getCount() - 1) {
                maxX = currentX + rightEdge - getWidth();
            }

            // Content narrower than the view gives a negative value, which is raised to 0 so no
            // scrolling is possible.
            if (maxX < 0) {
                maxX = 0;
            }

            lastPosition++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx) {
        // Adds earlier items on the left while the shifted left edge still leaves a gap and an
        // earlier item exists.
        while (leftEdge + dx > 0 && firstPosition >= 0) {

            final View child = adapter.getView(firstPosition, recycledViews.poll(), this);
            addAndMeasureChild(child, 0);

            final int childMeasuredWidth = child.getMeasuredWidth();
            leftEdge -= childMeasuredWidth;
            firstPosition -= 1;
            // Each prepended child moves the start point left by its width, so positionItems
            // places it just before the previous first child.
            displayOffset -= childMeasuredWidth;
        }

    }

    private void removeOffscreenViews(int dx) {
        View child = getChildAt(0);
        // A child whose shifted right edge is at or left of 0 is invisible; displayOffset grows by
        // its width because the next child becomes first.
        while (child != null && child.getRight() + dx <= 0) {
            final int childMeasuredWidth = child.getMeasuredWidth();
            displayOffset += childMeasuredWidth;

            recycledViews.offer(child);
            removeViewInLayout(child);
            firstPosition += 1;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount()-1);
        // Children starting at or beyond the right edge are dropped; displayOffset is unaffected
        // since the first child stays.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycledViews.offer(child);
            removeViewInLayout(child);
            lastPosition -= 1;
            child = getChildAt(getChildCount()-1);
        }
    }


    /**
     * Children are placed left to right from displayOffset using measured widths, each with its
     * top at 0.
     */
    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            displayOffset += dx;
            int left = displayOffset;
            Logger2.log(logTag,"positionItems() getChildCount()= "+getChildCount());
            for (int index = 0; index < getChildCount(); index++) {
                View child = getChildAt(index);

                int childWidth = child.getMeasuredWidth();
                Logger2.log(logTag,"positionItems()  left="+left+" mDisplayOffset = "+displayOffset+" childWidth = "+childWidth);
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    /**
     * Animates from the current target to x; onLayout clamps the result to [0, maxX].
     */
    public synchronized void scrollToX(int x){
        scroller.startScroll(nextX, 0, x - nextX, 0);
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Children receive the event first, and the gesture detector sees every event as well;
        // either result counts as handled.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    protected boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (HorizontalListView.this) {
            // The velocity is negated because a leftward swipe must increase the offset; the fling
            // is bounded to [0, maxX].
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        // reached the end: ask the listener to load more items
        if (nextX >= maxX && loadMoreListener != null) {
            Logger2.log(logTag, "onFling()  bermCurrent = " + currentX + " mMaxX=" + maxX);
            loadMoreListener.onLoadMore();
            Logger2.log(logTag, "onFling()---- mIOnLoadMoreInfo.LoadMoreOnlinePlayerInfo()");
        } else {
            Logger2.log(logTag, "onFling()   not  load more info");
        }
        return true;
    }

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return handleDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return handleFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            synchronized(HorizontalListView.this){
                // distanceX is positive when the finger moves left, which increases the offset.
                nextX += (int)distanceX;
            }
            Logger2.log(logTag, " OnGestureListener onScroll()---- mCurrentX="+ currentX+"   mNextX = "+nextX);
            requestLayout();

            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A child at index i is adapter item firstPosition + 1 + i; with firstPosition 2, the
            // third child (i = 2) is item 5. Only the first child under the touch is reported.
            for(int i=0;i<getChildCount();i++){
                View child = getChildAt(i);
                if (isTouchInside(e, child)) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(HorizontalListView.this, child, firstPosition + 1 + i, adapter.getItemId(firstPosition + 1 + i));
                    }
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(HorizontalListView.this, child, firstPosition + 1 + i, adapter.getItemId(firstPosition + 1 + i));
                    }
                    break;
                }

            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (isTouchInside(e, child)) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(HorizontalListView.this, child, firstPosition + 1 + i, adapter.getItemId(i + (firstPosition + 1)));
                    }
                    break;
                }
            }
        }



        // Compares raw screen coordinates of the event with the child's on-screen rectangle, so
        // neither depends on this view's own position.
        private boolean isTouchInside(MotionEvent e, View child) {
            Rect clientRect = new Rect();
            int[] location = new int[2];
            child.getLocationOnScreen(location);
            int left = location[0];
            int right = left + child.getWidth();
            int top = location[1];
            int bottom = top + child.getHeight();
            clientRect.set(left, top, right, bottom);
            return clientRect.contains((int)e.getRawX(), (int)e.getRawY());
        }
    };

    /**
     * Stops any fling immediately so a touch halts scrolling; returning true lets the detector go
     * on to report scroll, fling and tap.
     */
    protected boolean handleDown(MotionEvent e) {
        scroller.forceFinished(true);
        return true;
    }

    /**
     * Called from handleFling when a fling starts at the end of the list.
     */
    public interface LoadMoreListener {
        void onLoadMore();

    }

    public void setIOnLoadMoreInfo(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }




}
