/*
 * Wraps a GridViewWithHeaderAndFooter or a ScrollView and turns vertical drags at its top or
 * bottom edge into pull-to-refresh and load-more, by changing the grid's top or bottom layout
 * margin. onInterceptTouchEvent measures the drag from ACTION_DOWN and asks shouldIntercept, which
 * sets pullDirection. onTouchEvent then moves the margin through prepareHeaderRefresh or
 * prepareFooterRefresh, and on release either starts a header refresh or moves the margin back.
 * headerState, footerState and refreshMillis hold a refresh until the owner calls
 * onHeaderRefreshComplete or onFooterRefreshComplete. initHeader and initFooter must run before
 * any drag reaches these paths.
 */
package com.h3d.qqx5.ui.control;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.utils.AnimationUtils;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>下拉刷新布局view</h1>
 */
public class PullToRefreshView extends RelativeLayout {
	
	private static final String TAG = "PullToRefreshView";
	
	/**
	 * Receives refreshMillis: the start time when startHeaderRefresh began the refresh, otherwise
	 * whatever it last held, which is 0 after any accepted completion.
	 */
	public interface OnHeaderRefreshListener {

		void onHeaderRefresh(PullToRefreshView view, long millions);
	}

	public interface OnFooterRefreshListener {

		void onFooterRefresh(PullToRefreshView view);
	}

	/**
	 * 下拉状态
	 */
	private static final int STATE_NORMAL = 2;
	/**
	 * 释放即可刷新的状态
	 */
	private static final int STATE_RELEASE = 3;
	/**
	 * 正在刷新的状态
	 */
	private static final int STATE_REFRESHING = 4;

	/**
	 * 上拉（底部）方向
	 */
	private static final int DIRECTION_FOOTER = 0;
	/**
	 * 下拉（头部）方向
	 */
	private static final int DIRECTION_HEADER = 1;

	/**
	 * 上下文
	 */
	private Context context = null;
	/**
	 * 头标
	 */
	private View headerView;
	/**
	 * 脚注
	 */
	private View footerView;

	/**
	 * AdapterView的
	 */
	private GridViewWithHeaderAndFooter adapterView;
	/**
	 * ScrollView单位
	 */
	private ScrollView scrollView;
	/**
	 * 下拉提示图标
	 */
	private ImageView beforeIcon;
	/**
	 * 释放提示图标
	 */
	private ImageView afterIcon;
	/**
	 * 数据刷新
	 */
	private ImageView refreshingIcon;

	/**
	 * 数据加载更多
	 */
	private ImageView loadingIcon;
	/**
	 * 上一次触摸的Y坐标
	 */
	private int lastTouchY;

	/**
	 * 头部和底部的默认高度
	 */
	private int headerDefaultHeight;
	private int footerDefaultHeight;
	/**
	 * 拉动方向
	 */
	private int pullDirection;

	/**
	 * -1 means unset. initData runs in the constructor, so the 42dp and 48dp defaults are always
	 * applied first, and the setters can only override them afterwards.
	 */
	private int outHeaderViewHeight = -1;
	private int outFooterViewHeight = -1;

	private int defaultOffset = 0;

	/** 头部和加载动画帧 */
	private List<Integer> headerFrames = new ArrayList<Integer>();
	private List<Integer> footerFrames;

	/**
	 * 头部和底部的刷新状态
	 */
	private int headerState;
	/**
	 * footerState stays STATE_REFRESHING from startFooterRefreshing until onFooterRefreshComplete.
	 * While either state is STATE_REFRESHING, shouldIntercept claims no drag.
	 */
	private int footerState;

	/**
	 * Header refresh token: set by startHeaderRefresh and cleared to 0 by an accepted
	 * onHeaderRefreshComplete.
	 */
	long refreshMillis = 0;

	private final static int ANIM_DURATION = 200;// 头部的动画持续时间

