/*
 * List view with a pull-down header that drives a four-state refresh cycle, and a footer that
 * triggers load-more when the list is scrolled to its end. onTouchEvent moves the state from
 * normal to pull to release, resizing the header through its top padding; lifting the finger in
 * release starts a refresh and calls onReleaseRefresh. onScroll records the visible range, which
 * both the touch logic and onScrollStateChanged read. Scroll tracking starts only after
 * registerScrollListener, and the footer exists only after setFooterState. refreshComplete and
 * onLoadMoreComplete return the header and footer to rest.
 */
package com.h3d.qqx5.ui.view.rank;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.utils.AnimationUtils;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class RankingPullToRefreshListview extends ListView implements AbsListView.OnScrollListener
{
	private String tag = "RankingPullToRefreshListview";
	private static final int ANIMATION_DURATION = 200;
	private static final int RESET_DELAY_MS = 500;
	private boolean isResetting = false;
	private boolean headerVisible = true;
	private List<Integer> headerFrames = new ArrayList<Integer>();
	private static final int LOAD_STEP = 10;

	// footerView的状态
	public static final int FOOTER_NO_MORE = 1;
	/**
	 * Values for setFooterState. FOOTER_NO_MORE shows only the end image. FOOTER_HAS_MORE shows
	 * both images and enables load-more. Any other value hides both images and disables load-more.
	 */
	public static final int FOOTER_HAS_MORE = 2;

	// headerView当前的状态
	private static final int STATE_NORMAL = 0; // 正常的 done
	/**
	 * Header states: normal keeps the header hidden, pull and release follow the finger, and
	 * refreshing animates the header to a small top padding until refreshComplete.
	 */
	private static final int STATE_PULL = 1; // 拉动 drag
	private static final int STATE_RELEASE = 2; // 松开刷新 release
	private static final int STATE_REFRESHING = 3; // 正在刷新

	// 用来记录开始移动的位置
	private int startY;
	private int lastOffset;
	// 正在拖动listview
	private boolean isTracking;
	// 是否正在加载更多的数据
	private boolean isLoading;
	// 是否还有更多数据
	private boolean hasMoreData;

	// 触屏下拉回弹时的高度
	private int headerHeight;
	// 当前所显示item位置属于第几个
	private int firstVisibleItem;
	// 最后一个item的位置
	private int lastVisibleItem;
	// item的总个数
	private int totalItemCount;

	/**
	 * Receiver of onReleaseRefresh and onLoadMore, set by setInterface.
	 */
	private RefreshCallback listener;
	// pull图片
	private ImageView headerPullImage;
	// release图片
	private ImageView headerReleaseImage;
	// refreshing 图片
	private ImageView headerRefreshImage;
	// 头部布局
	private View headerView;
	// footer视图
	private View footerView;

	// 记录当前点击时的状态
	private int state;

	private ImageView footerLoadingImage;
	// loading图片
	private List<Integer> loadingFrames;
	
	private ImageView footerNullImage;

	/**
	 * When true, load-more adds a 46 dp bottom margin to the list while loading, and
	 * onLoadMoreComplete shows the end image afterwards.
	 */
	private boolean needFootMarginBottom = true;
	/**
	 * Owner-controlled gate for load-more, checked together with hasMoreData in
	 * onScrollStateChanged.
	 */
	private boolean canLoadMore = true;

	//拖动比例
	private int dragRatio = 3;

	public RankingPullToRefreshListview(Context context)
	{
		super(context);
		initViews(context);
	}

	public RankingPullToRefreshListview(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}

	public RankingPullToRefreshListview(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Builds the header once per instance. It inflates the header, starts the frame animation on
	 * the refreshing image, and hides the header by setting its top padding to minus its 40 dp
	 * height before adding it to the list.
	 */
	private void initViews(Context context)
	{
		headerView = View.inflate(context,R.layout.header_view,null);
		headerPullImage = (ImageView) headerView.findViewById(R.id.iv_before);
		headerReleaseImage = (ImageView) headerView.findViewById(R.id.iv_after);
		headerRefreshImage = (ImageView) headerView.findViewById(R.id.iv_refreshing);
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
		GifAnimationManager.getInstance().setPngGifToImageView(headerRefreshImage,headerFrames,50,false,tag);
		// Header height in pixels; for example, 40 dp is 120 px at a density of 3. The pull
		// thresholds compare the finger travel divided by dragRatio against this value.
		headerHeight = DensityUtil.dpToPx(40.0F);

		Log.d(tag,"XXX headerHeight:    "+headerHeight);
		setHeaderPadding(-headerHeight);
		setHeaderVisible(true);
	}
	
	public void removeFooter(boolean isRemove){
		if(isRemove){
			removeFooterView(footerView);	
		}
	}
	
	private boolean initFooter;
	public void setIsInitFooter(boolean b){
		initFooter = b;
	}
	
	/**
	 * Passing true adds the header view to the list. Passing false only clears the flag and leaves
	 * any added header in place.
	 */
	public void setHeaderVisible(boolean b)
	{
		if(b){
			addHeaderView(headerView, null, false);
			headerVisible = true;
		}else{
			headerVisible = false;
			Logger2.debug(tag, "hide header");
		}
	}

	/**
	 * Each call inflates a new footer and starts its loading animation. It then sets the two
	 * images and hasMoreData from state, and appends the footer as a non-selectable row.
	 */
	public void setFooterState(int state)
	{
		footerView = View.inflate(getContext(),R.layout.footer_view,null);
		footerLoadingImage = (ImageView) footerView.findViewById(R.id.iv_loading_more_ranking);
		footerNullImage = (ImageView) footerView.findViewById(R.id.iv_loading_null);
		loadingFrames = new ArrayList<Integer>();
		loadingFrames.add(R.drawable.bg_jiazaiquan1);
		loadingFrames.add(R.drawable.bg_jiazaiquan2);
		loadingFrames.add(R.drawable.bg_jiazaiquan3);
		loadingFrames.add(R.drawable.bg_jiazaiquan4);
		loadingFrames.add(R.drawable.bg_jiazaiquan5);
		loadingFrames.add(R.drawable.bg_jiazaiquan6);
		loadingFrames.add(R.drawable.bg_jiazaiquan7);
		loadingFrames.add(R.drawable.bg_jiazaiquan8);
		GifAnimationManager.getInstance().setPngGifToImageView(footerLoadingImage,loadingFrames,150,false,tag);


		if (state == FOOTER_NO_MORE)
		{
			footerLoadingImage.setVisibility(View.GONE);
			footerNullImage.setVisibility(View.VISIBLE);
			hasMoreData = false;
		} else if (state == FOOTER_HAS_MORE)
		{
			footerLoadingImage.setVisibility(View.VISIBLE);
			footerNullImage.setVisibility(View.VISIBLE);
			hasMoreData = true;
		} else {
			footerLoadingImage.setVisibility(View.GONE);
			footerNullImage.setVisibility(View.GONE);
			hasMoreData = false;
		}
		((ListView) this).addFooterView(footerView, null, false);
	}
	public void hideLoadingImage(){
		footerLoadingImage.setVisibility(View.GONE);
	}

	/**
	 * 给head视图设置顶部padding
	 * 
	 * @param paddingFromTop
	 *            the new header padding
	 */
	private void setHeaderPadding(int paddingFromTop)
	{
		// A negative top padding pulls the header up behind the list's top; minus headerHeight
		// hides it fully.
		headerView.setPadding(0, paddingFromTop, 0, 0);
	}

	
	
	/**
	 * Advances the header state from the finger's vertical travel since startY. It always passes
	 * the event on to ListView, so normal scrolling still happens.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = 0;
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
				// Tracking starts only when the first row, as last reported by onScroll, is
				// position 0, so a touch in mid-list does not start a pull.
				if (firstVisibleItem == 0 && !isTracking)
				{
					isTracking = true;
					startY = (int) event.getY();// 记录开始触屏的坐标
					Log.e(tag, "MotionEvent.ACTION_DOWN");
				}
			break;
			
		case MotionEvent.ACTION_CANCEL:
			// The gesture was taken away, so the pulled header collapses without refreshing.
			if (state == STATE_PULL || state == STATE_RELEASE) {
				state = STATE_NORMAL;
				refreshViewByStatus();
			}
			isTracking = false;
			break;

		// 手指的离开
		case MotionEvent.ACTION_UP:
			// 已在刷新时不受影响
			if(state !=STATE_REFRESHING ){
				if(state==STATE_NORMAL){
				}
				// Releasing before the threshold collapses the header. Releasing past it enters
				// refreshing, animates the header open and asks the callback to refresh.
				if(state==STATE_PULL){
					state=STATE_NORMAL;
					refreshViewByStatus();
					Log.e(tag, "state == PULL_TO_REFRESH");
				}
				if(state==STATE_RELEASE){
					state=STATE_REFRESHING;
					refreshViewByStatus();
					listener.onReleaseRefresh();
					Log.e(tag, "state == RELEASE_TO_REFRESH");
				}
			}
			isTracking = false;
			break;
			
		//HeaderView状态和显示的变更，以及padding的重新设置
		case MotionEvent.ACTION_MOVE:
			y = (int) event.getY();
			// A move can also start tracking when the touch began mid-list and the list has since
			// reached the top; startY then resets to the current point.
			if (!isTracking && firstVisibleItem == 0) {
				Log.e(tag, "MotionEvent.ACTION_MOVE");
				isTracking = true;
				startY = y;
			}

			if (state == STATE_REFRESHING) {
				break;
			}
			
			// Worked example with headerHeight 120 px and dragRatio 3: a 300 px drag gives 100,
			// below 120, so the state stays pull with padding 100 - 120 = -20. At 360 px the
			// quotient reaches 120 and the state becomes release, with padding 0.
			int offsetY = y - startY;
			if (isTracking) {
				if (state == STATE_RELEASE) {
					 setSelection(0);
					// 往上推了，推到屏幕足够掩盖head的程度
					if ((offsetY) / dragRatio < headerHeight && (y - startY) > 0) {
						state = STATE_PULL;
						refreshViewByStatus();
						Log.e(tag, "\u7531\u677e\u5f00\u5237\u65b0\u72b6\u6001\u8f6c\u53d8\u5230\u4e0b\u62c9\u5237\u65b0\u72b6\u6001");
					}
					// 一下子推到顶了
					else if (y - startY <= 0) {
						state = STATE_NORMAL;
						refreshViewByStatus();
						Log.e(tag, "\u7531\u677e\u5f00\u5237\u65b0\u72b6\u6001\u8f6c\u53d8\u5230done\u72b6\u6001");
					}
				}

				if (state == STATE_PULL) {
					setSelection(0);
					// 推到需要松开刷新的位置
					if ((offsetY) / dragRatio >= headerHeight) {
						state = STATE_RELEASE;
						refreshViewByStatus();
						Log.e(tag, "\u7531done\u6216\u8005\u4e0b\u62c9\u5237\u65b0\u72b6\u6001\u8f6c\u53d8\u5230\u677e\u5f00\u5237\u65b0");
					}
					// 向下往回推了，推到了屏幕足够掩盖head的程度
					else if (y - startY <= 0) {
						state = STATE_NORMAL;
						refreshViewByStatus();
						Log.e(tag, "\u7531Done\u6216\u8005\u4e0b\u62c9\u5237\u65b0\u72b6\u6001\u8f6c\u53d8\u5230done\u72b6\u6001");

					}
				}

				// done状态下
				if (state == STATE_NORMAL) {
					if (offsetY > 0) {
						state = STATE_PULL;
						refreshViewByStatus();
					}
				}
				// 更新headView的paddingTop
				if (state == STATE_PULL) {
					setHeaderPadding((offsetY) / dragRatio + -1 * headerHeight);
				}
				// 更新headView的paddingTop
				if (state == STATE_RELEASE) {
					setHeaderPadding((offsetY) / dragRatio - headerHeight);
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
		
	}
	/**
	 * 刷新后回弹动作
	 */
	public void resetHeader()
	{
		// Snaps the header back to hidden without animation and without changing state.
		setHeaderPadding(-headerHeight);
	}

	/**
	 * From release, this only snaps the header back. Otherwise it sets normal at once and, after
	 * RESET_DELAY_MS, runs refreshViewByStatus on the UI handler. That delayed call acts on
	 * whatever state holds when it runs.
	 */
	public void refreshComplete()
	{
		if(state == STATE_RELEASE){
			resetHeader();
		}else{
			state = STATE_NORMAL;
			isResetting  = false;
			
		
			 UiHandler.getInstance().postDelayed(RESET_DELAY_MS, new Runnable() {
					
					@Override
					public void run() {
						refreshViewByStatus();							
					}
			 });
			 
		}
	}
	


	/**
	 * Clears isLoading so the next scroll to the end can load again, and hides the spinner. It
	 * replaces the layout params with RelativeLayout ones with a zero bottom margin, and shows the
	 * end image when needFootMarginBottom is set.
	 */
	public void onLoadMoreComplete()
	{
		isLoading = false;
		footerLoadingImage.setVisibility(View.GONE);
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		l.bottomMargin = 0;
		this.setLayoutParams(l );
		if(needFootMarginBottom){
			footerNullImage.setVisibility(View.VISIBLE);		
		}
	}

	/**
	 * Applies the current state to the header: normal animates it closed, refreshing animates it
	 * open, and pull and release just swap which image is visible.
	 */
	private void refreshViewByStatus()
	{
		if (headerView == null)
		{
			// 截至目前，headerView未及时初始化好，直接返回
			return;
		}
		switch (state)
		{
		case STATE_NORMAL:
			animateToStartPosition();
			break;
		case STATE_RELEASE:
			Logger2.debug(tag,"refreshViewByStatus:  RELEASE");
			headerPullImage.setVisibility(View.GONE);
			headerRefreshImage.setVisibility(View.GONE);
			headerReleaseImage.setVisibility(View.VISIBLE);
			break;
		case STATE_PULL:
			Logger2.debug(tag,"refreshViewByStatus:  PULL");
			headerRefreshImage.setVisibility(View.GONE);
			headerReleaseImage.setVisibility(View.GONE);
			headerPullImage.setVisibility(View.VISIBLE);
			break;
		case STATE_REFRESHING:
			Logger2.debug(tag,"refreshViewByStatus:  REFRESHING");
			animateToRefreshing();
			break;
		default:
			break;
		}
	}

	/**
	 * Routes this list's own scroll events to onScroll and onScrollStateChanged; without it, the
	 * visible-range fields keep their defaults.
	 */
	public void registerScrollListener()
	{
		this.setOnScrollListener(this);
	}
	public void setCanLoadMore(boolean b){
		canLoadMore = b;
	}
	
	 /**
     * 数据加载回调函数
     */
    public interface RefreshCallback
    {
        void onReleaseRefresh(); // 松开刷新时调用
        
        void onLoadMore(); // 加载更多时调用
    }

	 
	 private ScrollCallback scrollCallback;

	public void setRankingPullToRefreshListViewCallback(ScrollCallback callback){
		scrollCallback = callback;
	}
    public interface ScrollCallback
    {
        void onScrollIdle(); // 滚动停止

        void onScrolling(); // 滑动中
    }


	/**
	 * Reports idle or scrolling to scrollCallback. It then starts load-more only when the list is
	 * idle, the end is visible, more data exists, loading is allowed, and the last child's bottom
	 * sits exactly at the list's bottom edge.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//如果滑动状态是空闲状态
		if(scrollState==0){
			if(scrollCallback!=null)
			{
				scrollCallback.onScrollIdle();
			}
		}else{
			if(scrollCallback!=null)
			{
				scrollCallback.onScrolling();
			}
		}

		
		// lastVisibleItem holds first plus visible count, one past the last visible position, so
		// it equals totalItemCount when the end is on screen. For example, first 20 with 10
		// visible gives 30, matching a total of 30.
		if (totalItemCount == lastVisibleItem
				&& scrollState == SCROLL_STATE_IDLE && hasMoreData &&canLoadMore)
		{
			View lastVisibleItemView =view.getChildAt(view.getChildCount() - 1);
			if(lastVisibleItemView!=null)
			{
				if (lastVisibleItemView.getBottom() == view.getHeight())
				{
					Logger2.debug(tag,"onScrollStateChanged:  isLoading:  "+isLoading);
					// 防止多次调用onLoadMore接口
					if (isLoading == false)
					{
						isLoading = true;
						Logger2.debug(tag,"onScrollStateChanged:  isLoading:  "+isLoading);
						if(needFootMarginBottom){
							RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
							l.bottomMargin = DensityUtil.dpToPx(46.0F);
							this.setLayoutParams(l);
						}
						footerLoadingImage.setVisibility(View.VISIBLE);
						footerNullImage.setVisibility(View.GONE);
						
						// onLoadMore runs one second later on the UI handler. isLoading stays true
						// until onLoadMoreComplete, which blocks repeat triggers.
						UiHandler.getInstance().postDelayed(1000, new Runnable()
						{
							@Override
							public void run()
							{
								
								listener.onLoadMore();
							}
						});
						
					}
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		Logger2.debug(tag,"onScroll ----- firstVisibleItem:  "+firstVisibleItem+"lastVisibleItem: "+lastVisibleItem+"totalItemCount: "+totalItemCount);
		this.firstVisibleItem = firstVisibleItem;
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	public void setInterface(RefreshCallback refreshCallback)
	{
		listener = refreshCallback;
	}

	/**
	 * Animates the header's top padding from its current value to 3 dp over ANIMATION_DURATION,
	 * switching to the refreshing image as the animation starts.
	 */
	private void animateToRefreshing()
	{
			int fromPadding = DensityUtil.dpToPx(3.0F);
			int fromPadding2 = headerView.getPaddingTop();
			
			Logger2.debug(tag,	"(animateOffsetToRefreshingPosition) : fromPadding:" + fromPadding2);

			
			Animator.AnimatorListener animatorListener = new Animator.AnimatorListener()
			{

				@Override
				public void onAnimationStart(Animator arg0)
				{
					headerPullImage.setVisibility(View.GONE);
					headerReleaseImage.setVisibility(View.GONE);
					headerRefreshImage.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animator arg0)
				{
					
				}

		
				@Override
				public void onAnimationEnd(Animator arg0)
				{
				}

			
				@Override
				public void onAnimationCancel(Animator arg0)
				{
					
				}
			};
			AnimationUtils.animatePaddingTop(this.headerView, 
					animatorListener , fromPadding2, fromPadding, ANIMATION_DURATION);
	}

	
	/**
	 * Animates the header back to minus headerHeight, hiding the pull and release images at the
	 * start and the refreshing image at the end.
	 */
	private void animateToStartPosition()
	{
		Animator.AnimatorListener animatorListener = new Animator.AnimatorListener()
		{

			@Override
			public void onAnimationStart(Animator arg0)
			{
				headerReleaseImage.setVisibility(View.GONE);
				headerPullImage.setVisibility(View.GONE);
				headerRefreshImage.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animator arg0)
			{

			}

			@Override
			public void onAnimationEnd(Animator arg0)
			{
				headerRefreshImage.setVisibility(View.GONE);

			}

			@Override
			public void onAnimationCancel(Animator arg0)
			{

			}
		};

		int from = headerView.getPaddingTop();
		int to = -headerHeight;
		Logger2.debug(tag,
				"animateOffsetToStartPosition() from=" + from + " to=" + to);

		AnimationUtils.animatePaddingTop(headerView, animatorListener, from, to, ANIMATION_DURATION);
	}
	
	public int getstartY(){
		return startY;
	}
	
	public void setNeedFootViewMarginBottom(boolean isNeed){
		needFootMarginBottom = isNeed;
	}
}
