/*
 * Runs a two-tab discover screen: tab 0 lists concert playback rooms and tab 1 shows a
 * login-tagged web page whose links either enter a video room or open a gift package overlay.
 * createView builds the presenter, and initView inflates both pull-to-refresh pages, binds them to
 * the pager and wires their touch handling, the web client and the back handler. Tab changes and
 * the lifecycle hooks share currentIndex, the web-load flags and the leave and back timestamps to
 * decide when to rebind rooms or reload the page. Results from the presenter come back through the
 * callback methods, which swap what contentLayout shows.
 */
package com.h3d.qqx5.ui.view.discover;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.BaseFragment2;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.video.VideoHelper;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.EventLoadFollowingAnchorInfoRes;
import com.h3d.qqx5.model.video.event.EventRoomMemberListRes;
import com.h3d.qqx5.model.video.event.NamedEvent41420;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.model.video.swig.LoadMidasItemSourceType;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.ui.adapter.pager.ViewPagerAdapter;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.PageScrollListener;
import com.h3d.qqx5.ui.control.PagerSlidingTabStrip;
import com.h3d.qqx5.ui.view.HViewPager;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.discover.DiscoverCallbacks.AnchorCardCallback;
import com.h3d.qqx5.ui.view.packageactivity.PackageActivityView;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshLayout;
import com.h3d.qqx5.ui.view.rank.AnchorCardView;
import com.h3d.qqx5.utils.AdvertisementJumpUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class DiscoverFragment extends BaseFragment2
		implements View.OnClickListener, LoadingView.OnRetryListener, PageScrollListener, AnchorCardCallback
{
	@FieldTag
	private RelativeLayout			rl_discover_container;

	@FieldTag
	private HViewPager				discover_viewPager;

	@FieldTag
	private PagerSlidingTabStrip	discover_viewpaper_tabs;

	/**
	 * Five minutes in milliseconds (300000 / 1000 / 60 = 5). reloadIfAwayTooLong reloads the ad
	 * page only if the user was away longer than this.
	 */
	private static final long REFRESH_INTERVAL = 300000L; // 刷新间隔

	private VideoModule videoModel;
    private RelativeLayout rootLayout;
	/**
	 * Titles are in the same order as pageViews, so index 0 is the playback page and index 1 is
	 * the web page, matching TAB_PLAYBACK and TAB_AD.
	 */
	private String[] tabTitles = new String[] { "演唱会回放", "活动预告" };
	/** 存所有tab的View */
	private ArrayList<View> pageViews;

	/**
	 * Built in code rather than inflated. The follow list, the recommend view and the loading
	 * layout replace each other as its only child.
	 */
	private RelativeLayout contentLayout;

	private int TAB_PLAYBACK = 0;

	private int TAB_AD = 1;

	private FollowAnchorListView followAnchorListView;

	private RecommendAnchorView recommendAnchorView;

	/**
	 * Set to this fragment in initView and handed to each new FollowAnchorListView.
	 */
	private BaseFragment listener;

	private DiscoverWebview webview_discover;

	private PullToRefreshLayout webviewRefreshLayout;

	private PullToRefreshLayout loadingRefreshLayout;

	private LoadingView loadingView;

	private ConcertPlayBackVideoView concertPlaybackView = null;

	private PullToRefreshLayout concertRefreshLayout;

	private ViewPagerAdapter pagerAdapter;

	/**
	 * False from the start of each web load until its first onPageFinished. While false,
	 * shouldOverrideUrlLoading swallows navigations without acting on them.
	 */
	private boolean pageLoadReady;

	/**
	 * Index of the current tab. onPageSelected updates it only after onPageLeft has read the old
	 * value.
	 */
	private int currentIndex = 0;

	private View layoutView;

	/**
	 * Raw screen coordinates of the last ACTION_DOWN. The two touch listeners measure move
	 * distances from them.
	 */
	private int touchDownX;

	private int touchDownY;

	private VideoRoomView concertService;

	private DiscoverPresenter presenter = null;

	/**
	 * Counts how often showLoadingLayout actually attached the loading layout. It only ever
	 * increases.
	 */
	private int loadingAdded = 0;

	/**
	 * Base address of the ad tab. buildLoginUrl appends the login query before every load.
	 */
	String discoverUrl = "https://activity.example/act/a20170803book/index.shtml";

    private PackageActivityView packageActivityView = null;

	/**
	 * Zero until the first pause or leave. So a first reloadIfAwayTooLong compares against the
	 * epoch, exceeds REFRESH_INTERVAL, and reloads if the ad tab is current.
	 */
	private long mLeaveTime;

	private long mBackTime;
	
	/** 是否第一次加载 */
	private boolean firstLoadPending = true;

	private LoadingView placeholderLoadingView;
	/**
	 * Appends the role id and role count as a query string, then passes the result through the
	 * MSDK encoder. The url is expected to have no query yet; otherwise a second "?" is added.
	 */
	private String buildLoginUrl(String url)
    {
        PlayerService playerService = getService(PlayerService.class);
        url = url + "?uin=" + playerService.getRoleId2() + "&dst_area=" + playerService.getRoleCount();
        url = WGPlatform.WGGetEncodeUrl(url);
        Logger2.debug(tagName, "(getMSDKEncodedUrlWithLoginStatus) resultUrl:" + url);
        return url;
    }
	/**
	 * 下拉刷新回调
	 */
	PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener()
	{

		/**
		 * 下拉从上面刷新
		 */
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
		{
			// Pulling down reloads whatever the current tab shows. On the ad tab, both web-load
			// flags are reset first, so the new page's first onPageFinished is treated as the
			// first load again.
			if(currentIndex == TAB_AD)
			{
				pageLoadReady = false;
				loadCount = 0;
				webview_discover.loadUrl(buildLoginUrl(discoverUrl));
			}
			else if (currentIndex == TAB_PLAYBACK)
			{
				if (concertPlaybackView != null)
				{
					concertPlaybackView.rebindRooms(DiscoverFragment.this, context);
				}
			
			}
		}

		/**
		 * 上拉刷新
		 */
		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
		{
		}

	};

	/**
	 * Number of onPageFinished calls handled since the last reload. Only the call made while it is
	 * 0 can flip pageLoadReady, and later calls for redirects or frames are ignored.
	 */
	int loadCount = 0;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container)
	{
		
		layoutView = View.inflate(context, R.layout.discover_layout, null);
		// The presenter must exist before any callback that uses it. concertCallback and
		// releaseSwitcherState rely on it being created here.
		presenter = new DiscoverPresenter(context, this);
		return layoutView;
	}
	/**
	 * Handles a link tapped on the ad page. A URL with the enter-room marker enters that room; any
	 * other URL goes to AdvertisementJumpUtil, and the package overlay is shown when that reports
	 * true. The web spinner is stopped either way.
	 */
	private void handleEnterRoomUrl(String url){
		EventIds.reportEvent("discover_to_ads",null,true);
		webviewRefreshLayout.refreshFinish(0);

		int enterRoomIndex = url.indexOf("#entervideoroom:");
		Logger2.debug(tagName,"shouldOverrideUrlLoading ==begin:"+url);
		if (enterRoomIndex != -1)
		{
			String roomID = url.substring(
					enterRoomIndex + "#entervideoroom:".length()); // 格式 “#enter...:1234”
			if (roomID.length() > 0)
			{
				UserBehavior.putStartTime("enter_room",
						System.currentTimeMillis());
				// A suffix such as "12a" is ignored. A digit string beyond int range makes
				// Integer.parseInt throw NumberFormatException.
				if (!TextUtils.isEmpty(roomID) && TextUtils.isDigitsOnly(roomID)){
					RoomEnterOptions options = new RoomEnterOptions();
					options.setRoomId(Integer.parseInt(roomID));
					options.setEnterSource(
							EnterRoomSource.ERS_DiscoveryUIAd.swigValue());
					VideoHelper.enterRoomById2(options);
				}
			}
		}
		else
		{
			if (AdvertisementJumpUtil.openGiftPackageOrJump(this, url, 1,
					EnterRoomSource.ERS_DiscoveryUIAd.swigValue()))
			{
				applyDrawables();
			}
		}
	}
    /**
     * Creates a new PackageActivityView and attaches its root over the whole fragment at screen
     * size. It is added last, so it draws above the pager.
     */
    private void clearRecycleList(){

        ViewGroup rootView = (ViewGroup) layoutView;
        packageActivityView = new PackageActivityView(context, rootView);
        // 如果已经有父类，则先移除
        if (packageActivityView.getPackageActivityRootView().getParent() == rootView)
        {
            // ViewGroup.addView throws IllegalStateException for a child that already has a
            // parent, so a root already attached here is detached first.
            rootView.removeView(packageActivityView.getPackageActivityRootView());
        }
        ViewGroup.MarginLayoutParams mLayoutParams = new ViewGroup.MarginLayoutParams(
                DensityUtil.screenWidth, DensityUtil.screenHeight);

        mLayoutParams.leftMargin = 0;
        mLayoutParams.topMargin = 0;
        rootView.addView(packageActivityView.getPackageActivityRootView(),
                mLayoutParams);
    }

    /**
     * Runs only when AdvertisementJumpUtil reported a package to show. It tags the overlay with
     * the discover-fragment source before showing it.
     */
    private void applyDrawables(){
        if(packageActivityView!=null) {
            packageActivityView.setClickPackageSource(LoadMidasItemSourceType.LMIST_DISCOVER_FRAGMENT.swigValue());
            packageActivityView.show();
        }
    }

	private void showLoadingLayout()
	{
		// setupLoadingView enables pull-down and the next line disables it again, so the loading
		// layout shown here cannot be pulled.
		setupLoadingView(loadingRefreshLayout, loadingView);
		loadingView.setCanPullDown(false);
		// The layout is attached, and its animation started, only when it has no parent. Repeated
		// calls therefore leave it attached once.
		if (loadingRefreshLayout.getParent() == null)
		{
			loadingView.playLoadingAnimation();
			contentLayout.addView(loadingRefreshLayout);
			loadingAdded++;
		}
	}
	private void setupLoadingView(PullToRefreshLayout loadingRefreshLayout, LoadingView loadingView)
	{
		loadingRefreshLayout.setOnRefreshListener(refreshListener);
		loadingView.setCanPullDown(true);
		loadingView.setRetryButtonListener(this);
		loadingView.playLoadingAnimation();
		applyLoadingBottomMargin(loadingView);
	}
	private void applyLoadingBottomMargin(LoadingView loadingView)
	{
		// The cast needs the loading view's layout params to be RelativeLayout.LayoutParams. The
		// 48dp margin matches the 48px bottom padding that onPageFinished injects into the web
		// page.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)loadingView.getLayoutParams();
		lp.bottomMargin = DensityUtil.dpToPx(48.0F);
		loadingView.setLayoutParams(lp);
	}

	@Override
	public void onRetryClick(LoadingView loadingView)
	{
		// Retry reuses the pull-down path, so what reloads depends on currentIndex, not on which
		// page holds the loading view.
		refreshListener.onRefresh(loadingRefreshLayout);
	}

	private void finishConcertRefresh()
	{
		if (concertRefreshLayout != null)
		{
			concertRefreshLayout.refreshFinish(0);
		}
	}

	@Override
	protected void initView(View rootView)
	{

		concertService = ModuleManager.getInstance().getModule(VideoRoomView.class);
		videoModel = ModuleManager.getInstance().getModule(VideoModule.class);
		// getOwnCharInfo is read here only for logging. onDismiss later uses the same charId to
		// reload followed anchors.
		Logger2.debug(tagName,"playerID: "+videoModel.getOwnCharInfo().charId);
		webviewRefreshLayout = (PullToRefreshLayout) View.inflate(context,
				R.layout.discover_activity_view, null);
		// Both pages are inflated first, because initConcertPlaybackView and initDiscoverWebView
		// look up their views inside these layouts.
		webviewRefreshLayout.setWebViewAndLoadMore(true, true);
		webviewRefreshLayout.setOnRefreshListener(refreshListener);

		concertRefreshLayout = (PullToRefreshLayout) View.inflate(context,
				R.layout.discover_concertplayback_view, null);
		concertRefreshLayout.setOnRefreshListener(refreshListener);

		// Turns off animated page changes for this pager.
		discover_viewPager.setSmoothScroll(false);

		listener = this;

		// contentLayout is created here, before any presenter result can arrive, because the
		// follow-anchor callbacks add views to it.
		contentLayout = new RelativeLayout(context);
		initTabStyle();		

		pageViews = new ArrayList<>();
		pageViews.add(concertRefreshLayout);
		pageViews.add(webviewRefreshLayout);
		pagerAdapter = new ViewPagerAdapter(pageViews, tabTitles);
		discover_viewPager.setAdapter(pagerAdapter);
		initConcertPlaybackView();
		initDiscoverWebView();

		// Inflated after the pages. showLoadingLayout, onRetryClick and the follow-anchor
		// callbacks all need this layout and loadingView.
		loadingRefreshLayout = (PullToRefreshLayout) View.inflate(context,
				R.layout.listview_when_no_date_reload_layout, null);
		loadingView = (LoadingView) loadingRefreshLayout.findViewById(R.id.content_view);

		// A new back handler is registered here and again in onInitBack and onInitGoForward.
		getMainActivity().registerBackPressListener(new BackHandler());

		// The tab strip and the pager both start at index 0, which is the playback tab, since
		// currentIndex is still 0.
		discover_viewpaper_tabs.setCurrentPosition(0);
		discover_viewpaper_tabs.setViewPager(discover_viewPager, this);
		discover_viewPager.setCurrentItem(currentIndex);

		// Called last so the package overlay is added after the rest of the layout.
		clearRecycleList();
	}

	private void initConcertPlaybackView()
	{

		concertPlaybackView = (ConcertPlayBackVideoView) concertRefreshLayout
				.findViewById(R.id.concert_discover);
		concertPlaybackView.initView();
		concertPlaybackView.setConcertPBViewCallback(concertCallback);
		// Splits each gesture between the pager, the pull-to-refresh layout and the list. A
		// sideways move lets the pager take it, a downward pull at the list's top lets the refresh
		// layout take it, and anything else goes to the list itself.
		concertPlaybackView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				Logger2.debug(tagName,"dispatchTouchEvent: setOnTouchListener!!!!!"
						+ "getAction: " + event.getAction());
				int moveY = (int) event.getRawY();

				int moveX = (int) event.getRawX();

				switch (event.getAction())
				{
					case MotionEvent.ACTION_MOVE:
						// touchDownX and touchDownY are shared with the listener in initDiscoverWebView.
						// Each gesture overwrites them on its own ACTION_DOWN.
						int deltaY = moveY - touchDownY;
						int deltaX = moveX - touchDownX;
						Logger2.error("conecertDeBug",
								"ConcertPBHeight:" + "-" + "deltaY:" + deltaY
										+ "---deltaX :" + deltaX);
						// webviewHeight and height are computed only for the log line below. No
						// branch reads them.
						int webviewHeight = concertPlaybackView.getMeasuredHeight();
						int height = DensityUtil.screenHeight
								- DensityUtil.dpToPx(42.0F)
								- DensityUtil.dpToPx(88.0F) - 40;
						Logger2.error("conecertDeBug",
								"ConcertPBHeight: " + webviewHeight
										+ " height: " + height + " getScrollY: "
										+ webview_discover.getScrollY());
						// Example: moving from (100, 200) to (115, 205) gives deltaX 15 > 10, so
						// the parent may intercept and the pager can switch tabs.
						if (Math.abs(deltaX) > 10)
						{
							if (concertRefreshLayout.getParent() != null)
							{
								concertRefreshLayout.getParent()
										.requestDisallowInterceptTouchEvent(false);
							}

						}
						else if (deltaY > 10 && concertPlaybackView
								.getScrollY() == 0)
						{ // 向下滑动手势捕捉
							Logger2.info(tagName,"webviewHeight: !!!!!");
							if (concertRefreshLayout.getParent() != null)
							{
								concertRefreshLayout.getParent()
										.requestDisallowInterceptTouchEvent(false);
							}
						}
						else
						{
							Logger2.info(tagName,"webviewHeight: "
									+ "webview_discover==onTouchEvent!!!!!");
							// Small moves and upward scrolls are consumed by the list, and its
							// result becomes the listener's return value.
							return concertPlaybackView.onTouchEvent(event);
						}
						break;
					// There is no break, so after recording the start point the DOWN event also
					// reaches the view's own onTouchEvent through default.
					case MotionEvent.ACTION_DOWN:
						touchDownY = moveY;
						touchDownX = moveX;
						if (concertRefreshLayout.getParent() != null
								&& concertPlaybackView.getScaleY() == 0)
						{
							concertRefreshLayout.getParent()
									.requestDisallowInterceptTouchEvent(true);
						}
					default:
						return concertPlaybackView.onTouchEvent(event);
				}
				return false;
			}
		});

	}

	private void initDiscoverWebView()
	{
		webview_discover = (DiscoverWebview) webviewRefreshLayout
				.findViewById(R.id.webview_discover);
		// Same gesture split as the playback list. Here, pull-to-refresh is allowed only when the
		// page is scrolled to its top (getScrollY() == 0) and the finger moved down more than
		// 10px.
		webview_discover.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent)
			{
				Logger2.debug(tagName,"dispatchTouchEvent: setOnTouchListener!!!!!"
						+ "getAction: " + motionEvent.getAction());
				int moveY = (int) motionEvent.getRawY();

				int moveX = (int) motionEvent.getRawX();

				switch (motionEvent.getAction())
				{
					case MotionEvent.ACTION_MOVE:
						int deltaY = moveY - touchDownY;
						int deltaX = moveX - touchDownX;
						Logger2.info(tagName,"wv_videoRoomEntrance_ad:" + "-"
								+ "deltaY:" + deltaY + "---deltaX :" + deltaX);

						int webviewHeight = webview_discover.getMeasuredHeight();
						int height = DensityUtil.screenHeight
								- DensityUtil.dpToPx(42.0F)
								- DensityUtil.dpToPx(88.0F) - 40;
						Logger2.debug(tagName,"webviewHeight: " + webviewHeight
								+ " height: " + height + " getScrollY: "
								+ webview_discover.getScrollY());
						if (Math.abs(deltaX) > 10)
						{
							if (webviewRefreshLayout.getParent() != null)
							{
								webviewRefreshLayout.getParent()
										.requestDisallowInterceptTouchEvent(
												false);
							}
						}
						else if (deltaY > 10
								&& webview_discover.getScrollY() == 0)
						{ // 向下滑动手势捕捉
							Logger2.info(tagName,"webviewHeight: !!!!!");
							if (webviewRefreshLayout.getParent() != null)
							{
								webviewRefreshLayout.getParent()
										.requestDisallowInterceptTouchEvent(
												false);
							}
						}
						else
						{
							Logger2.info(tagName,"webviewHeight: "
									+ "webview_discover==onTouchEvent!!!!!");
							return webview_discover.onTouchEvent(motionEvent);
						}

						break;
					case MotionEvent.ACTION_DOWN:
						touchDownY = moveY;
						touchDownX = moveX;
						if (webviewRefreshLayout.getParent() != null
								&& webview_discover.getScaleY() == 0)
						{
							webviewRefreshLayout.getParent()
									.requestDisallowInterceptTouchEvent(true);
						}
					default:
						return webview_discover.onTouchEvent(motionEvent);
				}
				return false;
			}
		});

		onViewBound(webview_discover);
		WebSettings settings = webview_discover.getSettings();
		// Pages are always fetched fresh, so a reload after pull or after REFRESH_INTERVAL never
		// shows cached content.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webview_discover.getSettings().setJavaScriptEnabled(true);

		// Wide viewport with overview mode lets the page lay out at its declared width and then
		// scale to fit the view.
		webview_discover.getSettings().setUseWideViewPort(true);
		webview_discover.getSettings().setLoadWithOverviewMode(true);

		webview_discover.setWebViewClient(new WebViewClient()
		{

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// 首次加载完成前不处理跳转
				if(pageLoadReady){
					handleEnterRoomUrl(url);
				}else{
					pageLoadReady = false;
				}
				// Always returns true, so the WebView never navigates by itself. Links are acted
				// on only through handleEnterRoomUrl, and only once the first load has finished.
				return true;
			}


			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				Logger2.debug(tagName,"onPageFinished ==begin:");
				// Adds 48px of bottom padding to the loaded page. The JavaScript must run after
				// the page finishes, since the body does not exist before then.
				webview_discover.loadUrl("javascript:document.body.style.paddingBottom=\"48px\"; void 0");
				webviewRefreshLayout.refreshFinish(0);
				// Only the first finish after a reload sets pageLoadReady. After that, loadCount
				// is 1 and later finishes only stop the spinner and re-inject the padding.
				if(loadCount ==0){
					if(pageLoadReady){
						handleEnterRoomUrl(url);
					}else{
						pageLoadReady = true;
					}
					loadCount++;
				}

			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				super.onReceivedError(view, errorCode, description, failingUrl);
				Logger2.debug(tagName,"onReceivedError ==begin:");
				webviewRefreshLayout.refreshFinish(0);
				// Any load error stops the pull spinner and shows the no-network toast, whatever
				// the error code.
				SystemNotifier.showNoNetworkToast(context);
			}
		});
	}

	@Override
	public void onPause()
	{
		Logger2.debug(tagName,"(onPause) : onPause!");
		super.onPause();
		// The leave time is recorded here and in onLeaveUI2, so the next reloadIfAwayTooLong can measure how
		// long the user was away.
		mLeaveTime = System.currentTimeMillis();
		// On the playback tab, the list records its refresh time. On the ad tab, only a log line
		// is written.
		if (currentIndex == TAB_PLAYBACK)
		{
			if(concertPlaybackView!=null){
				concertPlaybackView.updateRefreshTime();
			}
		}
		else
		{
			Logger2.debug(tagName,"onLeaveUI: mCurrentIndex: " + currentIndex);
		}
	}

	@Override
	protected void onPostResume()
	{
		super.onPostResume();
		// Runs before resetViewsToTop, so a reload can start before the refresh layouts are
		// scrolled back.
		reloadIfAwayTooLong();
		resetViewsToTop();
		resetRankingData();
	}
	private void resetRankingData(){
		if(packageActivityView!=null){
			// Tells the package overlay that the user has come back, so it can react to a payment
			// made elsewhere.
			packageActivityView.onPayReturn();
		}
	}

	private void resetViewsToTop()
	{
		Logger2.debug(tagName," reSetViewToTop()  ");
		if (loadingRefreshLayout != null)
		{
			Logger2.debug(tagName," reSetViewToTop()  mADLoadingRefreshLayout");
			loadingRefreshLayout.resetViewToTop();
		}

		if (webviewRefreshLayout != null)
		{
			webviewRefreshLayout.resetViewToTop();
		}
		
		if (followAnchorListView != null)
		{
			// The follow list exists only after a non-empty anchor result, so it is null-checked
			// here.
			followAnchorListView.stopRefresh();
	
			followAnchorListView.stopLoadMore();
		}
	}

	private void reloadIfAwayTooLong()
	{
		if (currentIndex == TAB_PLAYBACK && concertPlaybackView != null)
		{
			// On the playback tab, rooms are rebound on every return, whatever the time away. The
			// interval below governs only the web page.
			concertPlaybackView.bindRooms(this, context);
		}

		mBackTime = System.currentTimeMillis();
		// Example: leaving at 1,000,000 ms and returning at 1,400,000 ms gives 400,000 > 300,000,
		// so the ad page reloads if it is current.
		if (mBackTime - mLeaveTime > REFRESH_INTERVAL)
		{
			if (currentIndex == TAB_AD)
			{
				pageLoadReady = false;
				loadCount = 0;
				webview_discover.loadUrl(buildLoginUrl(discoverUrl));
			}
		}
		else
		{
			Logger2.debug(tagName,"mBackTime - mLeaveTime: "
					+ (mBackTime - mLeaveTime));
		}
	}



	// 设置顶部tab样式
	private void initTabStyle()
	{

		// Tab text size is given in pixels converted from 14dp, the same way as the underline
		// height.
		discover_viewpaper_tabs.setIsInRankingListFragment(true);
		discover_viewpaper_tabs.setShouldExpand(true);

		discover_viewpaper_tabs.setIndicatorColor(context.getResources().getColor(R.color.purple_text_week_star_gift_name));
		discover_viewpaper_tabs.setUnderlineHeight(DensityUtil.dpToPx(2.0F));
		discover_viewpaper_tabs.setselectedTabTextColor(context.getResources().getColor(
				R.color.purple_text_week_star_gift_name));
		discover_viewpaper_tabs.setTextColorResource(R.color.black_text_week_star_player_and_anchor_name);
		discover_viewpaper_tabs.setTextSize(DensityUtil.dpToPx(14.0F));
	}

	@Override
	public void releaseSwitcherState()
	{
		super.releaseSwitcherState();
		// Releases the presenter together with the base switcher state.
		presenter.release();
	}

	@Override
	public void onInitBack()
	{
		super.onInitBack();
		// Work is deferred by 500 ms through UiHandler, so it runs after this call returns.
		UiHandler.getInstance().postDelayed(500L, new Runnable()
		{
			@Override
			public void run()
			{
				requestConcertPlayback();
				reloadIfAwayTooLong();				
				getMainActivity().registerBackPressListener(new BackHandler());
				setKeyboardHiddenMode();
			}
		});
	}

	private void requestConcertPlayback()
	{
		if (currentIndex == TAB_PLAYBACK)
		{
			// Binds playback rooms only while the playback tab is current. On the ad tab it does
			// nothing but log.
			if (concertPlaybackView != null)
				concertPlaybackView.bindRooms(this, context);
		}
		else
		{
			Logger2.debug(tagName,"requestCocertPB: mCurrentIndex: " + currentIndex);
		}
	}

	/** 加载第一屏数据 */
	private void loadFirstPage()
	{
		// The ad page loads lazily, the first time its tab becomes current. After that it reloads
		// only through pull-to-refresh or the 5-minute rule in reloadIfAwayTooLong. firstLoadPending stays
		// true while the user remains on the playback tab.
		if(firstLoadPending)
		{
			// Switching to the ad tab clears firstLoadPending and both web-load flags, then starts
			// the first page load.
			if(currentIndex == TAB_AD)
			{
				pageLoadReady = false;
				firstLoadPending = false;
				loadCount = 0;
				webview_discover.loadUrl(buildLoginUrl(discoverUrl));
			}
		}
		else
		{
			Logger2.debug(tagName,"onInitBack: mCurrentIndex: " + currentIndex);
		}
	}

	@Override
	public void onLeaveUI2()
	{
		Logger2.debug(tagName,"onLeaveUI !!!!!");
		super.onLeaveUI2();		
		// Records the same leave time as onPause, so reloadIfAwayTooLong works whichever of the
		// two ran last.
		mLeaveTime = System.currentTimeMillis();
		if (currentIndex == TAB_PLAYBACK)
		{
			if (concertPlaybackView != null)
			{
				concertPlaybackView.updateRefreshTime();
			}
		}
		else
		{
			Logger2.debug(tagName,"onLeaveUI: mCurrentIndex: " + currentIndex);
		}
	}

	@Override
	public void onInitGoForward()
	{
		super.onInitGoForward();
		// Rebinding on tab 0 happens before onVisibleUI and before the back handler is registered.
		enterConcertPage();
	
		onVisibleUI();
		getMainActivity().registerBackPressListener(new BackHandler());
		setKeyboardHiddenMode();
	}

	public void setKeyboardHiddenMode()
	{
		// ADJUST_NOTHING keeps the window from resizing for the keyboard, and ALWAYS_HIDDEN keeps
		// the keyboard closed when this screen gains focus.
		setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public boolean isAnimationEnabled()
	{
		return true;
	}

	@Override
	public boolean canHandleBack()
	{
		return true;
	}

	@Override
	public boolean isCacheable()
	{
		return false;
	}

	@Override
	protected void initDrawableItems()
	{
	}

	/**
	 * Connects the playback list to the presenter. Starting a load asks for discover data, a
	 * result code asks for the recommend page, and the end of a load stops the concert pull
	 * spinner. Presenter calls are skipped while it is null.
	 */
	ConcertPlayBackVideoView.PlaybackViewCallback concertCallback = new ConcertPlayBackVideoView.PlaybackViewCallback()
	{

		@Override
		public void onPlaybackCode(int retCode)
		{
			if (presenter != null)
				presenter.loadRecommendPage(retCode);
		}

		// A finished playback load ends any pull-to-refresh spinner on the concert page.
		@Override
		public void onLoadEnd()
		{
			finishConcertRefresh();
		}

		@Override
		public void onLoadStart()
		{
			if (presenter != null)
				presenter.loadDiscoverData();
		}
	};

	@Override
	public void onPageScrollStateChanged(int i){

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{

	}

	@Override
	public void onPageSelected(int arg0)
	{
		// onPageLeft must run while currentIndex still holds the old tab, so it can tell the
		// playback tab is being left.
		onPageLeft(arg0);
		currentIndex = arg0;
		enterConcertPage();
		loadFirstPage();
		// Stops any web spinner left running from the tab the user has just left.
		webviewRefreshLayout.refreshFinish(0); // 取消加载效果
	}

	private void onPageLeft(int newTabId)
	{
		// The refresh time is saved only when moving from the playback tab to another tab.
		// Reselecting the same tab only logs.
		if (currentIndex == TAB_PLAYBACK && newTabId != TAB_PLAYBACK)
		{
			if(concertPlaybackView!=null){
				concertPlaybackView.updateRefreshTime();
			}
		}
		else
		{
			Logger2.debug(tagName,"onPageofleaveConcertpage: mCurrentIndex: "
					+ currentIndex);
		}
	}

	private void enterConcertPage()
	{
		if (currentIndex == TAB_PLAYBACK)
		{
			if(concertPlaybackView!=null){
				concertPlaybackView.bindRooms(this, context);
			}
		}
		else
		{
			Logger2.debug(tagName,"onPageOfConcertPlayBackView: mCurrentIndex: "
					+ currentIndex);
		}
	}

    @Override
    public void onFollowAnchorsFailed(MobileError error) {
        // The loading layout's spinner is always stopped. The toasts are shown only when a follow
        // list exists: no-network and network errors show the no-network toast, a timeout shows
        // the connect-failed toast, and other errors show nothing.
        loadingRefreshLayout.refreshFinish(0);
        if (followAnchorListView != null)
        {
            followAnchorListView.stopRefresh();

            if(error == MobileError.Mobile_Error_NoNetWork || error ==MobileError.Mobile_Error_NetWorkErr){
                SystemNotifier.showNoNetworkToast(context);
            }else if(error == MobileError.Mobile_Error_Timeout){
                SystemNotifier.showConnectFailedToast(context);
            }
        }

        if (loadingView != null)
        {
            loadingView.setCanPullDown(false);
            loadingView.showNetworkError();
        }

    }


    @Override
    public void onFollowAnchorsLoaded(EventLoadFollowingAnchorInfoRes response, boolean isAppend)
    {
        // Reads response.anchorList before the null check below, so a null response throws here.
        Logger2.debug(tagName,"refreshFollowAnchorUI: " + response.anchorList.size());
        loadingRefreshLayout.refreshFinish(0);
        if (response != null && response.anchorList.size() > 0)
        {
            response.mergeIntimacyInfo();

            // Appending updates the existing list in place. This assumes an earlier non-append
            // result already created followAnchorListView.
            if (isAppend)
            {
                followAnchorListView.setFollowList(response.anchorList);
                followAnchorListView.stopRefresh();
            }
            else
            {
                // A fresh result builds a new list view and makes it contentLayout's only child.
                followAnchorListView = new FollowAnchorListView(context, tagName, response, presenter, listener,
                        (MainFragmentActivity) getActivity(), rl_discover_container, DiscoverFragment.class);
                followAnchorListView.setSourceName("DISCOVER");
                followAnchorListView.stopRefresh();
                contentLayout.removeAllViews();
                contentLayout.addView(followAnchorListView);
            }
        }
        else if (response.commendAnchors != null
                && response.commendAnchors.size() > 0)
        {
            // With no followed anchors but some recommendations, the recommend view replaces the
            // content. followAnchorListView is dropped, so the back handler and resetViewsToTop
            // then skip it.
            recommendAnchorView = new RecommendAnchorView(context, DiscoverFragment.class, response, tagName, presenter);
            contentLayout.removeAllViews();
            if (followAnchorListView != null)
            {
                followAnchorListView = null;
            }
            contentLayout.addView(recommendAnchorView);
        }
        else
        {
            Logger2.debug(tagName,"refreshFollowAnchorUI: else==size: "
                    + (response.commendAnchors == null ? 0 : response.commendAnchors.size()));
            contentLayout.removeAllViews();
            // With neither list, the pullable loading layout shows the repairing state, and a pull
            // reloads through refreshListener.
            contentLayout.addView(loadingRefreshLayout);
            loadingView.setCanPullDown(true);
            loadingView.showRepairing();
        }
    }

    @Override
    public void onRefresh() {
        // removeAllViews runs first, so loadingRefreshLayout has no parent when it is added again.
        contentLayout.removeAllViews();
        contentLayout.addView(loadingRefreshLayout);
        loadingView.playLoadingAnimation();
    }

    @Override
    public void onRequestFailed(MobileError errorID) {
        if (recommendAnchorView != null)
        {
            recommendAnchorView = null;
        }
        // Network errors show the network-error state and a timeout shows repairing. Any other
        // error leaves the loading view as it is.
        if (errorID == MobileError.Mobile_Error_NoNetWork || errorID ==MobileError.Mobile_Error_NetWorkErr)
        {
            loadingView.showNetworkError();
        }
        else if (errorID == MobileError.Mobile_Error_Timeout)
        {
            loadingView.showRepairing();
        }
    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void setEnabled(boolean active) {
        if (recommendAnchorView != null)
        {
            // The like toggle is a static call on RecommendAnchorView, made only while a recommend
            // view is held.
            RecommendAnchorView.setLikeEnabled(active);
        }
    }

    @Override
    public void onDismiss() {
        // Shows the loading layout first, then asks the presenter for the followed anchors of the
        // user's own character, passing false.
        showLoadingLayout();
        presenter.loadFollowAnchors(videoModel.getOwnCharInfo().charId, false);
    }


    @Override
    public void onPlaybackLoaded(NamedEvent41420 event)
    {
        if (concertPlaybackView != null)
        {
            // Playback and room-list results go straight to the playback view, and are dropped if
            // it was never created.
            concertPlaybackView.onPlaybackResult(event);
        }
    }

    @Override
    public void onPlaybackFailed() {
        if (concertPlaybackView != null)
        {
            concertPlaybackView.unlockClick();
        }
    }

    @Override
    public void onPlaybackRoomsLoaded(EventRoomMemberListRes event)
    {
        if (concertPlaybackView != null)
        {
            concertPlaybackView.onRoomListResult(event);
        }
    }

    @Override
    public void onPlaybackRoomsFailed() {
        if (concertPlaybackView != null)
        {
            concertPlaybackView.onRefreshDone();
        }
    }

    /**
     * Back-press handler registered with the main activity. It is never shown as an action,
     * because isActionVisible returns false.
     */
    private class BackHandler extends ViewContracts.ActionItem
    {

        /**
         * When the loading lock is clear, back is always consumed. It closes, in order, a visible anchor
         * card, then an open report, and otherwise shows a press-again-to-exit toast.
         */
        @Override
        public boolean canActivate()
        {
            // While AppConfig.loadingLock is set, it returns false without touching any view.
            if (AppConfig.loadingLock)
            {
                return false;
            }

            if (followAnchorListView != null
                    && followAnchorListView.anchorCard!= null
                    && followAnchorListView.anchorCard.getIsViewVisible())
            {
                followAnchorListView.anchorCard.fadeOut((AnchorCardView.DismissCallback) null);
            }
            else if (followAnchorListView != null
                    && followAnchorListView.anchorCard != null
                    && videoModel.isReportViewVisible())
            {
                followAnchorListView.anchorCard.dismissReport();
            }
            else
            {
                getMainActivity().showToast("再次点击退出程序", false);
            }
            return true;
        }

        @Override
        public boolean isActionVisible()
        {
            return false;
        }
    }
}