	/** 刷新监听 */
	private OnFooterRefreshListener footerListener;
	private OnHeaderRefreshListener headerListener;

	// 判断是头未头部还是尾部最小开始拦截距离
	public static final int MOVE_MIN_DISTANCE = 20;

	/** 构造器 */
	public PullToRefreshView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		initData();

	}

	private void initData() {
		if (outHeaderViewHeight == -1) {
			outHeaderViewHeight = DensityUtil.dpToPx(42.0F);
		}
		if (outFooterViewHeight == -1) {
			outFooterViewHeight = DensityUtil.dpToPx(48.0F);
		}
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan1);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan2);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan3);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan4);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan5);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan6);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan7);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan8);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan10);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan11);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan12);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan13);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan14);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan15);
		headerFrames.add(R.drawable.bg_maikefengxuanzhuan16);

		footerFrames = new ArrayList<Integer>();
		footerFrames.add(R.drawable.bg_jiazaiquan1);
		footerFrames.add(R.drawable.bg_jiazaiquan2);
		footerFrames.add(R.drawable.bg_jiazaiquan3);
		footerFrames.add(R.drawable.bg_jiazaiquan4);
		footerFrames.add(R.drawable.bg_jiazaiquan5);
		footerFrames.add(R.drawable.bg_jiazaiquan6);
		footerFrames.add(R.drawable.bg_jiazaiquan7);
		footerFrames.add(R.drawable.bg_jiazaiquan8);
	}

	public void setOutHeaderViewHeight(int headerViewHeight) {
		outHeaderViewHeight = headerViewHeight;
	}

	public void setOutFooterViewHeight(int footerViewHeight) {
		outFooterViewHeight = footerViewHeight;
	}

	/**
	 * The top margin the grid returns to when idle. Example: with blankTopHeader and both heights
	 * at the 42dp default, this is 0; a larger outHeaderViewHeight leaves the difference as blank
	 * space above the list. Without blankTopHeader it is always 0.
	 */
	public int getHeaderViewHeightDefaultMarginTop() {

		int ret = 0;

		if (blankTopHeader) {
			ret = outHeaderViewHeight - headerDefaultHeight;
		}

		return ret;
	}

	/**
	 * Unlike the header version, this ignores blankBottomFoot. footerDefaultHeight stays 0 if
	 * initFooter found no footer, and then the result is outFooterViewHeight itself.
	 */
	public int getFooterViewHeightDefaultMarginBottom() {

		return outFooterViewHeight - footerDefaultHeight;
	}

	/**
	 * Must run before any header drag or refresh, because those paths dereference the three icons
	 * and use headerDefaultHeight.
	 */
	public void initHeader() {
		headerView = adapterView.getHeaderView();
		headerView.setId(999999);
		beforeIcon = (ImageView) headerView.findViewById(R.id.iv_before);
		afterIcon = (ImageView) headerView.findViewById(R.id.iv_after);
		refreshingIcon = (ImageView) headerView.findViewById(R.id.iv_refreshing);

		headerDefaultHeight = DensityUtil.dpToPx(42.0F);
	}

	public void hideHeader() {
		headerView.setVisibility(GONE);
	}

	/**
	 * When the grid has no footer view, loadingIcon stays null and footerDefaultHeight stays 0.
	 */
	public void initFooter() {
		footerView = adapterView.getFooterView();
		if (footerView != null) {
			loadingIcon = (ImageView) footerView.findViewById(R.id.iv_loading_more);
			measureView(footerView);
			footerDefaultHeight = DensityUtil.dpToPx(48.0F);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children exist only after inflation, so the scrollable child is found here; a view built
		// in code gets no such call and has neither child set.
		findScrollableChild();
	}

	/**
	 * 查找中存在AdapterView| ScrollView
	 */
	private void findScrollableChild() {
		// Only a layout with zero children fails this check.
		final int ChildCount = getChildCount();
		if (ChildCount < 1) {
			throw new IllegalArgumentException("This layout must contain 3 child views,"
					+ "and AdapterView or ScrollView must in the second position!");
		}

		View child = null;
		for (int i = 0; i < ChildCount; i++) {
			child = getChildAt(i);
			// Any AdapterView child is cast to GridViewWithHeaderAndFooter, so other AdapterView
			// types cannot be used. With several matches, the last one wins.
			if (child instanceof AdapterView<?>) {
				adapterView = (GridViewWithHeaderAndFooter) child;
			}
			if (child instanceof ScrollView) {
				scrollView = (ScrollView) child;
			}
		}
		// 必须包含AdapterView或ScrollView作为子布局
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
		}
	}

	/**
	 * Measures without a parent size: the height spec is EXACTLY for a positive fixed layout
	 * height, otherwise UNSPECIFIED, so the child reports its natural height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Uses raw screen Y. lastTouchY is updated only on ACTION_DOWN here, so deltaY during
		// interception is the total drag since the finger went down. Example: down at 500, a move
		// to 515 (delta 15) is not claimed, and a move to 530 (delta 30) can be.
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - lastTouchY;
			Logger2.log(TAG, "!mAdapterView.canPullUp()_deltaY:" + deltaY + "---moveMinNumer:" + MOVE_MIN_DISTANCE);
			if (shouldIntercept(deltaY)) {
				Logger2.log(TAG, "!mAdapterView.canPullUp():isRefreshViewScroll-true");
				return true;
			}

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			break;
		}
		return false;
	}

	/**
	 * With these set (the default), the pulled space is left blank, and showHeaderView and
	 * hideHeaderView leave the grid's header view alone.
	 */
	private boolean blankTopHeader = true;
	private boolean blankBottomFoot = true;

	public void setBlankTopHeandView(boolean blankTop){
		blankTopHeader = blankTop;
	}

	public void setBlankBottomFootView(boolean blankBottom) {
		blankBottomFoot = blankBottom;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Logger2.log(TAG, "mAdapterView.canPullUp()_onTouchEvent.getAction():" + ev.getAction());
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			// Once a drag is claimed, moves are measured per event. On the first move lastTouchY
			// still holds the down position, so that step includes the distance covered before
			// interception. pullDirection starts at 0, which equals DIRECTION_FOOTER, until
			// shouldIntercept sets it.
			int deltaY = y - lastTouchY;
			if (pullDirection == DIRECTION_HEADER) {
				prepareHeaderRefresh(deltaY);
			} else if (pullDirection == DIRECTION_FOOTER) {
				prepareFooterRefresh(deltaY);
			}
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pullDirection == DIRECTION_HEADER) {
				// Without blankTopHeader 42dp is added before comparing with headerDefaultHeight.
				// Example with a blank header and dpToPx giving 84px for 42dp: a release at margin
				// 90 starts a refresh, and a release at 60 animates back to the default margin.
				int top = 0;

				if (blankTopHeader) {
					top = getHeaderTopMargin();
				} else {
					top = getHeaderTopMargin() + DensityUtil.dpToPx(42.0F);
				}

				if (top >= headerDefaultHeight) {
					startHeaderRefreshing(false);
				}
				else {
					animateHeaderTo(getHeaderViewHeightDefaultMarginTop(),false);

					hideHeaderView();

					beforeIcon.setVisibility(View.GONE);
					afterIcon.setVisibility(View.GONE);
					refreshingIcon.setVisibility(View.GONE);
				}
			} else if (pullDirection == DIRECTION_FOOTER && footerState == STATE_REFRESHING) {
				setFooterBottomMargin(footerDefaultHeight);
			} else if (pullDirection == DIRECTION_FOOTER) {
				setFooterBottomMargin(getFooterViewHeightDefaultMarginBottom());
			}
			break;
		}
		// super.onTouchEvent still receives every event after this handling.
		return super.onTouchEvent(ev);
	}

	/** 不拦截条件是否满足 */
	private boolean shouldIntercept(int deltaY) {
		// No drag is claimed while either end is refreshing, so a new drag cannot change state in
		// the middle of a refresh.
		boolean ret = false;

		if (!(headerState == STATE_REFRESHING) && !(footerState == STATE_REFRESHING)) {
			if (adapterView != null) {
				Logger2.log(TAG, "mAdapterView.getBottom():" + adapterView.getBottom());
				
				// Moves within MOVE_MIN_DISTANCE are left to the grid, which is given the down
				// position through setLastTouchY.
				if (Math.abs(deltaY) <= MOVE_MIN_DISTANCE) {
					Logger2.log(TAG, "!mAdapterView.canPullUp()_Math.abs(deltaY) <= moveMinNumer");
					adapterView.setLastTouchY(lastTouchY);
				
					return ret;
				}
				if (deltaY > 0) {
					// 向下拉
					View child = adapterView.getChildAt(0);
					if (child == null) {
						// 如果mAdapterView中没有数据,不拦截
						return ret;
					}

					boolean isShouldPullDown = false;
					int firstVisibleIndex = adapterView.getFirstVisiblePosition();
					int childTop = child.getTop();
					int padingTop = adapterView.getPaddingTop();
					// The list counts as at its top when the first visible position is 0 and that
					// child's top is either exactly outHeaderViewHeight or within 8px of the
					// grid's top padding.
					if ((firstVisibleIndex == 0 && child.getTop() == outHeaderViewHeight)
							|| (firstVisibleIndex == 0 && Math.abs(child.getTop() - adapterView.getPaddingTop()) <= 8)) {
						isShouldPullDown = true;
					}

					Logger2.log(TAG, "!mAdapterView.canPullUp():isRefreshViewScroll-true-1_firstVisiblePosition:"
							+ firstVisibleIndex + "---top:" + childTop + "---padding:" + padingTop);

					if (isShouldPullDown) {
						// 当mAdapterView在最顶部时才可以下拉刷新
						pullDirection = DIRECTION_HEADER;
						return true;
					}
				} else if (deltaY < 0) {
					// 向上拉
					View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
					if (lastChild == null) {
						// 如果mAdapterView中没有数据,不拦截
						return ret;
					}

					// parentBottom is the larger of the grid's bottom and this layout's height.
					// The list counts as at its end when the last item is visible and its bottom,
					// less 126px when blankBottomFoot is off, does not pass parentBottom.
					int parentBottom = adapterView.getBottom() > getHeight() ? adapterView.getBottom() : getHeight();

					int top;
					if (!blankBottomFoot) {
						top = lastChild.getBottom() - 126;
					} else {
						top = lastChild.getBottom();
					}

					boolean isShouldPullUp = (top <= parentBottom && (adapterView.getLastVisiblePosition() == adapterView
							.getCount() - 1));

					if (isShouldPullUp) {
						// 最后一个子view的Bottom小于父View的高度说明mAdapterView的数据没有填满父
						// view,
						// 等于父View的高度说明mAdapterView已经滑动到最后
						pullDirection = DIRECTION_FOOTER;
						return true;
					}
				}
			}
			// This test runs even after the grid test declined, and it needs no minimum distance.
			// A downward move at scroll 0 is claimed, and so is an upward move once the content's
			// measured height fits within the layout height plus the scroll.
			if (scrollView != null) {
				View child = scrollView.getChildAt(0);
				if (deltaY > 0 && scrollView.getScrollY() == 0) {
					// 滑到顶部了
					pullDirection = DIRECTION_HEADER;
					ret = true;
				} else if (deltaY < 0 && child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
					pullDirection = DIRECTION_FOOTER;
					ret = true;
				}
			}
		}
		return ret;
	}

	/**
	 * 头的准备来更新
	 */
	private void prepareHeaderRefresh(int deltaY) {

		Logger2.log(TAG, "headerPrepareToRefresh:" + "mAdapterView.getBottom():" + adapterView.getBottom());
		// top is the new top margin. Crossing outHeaderViewHeight switches to the release icon,
		// once per crossing. Falling back between the idle margin and that height returns to the
		// pull icon and STATE_NORMAL.
		int top = moveHeader(deltaY);
		if (top >= outHeaderViewHeight && headerState != STATE_RELEASE) {
			Logger2.log(TAG, "headerPrepareToRefresh_RELEASE_TO_REFRESH");
			showHeaderView();
			beforeIcon.setVisibility(View.GONE);
			afterIcon.setVisibility(View.VISIBLE);
			refreshingIcon.setVisibility(View.GONE);
			headerState = STATE_RELEASE;
		} else if (top > getHeaderViewHeightDefaultMarginTop() && top < outHeaderViewHeight) {
			Logger2.log(TAG, "headerPrepareToRefresh_PULL_TO_REFRESH");
			showHeaderView();
			beforeIcon.setVisibility(View.VISIBLE);
			afterIcon.setVisibility(View.GONE);
			refreshingIcon.setVisibility(View.GONE);
			headerState = STATE_NORMAL;
		}

	}

	/**
	 * 准备footer更新
	 */
	private void prepareFooterRefresh(int deltaY) {
		Logger2.log(TAG, "footerPrepareToRefresh:" + "mAdapterView.getBottom():" + adapterView.getBottom()
				+ "---mAdapterView.canPullUp():" + adapterView.canPullUp());
		// Nothing moves unless the grid reports canPullUp.
		if (adapterView.canPullUp()) {
			int bottom = moveFooter(deltaY);
			if (footerState == STATE_REFRESHING) {
				adapterView.scrollToBottom(0);
				invalidate();
			}
			// Loading starts during the drag, not on release. With blankBottomFoot the bottom
			// margin must first reach footerDefaultHeight; at 96px that takes about 320px of
			// finger travel from 0, given the 0.3 factor. Without it, the first move starts
			// loading.
			if (footerState != STATE_REFRESHING && footerState != STATE_RELEASE) {
				Logger2.log(TAG, "footerPrepareToRefresh_RELEASE_TO_REFRESH");
				if (blankBottomFoot) {
					if (Math.abs(bottom) >= footerDefaultHeight) {
						loadingIcon.setVisibility(View.VISIBLE);
						startFooterRefreshing();
					}
				} else {
					loadingIcon.setVisibility(View.VISIBLE);
					startFooterRefreshing();
				}
			}
		}
	}

	private int moveHeader(int deta) {
		RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) adapterView.getLayoutParams();
		// The margin moves by 0.3 of the finger delta and is truncated on each event. Example:
		// margin 10 and delta 40 give 22; delta 3 gives 10.9, kept as 10, so a move under 4px does
		// not shift a non-negative margin.
		float pull_FACTOR = 0.3f;
		float margin = headerLayoutParams.topMargin;
		margin = margin + deta * pull_FACTOR;

		int t = (int) margin;
		if (deta > 0 && pullDirection == DIRECTION_FOOTER && Math.abs(headerLayoutParams.topMargin) <= headerDefaultHeight) {

		} else {
			headerLayoutParams.topMargin = t;
			adapterView.setLayoutParams(headerLayoutParams);
			invalidate();
		}

		return headerLayoutParams.topMargin;
	}

	/**
	 * An upward move (negative delta) grows the bottom margin by 0.3 of the distance, truncated,
	 * with no limit applied.
	 */
	private int moveFooter(int deta) {
		RelativeLayout.LayoutParams footLayoutParams = (RelativeLayout.LayoutParams) adapterView.getLayoutParams();
		float pull_FACTOR = 0.3f;
		float margin = footLayoutParams.bottomMargin;
		margin = margin - deta * pull_FACTOR;

		int b = (int) margin;

		footLayoutParams.bottomMargin = b;
		adapterView.setLayoutParams(footLayoutParams);
		invalidate();
		return footLayoutParams.bottomMargin;
	}

	private void startHeaderRefreshing(boolean flag) {

		// Runs for both a drag release and startHeaderRefresh. The frame animation starts only if
		// refreshingIcon is not already visible, so a repeat call does not restart it. The
		// listener fires only when the margin animation to outHeaderViewHeight ends.
		Logger2.log(TAG, "headerRefreshing");
		headerState = STATE_REFRESHING;
		showHeaderView();
		beforeIcon.setVisibility(View.GONE);
		afterIcon.setVisibility(View.GONE);
		if (refreshingIcon.getVisibility() != View.VISIBLE) {
			refreshingIcon.setVisibility(View.VISIBLE);
			boolean isSameList = false;
			GifAnimationManager.getInstance().setPngGifToImageView(refreshingIcon, headerFrames, 50, isSameList,
					"PullToRefreshView");
		}

		animateHeaderTo(outHeaderViewHeight,true);
	}

	private void showHeaderView(){
		if (!blankTopHeader) {
			headerView.setVisibility(View.VISIBLE);
		}
	}

	private void hideHeaderView(){
		if (!blankTopHeader) {
			headerView.setVisibility(View.GONE);
		}
	}

	/**
	 * 开始更新
	 */
	public boolean startHeaderRefresh() {

		// This timestamp is the token passed to onHeaderRefresh, and it must come back through
		// onHeaderRefreshComplete to reset the header.
		refreshMillis = System.currentTimeMillis();
		startHeaderRefreshing(true);
		return true;
	}

	private void startFooterRefreshing() {
		Logger2.log(TAG, "footerRefreshing");
		boolean isSameList = false;
		// 加载更多
		GifAnimationManager.getInstance().setPngGifToImageView(loadingIcon, footerFrames, 150, isSameList, "PullToRefreshView");
		loadingIcon.setVisibility(View.VISIBLE);
		footerState = STATE_REFRESHING;
		setFooterBottomMargin(footerDefaultHeight);
		// Scrolling to the bottom is posted to run later, after the new bottom margin has been
		// requested, so the footer stays in view.
		UiHandler.getInstance().postDelayed(1L, new Runnable() {
			@Override
			public void run() {
				adapterView.scrollToBottom(0);
				invalidate();
			}
		});

		// The listener is called after the state becomes STATE_REFRESHING, so interception stays
		// off until onFooterRefreshComplete.
		if (footerListener != null) {
			footerListener.onFooterRefresh(this);
		}
	}

	/**
	 * 重置头部的上边距
	 *
	 * @param topMargin
	 */
	private void setHeaderTopMargin(int topMargin) {

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adapterView.getLayoutParams();
		lp.topMargin = topMargin;
		adapterView.setLayoutParams(lp);
		invalidate();
		Logger2.log(TAG, "headerRefreshing" + "_setHeaderTopMargin:" + lp.topMargin);
	}

	public float moveSpeed = 8.0F;
	public float distance = 0.0F;
	public long animTime = 0L;

	/**
	 * 头复位的高度动画|位移
	 */
	private void animateHeaderTo(int destionation,final boolean notifyEnd) {
		if (adapterView != null) {
			RelativeLayout.LayoutParams currentParams = (RelativeLayout.LayoutParams) adapterView.getLayoutParams();
			int startMarginTop = currentParams.topMargin;
			Logger2.log(TAG, "view.getLayoutParams()-mDistance:" + "---MOVE_SPEED:" + moveSpeed + "---time:" + animTime
					+ "---startMarginTop:" + startMarginTop + "---endMarginTop:" + destionation);

			// notifyEnd separates a refresh start, which calls onHeaderRefresh when the margin
			// arrives, from a collapse, which hides the header view at that point.
			Animator.AnimatorListener myAnimationListener = new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {

					if (!notifyEnd) {
						hideHeaderView();
					}

					if (notifyEnd && headerListener != null) {
						headerListener.onHeaderRefresh(PullToRefreshView.this, refreshMillis);
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

			};
			AnimationUtils.animateTopMargin(adapterView, myAnimationListener, startMarginTop, destionation,
					ANIM_DURATION);
		}
	}

	/**
	 * 头返回到默认状态的高度动画|位移
	 */
	private void animateHeaderBack(int defaultTopMargin) {
		if (adapterView != null) {
			// distance以像素为单位
			distance = Math.abs(defaultTopMargin - 0);

			RelativeLayout.LayoutParams currentParams = (RelativeLayout.LayoutParams) adapterView.getLayoutParams();
			int startMarginTop = currentParams.topMargin;
			Logger2.log(TAG, "view.getLayoutParams()-mDistance:" + distance + "---MOVE_SPEED:" + moveSpeed + "---time:" + ANIM_DURATION);

			Animator.AnimatorListener myAnimationListener = new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {

				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

			};
			// The same margin animation as animateHeaderTo, but with no action when it ends.
			AnimationUtils.animateTopMargin(adapterView, myAnimationListener, startMarginTop, defaultTopMargin,
					ANIM_DURATION);
		}

	}

	/**
	 * 设置页脚的下边距
	 *
	 * @param bottomDistance
	 */
	private void setFooterBottomMargin(int bottomDistance) {
		Logger2.log(TAG, "footerRefreshing_setFooterBottomMargin:" + bottomDistance);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adapterView.getLayoutParams();
		lp.bottomMargin = bottomDistance;
		adapterView.setLayoutParams(lp);
		invalidate();
	}

	/**
	 * 头是被更新|刷新
	 */
	public void onHeaderRefreshComplete(long millions) {
		
		// The header view is hidden even when the token does not match.
		hideHeaderView();
		
		// Accepts a token of 0 or a matching one. Example: startHeaderRefresh at time 1000 passes
		// 1000 to the listener; completing with 1000 resets everything, while completing with 900
		// is only logged and headerState stays STATE_REFRESHING.
		if (refreshMillis == 0 || refreshMillis == millions) {
			// 恢复到默认状态
			
			refreshMillis = 0;
			
			Logger2.log(TAG, "footerRefreshing" + "_onHeaderRefreshComplete success_mMillions:" + refreshMillis + "---millions:"
					+ millions);
			
			headerState = STATE_NORMAL;
			
			beforeIcon.setVisibility(View.GONE);
			afterIcon.setVisibility(View.GONE);
			refreshingIcon.setVisibility(View.GONE);
			
			animateHeaderBack(getHeaderViewHeightDefaultMarginTop());
		} else {
			Logger2.log(TAG, "footerRefreshing" + "_onHeaderRefreshComplete failed_mMillions:" + refreshMillis + "---millions:"
					+ millions);
		}

	}

	/**
	 * 设置头提示文本
	 *
	 * @param hint
	 */
	public void setHintText(CharSequence hint) {
	}

	/**
	 * 脚被更新|刷新
	 */
	public void onFooterRefreshComplete() {

		// Resets the bottom margin without animation and hides the loading frames; only after this
		// does shouldIntercept accept drags again.
		setFooterBottomMargin(getFooterViewHeightDefaultMarginBottom());
		loadingIcon.setVisibility(View.GONE);

		footerState = STATE_NORMAL;

	}

	private int getHeaderTopMargin() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adapterView.getLayoutParams();
		return lp.topMargin;
	}

	private int getFooterTBottomMargin() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adapterView.getLayoutParams();
		return lp.bottomMargin;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		this.headerListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		this.footerListener = footerRefreshListener;
	}

}
