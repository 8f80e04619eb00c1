/*
 * Keeps a list of the adapter objects now instantiated, each with its page index; populate grows
 * and trims it to curItem plus or minus offscreenPageLimit, and onLayout places each child the
 * adapter matches to a tracked object at index times (page width + margin). Paging scrolls the
 * whole group so that scrollX = page × stride, moved either by the Scroller while settling
 * (computeScroll) or by the finger in handleTouch. Each scroll change is reported as
 * onPageScrolled with the page and fraction, and state moves between idle, dragging and settling
 * through setScrollState. The pager never adds children itself.
 */
package com.h3d.qqx5.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The app's horizontal pager. Its pages come from a {@link ViewPagerAdapter}: the pages within
 * the offscreen limit of the current one are instantiated, laid side by side and the current one
 * scrolled into view. A horizontal drag pages to the next or previous page once it has passed the
 * turn-page fraction of the width (or was flung); {@link OnPageChangeListener} hears about it.
 */
public class HViewPager extends ViewGroup {

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;

	private static final int SCROLL_DURATION_MS = 300;
	private static final float DEFAULT_TURN_PAGE_PERCENT = 0.3F;

	/**
	 * Pairs an adapter object with its page index; dataSetChanged may change the index.
	 */
	private static class ItemInfo {
		Object object;
		int position;

		ItemInfo(Object object, int position) {
			this.object = object;
			this.position = position;
		}
	}

	/**
	 * Order carries no meaning; lookups scan the whole list.
	 */
	private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
	private ViewPagerAdapter adapter;
	private int curItem;
	/**
	 * At least 1, so with the default three pages around the current one stay instantiated.
	 */
	private int offscreenPageLimit = 1;
	private int pageMargin;
	private boolean smoothScroll = true;
	private float turnPagePercent = DEFAULT_TURN_PAGE_PERCENT;
	private boolean isFirstEnterFragment;
	private boolean needTryCatchForOnTouch;
	private boolean isNeedHorizonScreen;
	private OnPageChangeListener onPageChangeListener;
	/**
	 * The last state reported, so repeats are not sent again.
	 */
	private int scrollState = SCROLL_STATE_IDLE;

