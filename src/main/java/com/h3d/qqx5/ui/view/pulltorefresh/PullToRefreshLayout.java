/*
 * Moves its header, pullable content and footer children by a drag offset, so a downward drag at
 * the top starts a refresh and an upward drag at the bottom starts a load. dispatchTouchEvent adds
 * damped finger travel to pullDownY or pullUpY and drives a small state machine through
 * changeState, which switches the header and footer images; onLayout then places the children from
 * those offsets. After a release, UpdateTimer posts a message every 5 ms to updateHandler, which
 * springs the offsets back, holding them at the threshold while refreshing or loading.
 * refreshFinish and loadMoreFinish return to STATE_INIT after a delay, and changeState drops any
 * change made within 1000 ms of entering STATE_REFRESHING.
 */
package com.h3d.qqx5.ui.view.pulltorefresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PullToRefreshLayout extends RelativeLayout {
    public static final String TAG = "PullToRefreshLayout";

    public static final int STATE_INIT = 0;

    public static final int STATE_PULL_TO_REFRESH = 1;

    public static final int STATE_RELEASE_TO_REFRESH = 2;

    public static final int STATE_REFRESHING = 3;

    public static final int STATE_LOAD_MORE = 4;

    public static final int STATE_LOADING = 6;

    public static final int SUCCEED = 0;

    public static final int FAIL = 1;

    private View headerView;

    private ImageView ivBefore;
    private ImageView ivAfter;
    private ImageView ivRefreshing;

    private View footerView;

    /**
     * headerView, pullableView and footerView are children 0, 1 and 2, taken in the first
     * onLayout; the pullable child must implement Pullable, since every move event casts it.
     */
    private View pullableView;
    // 判断多点触摸
    private int multiTouchFlag;
    // 当前状态
    private int state = STATE_INIT;
    // 移动的距离
    public float pullDownY = 0;
    /**
     * pullDownY stays at or above 0 and pullUpY at or below 0; their sum is the vertical offset
     * onLayout applies to all children.
     */
    private float pullUpY = 0;
    // 刷新所需距离
    private float refreshDist = DensityUtil.dpToPx(50);
    // 加载所需距离
    private float loadMoreDist = DensityUtil.dpToPx(48);
    private final int defaultRefreshDist = DensityUtil.dpToPx(50);
    private final int defaultRefreshDistBelow = DensityUtil.dpToPx(42);
    // 阻尼值
    public float damping = 8;
    // 按下Y坐标，上一个事件点Y坐标
    private float downY, lastY;

    // 是否第一次获取父类Layout
    private boolean layoutInitialized = false;

    private UpdateTimer updateTimer;

    // 刷新或加载中是否仍在拖动
    private boolean isTouching = false;

    /**
     * Divisor for finger travel, recomputed on each move: 2 at rest, 4 at half the measured
     * height, growing without bound near the full height.
     */
    private float touchDamping = 2;

    // 上拉下拉开关，false表示当前状态不能上拉或者下拉
    private boolean canPullDown = true;
    private boolean canPullUp = true;

    private List<Integer> refreshDrawableIds = new ArrayList<Integer>();

    private List<Integer> loadMoreDrawableIds = new ArrayList<Integer>();

    private Context context;
    private ImageView ivLoadMore;

    /**
     * When true, a release into refresh with a listener set overlays a screenshot of the content
     * until refreshFinish removes it.
     */
    private boolean containsWebView = false;
    private OnRefreshListener listener;

    /**
     * Set on entering STATE_REFRESHING; because it starts at 0, isTimeDone passes until the first
     * refresh.
     */
    private long stateChangeTime = 0;

    /**
     * Must be set before the first layout, which reads it to fix refreshDist; onLayout also reads
     * it to place the header.
     */
    private boolean showContentBelowOtherLayout = false;

    public void setShowContentBelowOtherLayout(boolean showContentBelowOtherLayout) {
	this.showContentBelowOtherLayout = showContentBelowOtherLayout;
    }

    public void setWebViewAndLoadMore(boolean containsWebView, boolean loadMoreEnabled) {
	this.containsWebView = containsWebView;
	this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setIsContainsWebView(boolean containsWebView) {
	this.containsWebView = containsWebView;
    }

    private boolean loadMoreEnabled;

    public void setOnRefreshListener(OnRefreshListener listener) {
	this.listener = listener;
    }

    public PullToRefreshLayout(Context context) {
	super(context);
	initialize(context);
	initDrawableLists();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
	super(context, attrs);
	initialize(context);
	initDrawableLists();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defaultStyle) {
	super(context, attrs, defaultStyle);
	initialize(context);
	initDrawableLists();
    }

    /**
     * The timer is built here so that touch and attach callbacks can use it before any layout.
     */
    private void initialize(Context context) {
	this.context = context;
	updateTimer = new UpdateTimer(updateHandler);
    }

    private void initDrawableLists() {
	refreshDrawableIds.add(R.drawable.bg_maikefengxuanzhuan1);
	refreshDrawableIds.add(R.drawable.bg_maikefengxuanzhuan2);
	refreshDrawableIds.add(R.drawable.bg_maikefengxuanzhuan3);
	refreshDrawableIds.add(R.drawable.bg_maikefengxuanzhuan4);
	refreshDrawableIds.add(R.drawable.bg_maikefengxuanzhuan5);
	refreshDrawableIds.add(R.drawable.bg_maikefengxuanzhuan6);
	refreshDrawableIds.add(R.drawable.bg_maikefengxuanzhuan7);
	refreshDrawableIds.add(R.drawable.bg_maikefengxuanzhuan8);
	refreshDrawableIds.add(R.drawable.bg_maikefengxuanzhuan9);
	refreshDrawableIds.add(R.drawable.bg_maikefengxuanzhuan10);
	refreshDrawableIds.add(R.drawable.bg_maikefengxuanzhuan11);
	refreshDrawableIds.add(R.drawable.bg_maikefengxuanzhuan12);
	refreshDrawableIds.add(R.drawable.bg_maikefengxuanzhuan13);
	refreshDrawableIds.add(R.drawable.bg_maikefengxuanzhuan14);
	refreshDrawableIds.add(R.drawable.bg_maikefengxuanzhuan15);
	refreshDrawableIds.add(R.drawable.bg_maikefengxuanzhuan16);

	loadMoreDrawableIds.add(R.drawable.bg_jiazaiquan1);
	loadMoreDrawableIds.add(R.drawable.bg_jiazaiquan2);
	loadMoreDrawableIds.add(R.drawable.bg_jiazaiquan3);
	loadMoreDrawableIds.add(R.drawable.bg_jiazaiquan4);
	loadMoreDrawableIds.add(R.drawable.bg_jiazaiquan5);
	loadMoreDrawableIds.add(R.drawable.bg_jiazaiquan6);
	loadMoreDrawableIds.add(R.drawable.bg_jiazaiquan7);
	loadMoreDrawableIds.add(R.drawable.bg_jiazaiquan8);
    }

    /**
     * schedule cancels any pending task and fires updateHandler at once and then every 5 ms.
     */
    private void startUpdateTimer() {
	updateTimer.schedule(5);
    }

    /**
     * After the delay, returns to STATE_INIT, restarts spring-back so the header slides away, and
     * drops any screenshot overlay.
     */
    public void refreshFinish(final int refreshState) {
	UiHandler.getInstance().postDelayed(1000, new Runnable() {

	    @Override
	    public void run() {
		Logger2.log(TAG, "(run) refreshFinish debug_state_1000 to == INIT_" + PullToRefreshLayout.this.hashCode());
		changeState(0);
		startUpdateTimer();
		removeScreenshot();
	    }
	});
    }

    /**
     * Same as refreshFinish but leaves the screenshot overlay alone.
     */
    public void loadMoreFinish(final int refreshState) {
	UiHandler.getInstance().postDelayed(1000, new Runnable() {

	    @Override
	    public void run() {
		Logger2.log(TAG, "debug_state_1000 to == INIT_" + PullToRefreshLayout.this.hashCode());
		changeState(0);
		startUpdateTimer();

	    }
	});
    }

    /**
     * Runs at once, with no delay, yet is still subject to the 1000 ms guard in changeState.
     */
    public void resetViewToTop() {
	Logger2.log(TAG, "(reSetViewToTop) ");
	changeState(0);
	startUpdateTimer();
    }

    /**
     * Inside the guard window the request is dropped and state keeps its old value; STATE_INIT
     * falls through, so changeHeaderView runs a second time with STATE_INIT after the footer is
     * hidden.
     */
    private void changeState(int to) {
	if (!isTimeDone()) {
	    Logger2.log(TAG, "(changeState) !isTimeDone()");
	    return;
	}
	state = to;
	switch (state) {
	case STATE_INIT:
	    Logger2.log(TAG, "debug_changeState_DONE:" + state + "_" + hashCode());
	    Logger2.log(TAG, "changeState_DONE");
	    changeHeaderView(state);
	    changeFooterView(state);
	    // 继续执行下拉刷新状态的处理
	case STATE_PULL_TO_REFRESH:
	    Logger2.log(TAG, "changeState_init");
	    changeHeaderView(state);
	    break;
	case STATE_RELEASE_TO_REFRESH:
	    Logger2.log(TAG, "changeState_RELEASE_TO_REFRESH");
	    changeHeaderView(state);
	    break;
	case STATE_REFRESHING:
	    // Starts the 1000 ms window that isTimeDone checks.
	    stateChangeTime = System.currentTimeMillis();
	    Logger2.log(TAG, "changeState_REFRESHING:---" + ((Pullable) pullableView).canPullDown());
	    Logger2.log(TAG, "debug_changeState_REFRESHING:" + state + "_" + hashCode());
	    changeHeaderView(state);
	    break;
	case STATE_LOAD_MORE:
	    changeFooterView(STATE_LOAD_MORE);
	    break;
	case STATE_LOADING:
	    changeFooterView(STATE_LOADING);
	    break;

	}
    }

    /**
     * 根据刷新状态改变刷新头的展示
     * 
     * @param refreshState
     *            状态
     */
    private void changeHeaderView(int refreshState) {
	Logger2.log(TAG, "(changeHeaderViewPerformanceByRefreshState) refreshState:" + refreshState);
	// Each non-init state shows exactly one header image; any other value, such as
	// STATE_LOAD_MORE, leaves the header unchanged.
	if (refreshState == STATE_INIT) {
	    if (ivBefore != null)
		ivBefore.setVisibility(View.GONE);
	    if (ivAfter != null)
		ivAfter.setVisibility(View.GONE);
	    if (ivRefreshing != null)
		ivRefreshing.setVisibility(View.GONE);
	} else if (refreshState == STATE_PULL_TO_REFRESH) {
	    if (ivBefore != null) {
		ivBefore.setVisibility(View.VISIBLE);
	    }
	    if (ivAfter != null)
		ivAfter.setVisibility(View.GONE);
	    if (ivRefreshing != null)
		ivRefreshing.setVisibility(View.GONE);
	} else if (refreshState == STATE_RELEASE_TO_REFRESH) {
	    if (ivBefore != null)
		ivBefore.setVisibility(View.GONE);
	    if (ivAfter != null)
		ivAfter.setVisibility(View.VISIBLE);
	    if (ivRefreshing != null)
		ivRefreshing.setVisibility(View.GONE);
	} else if (refreshState == STATE_REFRESHING) {
	    if (ivBefore != null)
		ivBefore.setVisibility(View.GONE);
	    if (ivAfter != null)
		ivAfter.setVisibility(View.GONE);
	    if (ivRefreshing != null)
		ivRefreshing.setVisibility(View.VISIBLE);
	    GifAnimationManager.getInstance().setPngGifToImageView(ivRefreshing, refreshDrawableIds, 50, false,
		    "PullToRefreshLayout");
	}
    }

    /**
     * 改变上拉加载的页面
     * 
     * @param refreshState
     *            状态
     */
    private void changeFooterView(int refreshState) {
	Logger2.log(TAG, "(changeFooterViewPerformanceByRefreshState) refreshState:" + refreshState);
	// STATE_LOAD_MORE shows the footer image still; only STATE_LOADING starts its frame animation.
	if (refreshState == STATE_INIT) {
	    if (ivLoadMore != null) {
		ivLoadMore.setVisibility(View.GONE);
	    }
	} else if (refreshState == STATE_LOAD_MORE) {
	    if (ivLoadMore != null) {
		ivLoadMore.setVisibility(View.VISIBLE);

	    }
	} else if (refreshState == STATE_LOADING) {
	    if (ivLoadMore != null) {
		ivLoadMore.setVisibility(View.VISIBLE);
		GifAnimationManager.getInstance().setPngGifToImageView(ivLoadMore, loadMoreDrawableIds, 50, false,
			"PullToRefreshLayout");
	    }
	}
    }

    // 进入刷新状态后1000ms内不能再改变状态
    private boolean isTimeDone() {
	boolean flag = false;
	// Example: entering refreshing at 5000 ms blocks changes until 6000 ms.
	if (System.currentTimeMillis() - stateChangeTime >= 1000) {
	    Logger2.log(TAG, "debug_state:isTimeDone" + hashCode());

	    flag = true;
	} else {
	    Logger2.log(TAG, "debug_state:is not TimeDone" + hashCode());
	    flag = false;
	}
	return flag;
    }

    /**
     * Starts a refresh with no gesture by setting the offset straight to refreshDist; it needs the
     * first onLayout to have run, since changeState casts pullableView.
     */
    public void autoHeaderRefresh() {
	Logger2.log(TAG, "(autoHeaderRefresh) ");
	pullDownY = refreshDist;
	changeState(STATE_REFRESHING);
	if (listener != null)
	    listener.onRefresh(this);
    }

    // 重置状态
    private void resetCanPull() {
	canPullDown = true;
	canPullUp = true;
    }

    /**
     * resume reschedules only if a task was pending; schedule then replaces the Timer that release
     * dropped on detach.
     */
    @Override
    protected void onAttachedToWindow() {
	super.onAttachedToWindow();
	updateTimer.resume(5);
    }

    @Override
    protected void onDetachedFromWindow() {
	super.onDetachedFromWindow();
	updateTimer.release();
    }

    /**
     * Every event is passed to the children, a move sometimes rewritten as a cancel, and true is
     * always returned, so this layout gets the whole gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
	Logger2.log(TAG, "dispatchTouchEvent: PullToRefreshLayout!!!!!");
	switch (event.getActionMasked()) {
	case MotionEvent.ACTION_DOWN:
	    // Each gesture starts fresh: spring-back stops so the finger owns the offset, and both
	    // directions are allowed again.
	    downY = event.getY();
	    lastY = downY;
	    updateTimer.cancel();
	    multiTouchFlag = 0;
	    resetCanPull();
	    break;
	// A pointer change makes the next move add no drag and only reset the flag; lastY is still
	// updated from that move.
	case MotionEvent.ACTION_POINTER_DOWN:
	case MotionEvent.ACTION_POINTER_UP:
	    multiTouchFlag = -1;
	    break;
	case MotionEvent.ACTION_MOVE:
	    boolean flag1 = false;
	    boolean flag2 = false;

	    flag1 = ((Pullable) pullableView).canPullDown() && canPullDown && state != STATE_LOADING;
	    flag2 = ((Pullable) pullableView).canPullUp() && canPullUp && state != STATE_REFRESHING;
	    Logger2.log(TAG, "pullDownY_move:" + pullDownY + "---refreshDist:" + refreshDist + "---state:" + state
		    + "_(Pullable) pullableView).canPullUp():" + ((Pullable) pullableView).canPullUp() + "_flag1:" + flag1
		    + "_flag2:" + flag2);
	    Logger2.log(TAG, "mFooterView-----:pullableView.getScrollY():" + pullableView.getScrollY());

	    if (multiTouchFlag == 0) {
		// 可以下拉，并且不在加载阶段才能下拉
		if (((Pullable) pullableView).canPullDown() && canPullDown && state != STATE_LOADING) {
		    // With touchDamping at 2, a 30 px finger move adds 15 px.
		    pullDownY = pullDownY + (event.getY() - lastY) / touchDamping;
		    Logger2.log(TAG, "(dispatchTouchEvent) pullDownY_move 1 pullDownY:" + pullDownY);

		    Logger2.log(TAG, "mFooterView-----:可以下拉 pullDownY:" + pullDownY);
		    // Dragging back past zero ends the pull-down and lets later moves try the up
		    // direction.
		    if (pullDownY < 0) {
			pullDownY = 0;
			canPullDown = false;
			canPullUp = true;
		    }
		    if (pullDownY > getMeasuredHeight())
			pullDownY = getMeasuredHeight();
		    if (state == STATE_REFRESHING) {
			isTouching = true;
		    }
		}
		// 可以上拉，并且不在刷新阶段才能上拉加载
		else if (((Pullable) pullableView).canPullUp() && canPullUp && state != STATE_REFRESHING) {
		    // Upward finger motion gives a negative delta, so pullUpY grows more negative.
		    pullUpY = pullUpY + (event.getY() - lastY) / touchDamping;
		    Logger2.log(TAG, "(dispatchTouchEvent) pullDownY_move 2 pullUpY:" + pullUpY);
		    // Mirror of the down side: moving back past zero ends the pull-up.
		    if (pullUpY > 0) {
			pullUpY = 0;
			canPullDown = true;
			canPullUp = false;
		    }
		    if (pullUpY < -getMeasuredHeight())
			pullUpY = -getMeasuredHeight();
		    if (state == STATE_LOADING) {
			isTouching = true;
		    }
		}
	    } else {
		multiTouchFlag = 0;
	    }
	    lastY = event.getY();
	    // 根据下拉距离改变比例
	    Logger2.log(TAG, "(dispatchTouchEvent) debug_state:" + state + "_canPullDown:" + canPullDown
		    + "_canPullUp:" + canPullUp);

	    // Example: with a measured height of 1000 px and a combined offset of 500, tan(pi/4) = 1,
	    // so touchDamping becomes 4.
	    touchDamping = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight()
		    * (pullDownY + Math.abs(pullUpY))));

	    // Makes onLayout run again and move the children to the new offset.
	    requestLayout();
	    // Example with refreshDist at 150 px: reaching 160 turns PULL into RELEASE, and dragging
	    // back to 140 returns it to PULL; REFRESHING is never changed here.
	    if (pullDownY > 0) {
		if (pullDownY <= refreshDist) {
		    if (state == STATE_RELEASE_TO_REFRESH) {
			changeState(STATE_PULL_TO_REFRESH);
		    } else if (state == STATE_INIT) {
			changeState(STATE_PULL_TO_REFRESH);
		    }
		} else if (pullDownY > refreshDist && state == STATE_PULL_TO_REFRESH) {
		    changeState(STATE_RELEASE_TO_REFRESH);
		}
	    }
	    Logger2.log(TAG, "(dispatchTouchEvent) 上拉加载的控制 pullUpY:" + pullUpY + "_state:" + state + "_loadmoreDist:"
		    + loadMoreDist);
	    // The up side has no middle state: short of loadMoreDist it falls back to INIT unless
	    // loading, and at or past it INIT becomes LOAD_MORE.
	    if (pullUpY < 0) {
		if (-pullUpY < loadMoreDist && state != STATE_LOADING) {
		    changeState(STATE_INIT);
		} else if (-pullUpY >= loadMoreDist && state == STATE_INIT) {
		    changeState(STATE_LOAD_MORE);
		}
	    }

	    // Once the offset passes 8 px, the children get ACTION_CANCEL instead of the move, which
	    // ends their own scrolling or press handling.
	    if ((pullDownY + Math.abs(pullUpY)) > 8) {
		event.setAction(MotionEvent.ACTION_CANCEL);
	    }
	    break;
	case MotionEvent.ACTION_CANCEL:
	    // The gesture was taken away, so the offset springs back without starting any action.
	    startUpdateTimer();
	    break;
	case MotionEvent.ACTION_UP:
	    // Releasing past either threshold clears isTouching, so updateHandler can hold the offset
	    // at the refresh or load distance.
	    if (pullDownY > refreshDist || -pullUpY > loadMoreDist)
		isTouching = false;
	    Logger2.log(TAG, "(dispatchTouchEvent) MotionEvent.ACTION_UP state:" + state);
	    if (state == STATE_RELEASE_TO_REFRESH) {
		changeState(STATE_REFRESHING);
		// 刷新操作
		if (listener != null) {
		    listener.onRefresh(this);
		    if (containsWebView) {
			captureScreen();
		    }
		}
	    } else if (state == STATE_LOAD_MORE) {
		changeState(STATE_LOADING);
		if (listener != null) {
		    listener.onLoadMore(this);
		}
	    }
	    // Spring-back runs after every release, even when a refresh or load has just started;
	    // updateHandler then settles at the threshold instead of at zero.
	    startUpdateTimer();
	    break;

	}

	super.dispatchTouchEvent(event);
	return true;
    }

    /**
     * This Handler binds to the looper of the thread that builds the layout, so Timer ticks are
     * applied on that thread.
     */
    Handler updateHandler = new Handler() {
	@Override
	public void handleMessage(Message msg) {

	    // When both offsets are zero the loop is stopped, but the rest of this tick still runs.
	    if (pullDownY == 0 && pullUpY == 0) {
		updateTimer.cancel();
	    }

	    // 回弹速度随拉动距离增大
	    damping = (float) (8 + 5 * Math.tan(Math.PI / 2 / getMeasuredHeight()
		    * (pullDownY + Math.abs(pullUpY))));
	    Logger2.log(TAG,
		    "(handleMessage) updateHandler_isTouch=" + isTouching + "_pullDownY" + pullDownY + "_pullUpY:"
			    + pullUpY + "_state:" + state);

	    // Unless the finger dragged during the refresh or load, an offset at or inside the
	    // threshold snaps to it and the loop stops; at refreshDist 150, an offset of 60 jumps out
	    // to 150.
	    if (!isTouching) {
		if (state == STATE_REFRESHING && pullDownY <= refreshDist) {
		    pullDownY = refreshDist;
		    updateTimer.cancel();
		    requestLayout();
		    return;
		} else if (state == STATE_LOADING && -pullUpY <= loadMoreDist) {
		    pullUpY = -loadMoreDist;
		    updateTimer.cancel();
		    requestLayout();
		    return;
		}
	    }

	    // Only one side moves per tick, and the down side goes first.
	    if (pullDownY > 0) {
		pullDownY -= damping;
	    } else if (pullUpY < 0) {
		pullUpY += damping;
	    }

	    // Overshoot past zero is clamped, and the state resets unless a refresh or load is still
	    // running.
	    if (pullDownY < 0) {
		// 已经到达初始位置
		pullDownY = 0;
		if (state != STATE_REFRESHING && state != STATE_LOADING) {
		    Logger2.log(TAG, "(handleMessage) updateHandler state != REFRESHING && state != LOADING");
		    changeState(STATE_INIT);

		}
		updateTimer.cancel();
	    }

	    if (pullUpY > 0) {
		// 已经到达初始位置
		pullUpY = 0;
		if (state != STATE_REFRESHING && state != STATE_LOADING)
		    changeState(STATE_INIT);
		updateTimer.cancel();
	    }
	    requestLayout();
	}

    };

    // 在此设置下拉和上拉的视觉反馈
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
	// Children are found once, by index; the footer, child 2, may be absent.
	if (!layoutInitialized) {
	    headerView = getChildAt(0);
	    pullableView = getChildAt(1);
	    footerView = getChildAt(2);

	    layoutInitialized = true;
	    findViews();

	    refreshDist = showContentBelowOtherLayout ? defaultRefreshDistBelow : defaultRefreshDist;
	}
	Logger2.log(TAG, "onLayout_refreshDist:" + refreshDist);
	Logger2.log(TAG, "onLayout_loadmoreDist:" + loadMoreDist);
	// In this mode the header's top lines up with the content's top; otherwise the header sits
	// just above the content, so pullDownY 100 with a 150 px header places it from -50 to 100.
	if (showContentBelowOtherLayout) {
	    headerView.layout(0, (int) (pullDownY + pullUpY),
		    headerView.getMeasuredWidth(), (int) (pullDownY + pullUpY + headerView.getMeasuredHeight()));
	    pullableView.layout(0, (int) (pullDownY + pullUpY),
		    pullableView.getMeasuredWidth(), (int) (pullDownY + pullUpY) + pullableView.getMeasuredHeight());
	    // The footer always starts right under the content, so an upward offset pulls it into
	    // view.
	    if (footerView != null) {
		footerView.layout(0, (int) (pullDownY + pullUpY) + pullableView.getMeasuredHeight(),
			footerView.getMeasuredWidth(), (int) (pullDownY + pullUpY) + pullableView.getMeasuredHeight()
				+ footerView.getMeasuredHeight());
	    }
	} else {
	    headerView.layout(0, (int) (pullDownY + pullUpY) - headerView.getMeasuredHeight(),
		    headerView.getMeasuredWidth(), (int) (pullDownY + pullUpY));
	    pullableView.layout(0, (int) (pullDownY + pullUpY),
		    pullableView.getMeasuredWidth(), (int) (pullDownY + pullUpY) + pullableView.getMeasuredHeight());
	    if (footerView != null) {
		footerView.layout(0, (int) (pullDownY + pullUpY) + pullableView.getMeasuredHeight(),
			footerView.getMeasuredWidth(), (int) (pullDownY + pullUpY) + pullableView.getMeasuredHeight()
				+ footerView.getMeasuredHeight());
	    }
	}
    }

    private void findViews() {

	findHeaderViews();
	findFooterViews();
    }

    private void findHeaderViews() {
	ivBefore = (ImageView) headerView.findViewById(R.id.iv_before);
	ivAfter = (ImageView) headerView.findViewById(R.id.iv_after);
	ivRefreshing = (ImageView) headerView.findViewById(R.id.iv_refreshing);
    }

    private void findFooterViews() {
	if (footerView != null) {
	    ivLoadMore = (ImageView) footerView.findViewById(R.id.iv_load_more);
	}
    }

    /**
     * Freezes the content's look by adding an ImageView holding a copy of its drawing cache inside
     * the pullable view, which must be a ViewGroup, after removing any earlier overlay; any
     * exception, including a failed cast, is only logged.
     */
    private void captureScreen() {
	try {
	    pullableView.setDrawingCacheEnabled(true);
	    Bitmap bitmap = Bitmap.createBitmap(pullableView.getDrawingCache(true));
	    if (screenshotView != null) {
		Logger2.log(TAG, "wv_videoRoomEntrance_ad.getLayoutParams()--mImageView not null");
		((ViewGroup) pullableView).removeView(screenshotView);

		screenshotView = null;
	    }
	    screenshotView = new ImageView(context);
	    BitmapDrawable drawable = new BitmapDrawable(bitmap);

	    LayoutParams layoutparams = null;
	    Logger2.log(TAG, "wv_videoRoomEntrance_ad.getLayoutParams().width:" + pullableView.getLayoutParams().width
		    + "---wv_videoRoomEntrance_ad.getLayoutParams().height:"
		    + pullableView.getLayoutParams().height);
	    layoutparams = new LayoutParams(pullableView.getWidth(), pullableView.getHeight());
	    screenshotView.setLayoutParams(layoutparams);
	    screenshotView.setBackgroundDrawable(drawable);
	    ((ViewGroup) pullableView).addView(screenshotView);

	} catch (Exception e) {
	    Logger2.log(TAG, "cutScreen :" + e.getLocalizedMessage());
	}
    }

    private ImageView screenshotView = null;

    /**
     * Also turns off the drawing cache that captureScreen turned on.
     */
    private void removeScreenshot() {
	if (pullableView != null && screenshotView != null) {
	    pullableView.setDrawingCacheEnabled(false);
	    Logger2.log(TAG, "wv_videoRoomEntrance_ad.getLayoutParams()--remove");
	    ((ViewGroup) pullableView).removeView(screenshotView);
	    screenshotView = null;
	}
    }

    public interface OnRefreshListener {
	/**
	 * 刷新操作
	 */
	void onRefresh(PullToRefreshLayout pullToRefreshLayout);

	/**
	 * 加载操作
	 */
	void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * Wraps one java.util.Timer and at most one pending task; each task only posts an empty
     * message, so the work runs on the handler's thread.
     */
    class UpdateTimer {
	private Timer timer;
	private UpdateTask task;
	private Handler handler;

	public UpdateTimer(Handler h) {
	    handler = h;
	    timer = new Timer();
	}

	/**
	 * The first tick fires at once, then one every period ms; a new Timer is made when release has
	 * dropped the old one.
	 */
	public void schedule(long period) {

	    if (task != null) {
		task.cancel();
		task = null;
	    }
	    task = new UpdateTask(handler);

	    if (timer == null) {
		timer = new Timer();
	    }
	    timer.schedule(task, 0, period);

	}

	/**
	 * Stops ticking but keeps the Timer for the next schedule.
	 */
	public void cancel() {
	    if (task != null) {
		task.cancel();
		task = null;
	    }
	}

	/**
	 * A cancelled java.util.Timer cannot schedule again, so it is nulled for schedule to replace.
	 */
	private void release() {
	    if (timer != null) {
		timer.cancel();
		timer = null;
	    }
	}

	private void resume(long period) {
	    if (task != null) {
		schedule(period);
	    }
	}

	class UpdateTask extends TimerTask {

	    private Handler handler;

	    public UpdateTask(Handler handler) {
		this.handler = handler;
	    }

	    @Override
	    public void run() {
		handler.obtainMessage().sendToTarget();
	    }
	}
    }

}
