/*
 * Adds pull-to-refresh and load-more to an expandable list. Touch events drive a small state
 * machine in pullState, which moves through none, pull, release and refreshing. handleMove turns
 * finger travel into the header's top padding and switches states, and refreshViewByStatus swaps
 * the header's arrow and spinner images or animates the padding. Lifting the finger in the release
 * state calls RefreshListener.onRefresh. The scroll callbacks record the visible range, and an
 * idle stop at the last item calls onLoadMore once until finishLoadMore clears the flag. A
 * listener must be set with setInterface before either gesture reaches it, and each cycle is ended
 * with finishRefresh or finishLoadMore.
 */
package com.h3d.qqx5.ui.control;

import com.h3d.qqx5.utils.AnimationUtils;
import com.h3d.qqx5.utils.DensityUtil;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class MyExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	private String logTag = "MyExpandableListView";
	/**
	 * One past the index of the last visible item (first visible plus visible count), set in
	 * onScroll and compared with totalItemCount to detect the end of the list.
	 */
	private int lastVisibleItem;
	private int totalItemCount;
	/**
	 * True from the onLoadMore call until finishLoadMore, so only one load request is outstanding
	 * at a time.
	 */
	private boolean isLoadingMore;
	private RefreshListener listener;
	private View headerView;
	/**
	 * Index of the top visible row, updated by onScroll; a pull can only begin while it is 0, the
	 * header row.
	 */
	private int firstVisibleItem;
	/**
	 * Finger y at ACTION_DOWN, the origin that handleMove measures the pull distance from.
	 */
	private int startY;
	private ImageView headerArrowBefore;
	private ImageView headerArrowAfter;
	private ImageView headerRefreshingView;
	private ImageView footerLoadingMoreView;
	private ImageView footerLoadingNullView;
	private View footerView;
	/**
	 * Arguments for showFooter: NULL shows the empty-result image and LOADING shows the animated
	 * loading image.
	 */
	public static final int FOOTER_STATE_NULL = 1;
	public static final int FOOTER_STATE_LOADING = 2;
	private List<Integer> footerFrames;
	private int scrollState;

	public MyExpandableListView(Context context) {
		super(context);
	}

	public MyExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public MyExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Current pull-to-refresh state, one of the STATE_ constants; it starts at STATE_NONE (0).
	 */
	private int pullState;
	private static final int HIDE_DELAY_MS = 500;
	private static final int STATE_NONE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;
	/**
	 * Only 30% of the finger travel moves the header, so the header lags behind the finger.
	 */
	private static final float DRAG_RATIO = 0.3f;
	private static final int ANIM_DURATION = 200;
	/**
	 * Downward travel in pixels needed while in STATE_NONE before a pull starts.
	 */
	private static final int MIN_PULL_DISTANCE = 10;
	private boolean isDragging = false;
	/**
	 * Header height in px from 40 dp; a top padding of -headerHeight places the whole header above
	 * the visible list.
	 */
	private int headerHeight;
	private List<Integer> headerFrames = new ArrayList<Integer>();

	/**
	 * Inflates the header, hands its 16 spinner frames to GifAnimationManager, hides the header
	 * with a top padding of -headerHeight and attaches it through setHeaderVisible(true), which
	 * adds it only once.
	 */
	private void initViews(Context context) {
		headerView = View.inflate(context, R.layout.header_view, null);
		headerArrowBefore = (ImageView) headerView.findViewById(R.id.iv_before);
		headerArrowAfter = (ImageView) headerView.findViewById(R.id.iv_after);
		headerRefreshingView = (ImageView) headerView.findViewById(R.id.iv_refreshing);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan1);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan2);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan3);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan4);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan5);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan6);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan7);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan8);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan9);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan10);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan11);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan12);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan13);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan14);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan15);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan16);
		GifAnimationManager.getInstance().setPngGifToImageView(headerRefreshingView, headerFrames, 50, false, logTag);
		headerHeight = DensityUtil.dpToPx(40.0f);
		Log.d(logTag, "XXX headerHeight:    " + headerHeight);
		// 初始化的时候 headerRefreshing有高度但是不可见，用padding来控制，不是说type是STATE_normal, 所以要隐藏的时候 padding top设置为空高度

		setHeaderPadding(-headerHeight);

		setFocusable(true);

		setHeaderVisible(true);

	}

	/**
	 * 显示footerView
	 */
	public void showFooter(int state) {
		// Each call inflates and adds a new footer and repoints footerView at it, so removeFooter
		// detaches only the newest one.
		footerView = View.inflate(getContext(), R.layout.footer_view, null);

		footerLoadingMoreView = (ImageView) footerView.findViewById(R.id.iv_loading_more_ranking);
		footerLoadingNullView = (ImageView) footerView.findViewById(R.id.iv_loading_null);

		footerFrames = new ArrayList<Integer>();
		footerFrames.add(R.drawable.bg_jiazaiquan1);
		footerFrames.add(R.drawable.bg_jiazaiquan2);
		footerFrames.add(R.drawable.bg_jiazaiquan3);
		footerFrames.add(R.drawable.bg_jiazaiquan4);
		footerFrames.add(R.drawable.bg_jiazaiquan5);
		footerFrames.add(R.drawable.bg_jiazaiquan6);
		footerFrames.add(R.drawable.bg_jiazaiquan7);
		footerFrames.add(R.drawable.bg_jiazaiquan8);

		GifAnimationManager.getInstance().setPngGifToImageView(footerLoadingMoreView, footerFrames, 150, false, logTag);
		// A state other than the two constants leaves both images at their layout visibility.
		if (state == FOOTER_STATE_NULL) {
			footerLoadingMoreView.setVisibility(View.GONE);
			footerLoadingNullView.setVisibility(View.VISIBLE);
		} else if (state == FOOTER_STATE_LOADING) {
			footerLoadingMoreView.setVisibility(View.VISIBLE);
			footerLoadingNullView.setVisibility(View.GONE);
		}
		// Added as non-selectable, so the footer row does not act as a selectable list item.
		addFooterView(footerView, null, false);
	}

	/**
	 * 移除footerView
	 */
	public void removeFooter(boolean b) {
		// With false nothing is removed.
		if (b) {
			removeFooterView(footerView);
		}
	}

	/**
	 * Changes only the top padding; negative values slide the header up out of view, and the
	 * animations below move it the same way.
	 */
	private void setHeaderPadding(int topPadding) {
		headerView.setPadding(headerView.getPaddingLeft(), topPadding, headerView.getPaddingRight(), headerView.getPaddingBottom());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Events are only observed here; every event still reaches super at the end, so normal
		// list scrolling keeps working.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (firstVisibleItem == 0) {
				isDragging = true;
				startY = (int) ev.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			handleMove(ev);
			break;
		case MotionEvent.ACTION_UP:
			// Past the threshold the refresh starts; short of it the header animates back; in
			// STATE_REFRESHING nothing changes here.
			if (pullState == STATE_RELEASE) {
				pullState = STATE_REFRESHING;
				refreshViewByStatus();
				// Requires a listener set through setInterface.
				listener.onRefresh();
			} else if (pullState == STATE_PULL) {
				pullState = STATE_NONE;
				isDragging = false;
				refreshViewByStatus();
			} else if (pullState == STATE_NONE) {
				isDragging = false;
			}
			break;
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * Snaps the header back to -headerHeight with no animation.
	 */
	public void collapseHeader() {
		setHeaderPadding(-headerHeight);
	}

	/**
	 * If the user is still past the threshold (STATE_RELEASE), the header is only snapped closed
	 * and the state is kept. Otherwise the state resets to none and the close animation runs 500
	 * ms later on the UI handler, so the spinner stays visible until then.
	 */
	public void finishRefresh() {
		if (pullState == STATE_RELEASE) {
			collapseHeader();
		} else {
			pullState = STATE_NONE;
			isDragging = false;
			UiHandler.getInstance().postDelayed(HIDE_DELAY_MS, new Runnable() {
				public void run() {
					refreshViewByStatus();
				}
			});
		}
	}

	public void finishLoadMore() {
		// Clearing the flag lets the next idle stop at the bottom fire onLoadMore again.
		isLoadingMore = false;
		if (footerView != null) {
			footerView.findViewById(R.id.ly_footer_view).setVisibility(View.GONE);
		}
	}

	/**
	 * Maps pullState to the header: arrow images for PULL and RELEASE, and padding animations for
	 * NONE and REFRESHING.
	 */
	private void refreshViewByStatus() {
		if (headerView == null)
			return; // headerView is only inflated by the constructors that take attributes
		switch (pullState) {
		case STATE_NONE:
			animateOffsetToStartPosition();
			break;
		case STATE_PULL:
			headerRefreshingView.setVisibility(View.GONE);
			headerArrowAfter.setVisibility(View.GONE);
			headerArrowBefore.setVisibility(View.VISIBLE);
			break;
		case STATE_RELEASE:
			headerArrowBefore.setVisibility(View.GONE);
			headerRefreshingView.setVisibility(View.GONE);
			headerArrowAfter.setVisibility(View.VISIBLE);
			break;
		case STATE_REFRESHING:
			Logger2.log(logTag, "refreshViewByStatus:  REFRESHING");
			animateOffsetToRefreshingPosition();
			break;
		default:
			break;
		}
	}

	private boolean isHeaderEnabled = true;
	private boolean isHeaderAdded;

	private boolean handleMove(MotionEvent ev) {
		if (!isDragging || headerView == null)
			return false;

		boolean handled = false;
		// With headerHeight 80 px, a 100 px drag gives -80 + 30 = -50, so the header is still
		// partly hidden. From 264 px the value is -0.8, which the cast truncates toward zero to 0,
		// so the header is fully shown and the state flips to RELEASE.
		int deltaY = (int) ev.getY() - startY;
		// 手指下拉距离按比例换算成header的顶部padding
		int topPadding = (int) (-headerHeight + deltaY * DRAG_RATIO);
		Logger2.log(logTag, "topPadding:" + topPadding + "deltaY:" + deltaY + "startY:" + startY + " hheight: " + headerView.getMeasuredHeight());
		// With the header disabled the distance is still computed, but no state changes and the
		// move is reported as unhandled.
		if (!isHeaderEnabled)
			return handled;

		switch (pullState) {
		case STATE_NONE:
			// The first move past 10 px only switches to PULL and shows the arrow; the padding
			// starts following the finger on the next move.
			if (deltaY >= MIN_PULL_DISTANCE) {
				Logger2.log(logTag, "topPadding_case NONE");
				pullState = STATE_PULL;
				refreshViewByStatus();
			}
			break;
		case STATE_PULL:
			Logger2.log(logTag, "topPadding_case PULL");
			Logger2.log(logTag, "headerHeight:  " + headerHeight + "  scrollState  " + scrollState + " topPadding=" + topPadding);
			setHeaderPadding(topPadding);

			// A padding of 0 means the whole header is showing.
			if (topPadding >= 0) {
				Logger2.log(logTag, "topPadding_case PULL_if---------");

				pullState = STATE_RELEASE;
				refreshViewByStatus();
			}
			handled = true;
			break;
		case STATE_RELEASE:
			Logger2.log(logTag, " RELEASE  topPadding=" + topPadding);
			setHeaderPadding(topPadding);
			// Pushing back up above the threshold returns to PULL and its arrow.
			if (topPadding < 0) {
				pullState = STATE_PULL;
				refreshViewByStatus();
			}
			handled = true;
			break;
		}
		return handled;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d(logTag, "topPadding_case onScrollStateChanged scrollState:" + scrollState);
		MyExpandableListView.this.scrollState = scrollState;
		// The list is at the bottom when the last visible position equals the item count, e.g.
		// first 10 plus 5 visible equals 15 items, and this check applies only once scrolling has
		// come to rest.
		if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {

			if (footerView != null) {
				// Shows the footer's loading area again after finishLoadMore hid it.
				footerView.findViewById(R.id.ly_footer_view).setVisibility(View.VISIBLE);
			}
			// The flag blocks repeated onLoadMore calls until finishLoadMore.
			if (!isLoadingMore) {
				isLoadingMore = true;
				listener.onLoadMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		Log.d(logTag, "topPadding_case onScroll-----");
		this.firstVisibleItem = firstVisibleItem;
		lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	public void setInterface(RefreshListener listener) {
		this.listener = listener;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Registers the list as its own scroll listener on every measure pass, so scroll tracking
		// starts after the first measure and replaces any scroll listener set from outside.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setOnScrollListener(this);
	}

	/**
	 * 自定义listview 接口
	 * 
	 */
	public interface RefreshListener {
		public void onLoadMore();

		public void onRefresh();
	}

	/**
	 * Hiding only turns off pull handling in handleMove; the header view stays attached, and it is
	 * added at most once.
	 */
	public void setHeaderVisible(boolean visible) {
		if (visible) {
			if (!isHeaderAdded) {
				addHeaderView(headerView, null, false);
				isHeaderAdded = true;
			}
			isHeaderEnabled = true;
		} else {
			isHeaderEnabled = false;
			Logger2.log(logTag, "hide header");
		}
	}

	/**
	 * Animates the top padding from where the finger left it to 3 dp, so the header stays fully
	 * shown, and swaps the arrows for the spinner as the animation starts.
	 */
	private void animateOffsetToRefreshingPosition() {
		final int fromPadding = headerView.getPaddingTop();
		final int toPadding = DensityUtil.dpToPx(3.0f);
		Logger2.log(logTag, "(animateOffsetToRefreshingPosition) : fromPadding:" + fromPadding);
		Animator.AnimatorListener l = new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				headerArrowBefore.setVisibility(View.GONE);
				headerArrowAfter.setVisibility(View.GONE);
				headerRefreshingView.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animator animator) {
			}

			public void onAnimationEnd(Animator animator) {
			}

			public void onAnimationCancel(Animator animator) {
			}
		};
		AnimationUtils.animatePaddingTop(headerView, l, fromPadding, toPadding, ANIM_DURATION);
	}

	/**
	 * Animates the header back above the list; the spinner becomes invisible at the start and gone
	 * at the end.
	 */
	private void animateOffsetToStartPosition() {
		Animator.AnimatorListener listener = new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				headerArrowAfter.setVisibility(View.GONE);
				headerArrowBefore.setVisibility(View.GONE);
				headerRefreshingView.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				headerRefreshingView.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		};
		int from = headerView.getPaddingTop();
		// 把header整个收到列表上方
		int to = -(headerHeight + DensityUtil.dpToPx(3.0f) + DensityUtil.dpToPx(19.0f) / 2);
		Logger2.log(logTag, "animateOffsetToStartPosition() from=" + from + " to=" + to);
		AnimationUtils.animatePaddingTop(headerView, listener, from, to, ANIM_DURATION);

	}

}