	private final Scroller scroller;
	private final int touchSlop;
	private final int minFlingVelocity;
	/**
	 * Obtained on the first touch in handleTouch and recycled in endTouch.
	 */
	private VelocityTracker velocityTracker;
	/**
	 * downX and downY mark where the gesture began, for the slop test; lastX is the previous x,
	 * for step-by-step scrolling.
	 */
	private float downX;
	private float downY;
	private float lastX;
	private boolean dragging;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataSetChanged();
		}
	};

	public HViewPager(Context context) {
		this(context, null);
	}

	public HViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		// Four times the system minimum, so a slow flick is judged by distance and not by speed.
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
		setWillNotDraw(false);
	}

	public void setAdapter(ViewPagerAdapter newAdapter) {
		// The old adapter's pages are all destroyed in one update and the scroll reset before the
		// new adapter is used.
		if (adapter != null) {
			adapter.setObserver(null);
			adapter.startUpdate(this);
			for (ItemInfo ii : items) {
				adapter.destroyItem(this, ii.position, ii.object);
			}
			adapter.finishUpdate(this);
			items.clear();
			curItem = 0;
			scrollTo(0, 0);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.setObserver(observer);
			populate();
		}
	}

	public ViewPagerAdapter getAdapter() {
		return adapter;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		onPageChangeListener = listener;
	}

	public int getCurrentItem() {
		return curItem;
	}

	public void setCurrentItem(int item) {
		setCurrentItem(item, smoothScroll && !isFirstEnterFragment);
	}

	public void setCurrentItem(int item, boolean smooth) {
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}
		// Clamped to the adapter's range: with 5 pages, 7 becomes 4 and -1 becomes 0.
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		boolean changed = item != curItem;
		curItem = item;
		// Pages around the new item are instantiated before listeners hear of it and before the
		// scroll starts.
		populate();
		if (changed && onPageChangeListener != null) {
			onPageChangeListener.onPageSelected(item);
		}
		// Scrolls even when the item is unchanged, which is how settle and a cancel snap back to
		// the page.
		scrollToItem(item, smooth);
	}

	public void setOffscreenPageLimit(int limit) {
		// Values below 1 are raised to 1.
		offscreenPageLimit = Math.max(1, limit);
		populate();
	}

	public int getOffscreenPageLimit() {
		return offscreenPageLimit;
	}

	public void setPageMargin(int marginPixels) {
		pageMargin = marginPixels;
		// The stride changes, and onLayout then scrolls back to curItem at the new stride.
		requestLayout();
	}

	/** Whether setCurrentItem(int) scrolls to the page or jumps there. */
	public void setSmoothScroll(boolean smoothScroll) {
		this.smoothScroll = smoothScroll;
	}

	/** The part of the width a drag must pass to turn the page (0.5: half the page). */
	public void setTurnPagePercent(float percent) {
		turnPagePercent = percent;
	}

	/** While set (the screen is being entered), setCurrentItem(int) jumps to the page without scrolling. */
	public void setIsFirstEnterFragment(boolean isFirstEnterFragment) {
		this.isFirstEnterFragment = isFirstEnterFragment;
	}

	/** When set, a touch event the pager can't handle (a stale pointer) is dropped instead of thrown. */
	public void setNeedTryCatchForOnTouch(boolean needTryCatchForOnTouch) {
		this.needTryCatchForOnTouch = needTryCatchForOnTouch;
	}

	/** When set, only a clearly horizontal drag (twice as wide as high) turns the page. */
	public void setIsNeedHorizonScreen(boolean isNeedHorizonScreen) {
		this.isNeedHorizonScreen = isNeedHorizonScreen;
	}

	private int pageWidth() {
		// Inner width; 0 before the first measure.
		return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
	}

	private int pageStride() {
		return pageWidth() + pageMargin;
	}

	private ItemInfo infoForPosition(int position) {
		for (ItemInfo ii : items) {
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	private ItemInfo infoForChild(View child) {
		for (ItemInfo ii : items) {
			if (adapter.isViewFromObject(child, ii.object)) {
				return ii;
			}
		}
		return null;
	}

	/** Instantiates the pages within the offscreen limit of the current one and drops the others. */
	void populate() {
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		// Example: curItem 5, limit 1 and 6 pages give start 4 and end 5.
		int start = Math.max(0, curItem - offscreenPageLimit);
		int end = Math.min(count - 1, curItem + offscreenPageLimit);
		adapter.startUpdate(this);
		// Pages outside the window are destroyed before missing ones are made.
		for (Iterator<ItemInfo> it = items.iterator(); it.hasNext();) {
			ItemInfo ii = it.next();
			if (ii.position < start || ii.position > end) {
				adapter.destroyItem(this, ii.position, ii.object);
				it.remove();
			}
		}
		for (int position = start; position <= end; position++) {
			// Only missing positions are instantiated; pages already present are kept.
			if (infoForPosition(position) == null) {
				items.add(new ItemInfo(adapter.instantiateItem(this, position), position));
			}
		}
		ItemInfo current = infoForPosition(curItem);
		if (current != null) {
			// Skipped when the current page has no item, e.g. with no pages.
			adapter.setPrimaryItem(this, curItem, current.object);
		}
		adapter.finishUpdate(this);
		requestLayout();
	}

	/**
	 * Asks the adapter where each object went: unchanged keeps it, POSITION_NONE destroys it, any
	 * other value moves it to that index.
	 */
	private void dataSetChanged() {
		adapter.startUpdate(this);
		for (Iterator<ItemInfo> it = items.iterator(); it.hasNext();) {
			ItemInfo ii = it.next();
			int newPosition = adapter.getItemPosition(ii.object);
			if (newPosition == ViewPagerAdapter.POSITION_UNCHANGED) {
				continue;
			}
			if (newPosition == ViewPagerAdapter.POSITION_NONE) {
				adapter.destroyItem(this, ii.position, ii.object);
				it.remove();
			} else {
				ii.position = newPosition;
			}
		}
		adapter.finishUpdate(this);
		// Clamps curItem to the new count; an empty adapter gives 0.
		curItem = Math.max(0, Math.min(curItem, adapter.getCount() - 1));
		populate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the size the parent offers; the children do not affect it.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		// Every page is measured to exactly the inner width and height.
		int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, pageWidth()), MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(
				Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(childWidth, childHeight);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo ii = adapter == null ? null : infoForChild(child);
			// A child that matches no tracked object is not laid out.
			if (child.getVisibility() == GONE || ii == null) {
				continue;
			}
			// Example: page 2, width 1000, margin 20 and no padding give a left edge of 2040.
			int left = getPaddingLeft() + ii.position * pageStride();
			child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
		}
		// Snaps to curItem only with no animation or drag running, so a relayout in mid-scroll
		// does not cut it short.
		if (scroller.isFinished() && !dragging) {
			scrollTo(curItem * pageStride(), 0);
		}
	}

	private void scrollToItem(int item, boolean smooth) {
		int destX = item * pageStride();
		// Jumps instead when not yet measured or already at the target.
		if (smooth && getMeasuredWidth() > 0 && destX != getScrollX()) {
			scroller.startScroll(getScrollX(), 0, destX - getScrollX(), 0, SCROLL_DURATION_MS);
			setScrollState(SCROLL_STATE_SETTLING);
			postInvalidateOnAnimation();
		} else {
			scroller.abortAnimation();
			scrollTo(destX, 0);
			// A jump reports one scroll event and goes straight to idle.
			pageScrolled(destX);
			setScrollState(SCROLL_STATE_IDLE);
		}
	}

	@Override
	public void computeScroll() {
		// Each frame moves to the Scroller's position and reports it, and goes idle once the
		// animation ends.
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			pageScrolled(scroller.getCurrX());
			if (scroller.isFinished()) {
				setScrollState(SCROLL_STATE_IDLE);
			} else {
				postInvalidateOnAnimation();
			}
		}
	}

	private void pageScrolled(int scrollX) {
		int stride = pageStride();
		if (onPageChangeListener == null || stride <= 0) {
			return;
		}
		// Example: scrollX 1530 with stride 1020 gives page 1, 510 pixels and fraction 0.5.
		int position = scrollX / stride;
		int offsetPixels = scrollX - position * stride;
		onPageChangeListener.onPageScrolled(position, (float) offsetPixels / stride, offsetPixels);
	}

	private void setScrollState(int state) {
		if (scrollState == state) {
			return;
		}
		scrollState = state;
		if (onPageChangeListener != null) {
			onPageChangeListener.onPageScrollStateChanged(state);
		}
	}

	private boolean startsDrag(float x, float y) {
		float dx = Math.abs(x - downX);
		float dy = Math.abs(y - downY);
		// Example: with a slop of 16, moving 30 across and 20 down starts a drag, but in
		// horizontal mode it does not, since 30 is not above 40.
		return dx > touchSlop && dx > dy * (isNeedHorizonScreen ? 2 : 1);
	}

	private void beginDrag() {
		dragging = true;
		ViewParent parent = getParent();
		if (parent != null) {
			// Keeps the parent from taking the rest of the gesture.
			parent.requestDisallowInterceptTouchEvent(true);
		}
		setScrollState(SCROLL_STATE_DRAGGING);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return interceptTouch(ev);
		} catch (IllegalArgumentException e) {
			if (!needTryCatchForOnTouch) {
				throw e;
			}
			return false;
		}
	}

	private boolean interceptTouch(MotionEvent ev) {
		// With a single page the pager never intercepts, so the children get every touch.
		if (adapter == null || adapter.getCount() <= 1) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			// A touch during a settle stops the animation and starts a drag at once, catching the
			// page where it is.
			dragging = !scroller.isFinished();
			if (dragging) {
				scroller.abortAnimation();
				beginDrag();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && startsDrag(ev.getX(), ev.getY())) {
				lastX = ev.getX();
				beginDrag();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		default:
			break;
		}
		// Returning true steals the gesture from the child, and the rest goes to onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return handleTouch(ev);
		} catch (IllegalArgumentException e) {
			if (!needTryCatchForOnTouch) {
				throw e;
			}
			return false;
		}
	}

	private boolean handleTouch(MotionEvent ev) {
		if (adapter == null || adapter.getCount() <= 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			downX = lastX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag can also begin here when no child took the down event.
			if (!dragging && startsDrag(ev.getX(), ev.getY())) {
				lastX = ev.getX();
				beginDrag();
			}
			if (dragging) {
				// The scroll is kept between 0 and the start of the last page.
				int maxX = (adapter.getCount() - 1) * pageStride();
				// Moving the finger left raises scrollX: scrollX 500, lastX 300 and x 280 give
				// 520.
				int newX = (int) Math.max(0, Math.min(maxX, getScrollX() + lastX - ev.getX()));
				lastX = ev.getX();
				scrollTo(newX, 0);
				pageScrolled(newX);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				// Pixels per second; a negative value means the finger moved left.
				velocityTracker.computeCurrentVelocity(1000);
				settle((int) velocityTracker.getXVelocity());
			}
			endTouch();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// A cancelled drag returns to the current page.
				setCurrentItem(curItem, true);
			}
			endTouch();
			break;
		default:
			break;
		}
		// Once there are pages, every event is consumed, so the pager keeps getting the gesture.
		return true;
	}

	/** Picks the page a drag ends on: a fling pages on; else the page whose share passed the turn fraction. */
	private void settle(int velocityX) {
		int stride = pageStride();
		if (stride <= 0) {
			return;
		}
		// base is the page at the left of the viewport and offset the fraction moved past it.
		int base = getScrollX() / stride;
		float offset = (float) (getScrollX() - base * stride) / stride;
		int target;
		if (Math.abs(velocityX) > minFlingVelocity) {
			// A fast leftward fling goes to the next page, a rightward one to base.
			target = velocityX < 0 ? base + 1 : base;
		} else if (getScrollX() > curItem * stride) {
			// Dragged toward a later page, it turns once past the fraction: stride 1000, curItem 2
			// and scrollX 2350 give offset 0.35, above 0.3, so page 3.
			target = offset > turnPagePercent ? base + 1 : base;
		} else {
			// Dragged toward an earlier page, it turns once past the fraction from the other side:
			// scrollX 1650 gives offset 0.65, below 0.7, so page 1; at 1750 it stays on 2.
			target = offset < 1 - turnPagePercent ? base : base + 1;
		}
		// A target past the last page, e.g. a fling at the end, is clamped by setCurrentItem.
		setCurrentItem(target, true);
	}

	private void endTouch() {
		dragging = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
}
