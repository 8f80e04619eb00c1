/*
 * Hosts one tab of a live-room grid: a header (an ad web view plus a loading view for tab position
 * 0, a plain title for other positions), the room grid, and a "no more" footer, all inside a
 * pull-to-refresh container. Loads are never fetched here; loadRoomList decides from the refresh
 * mode, a first-entry mark and a per-tab cache timestamp whether to ask the DataChangeListener for
 * rooms. The results come back through onRoomListLoaded and endLoadingWithResultStatus, which fill
 * the adapter, swap loading, error and empty states, and stamp the cache time. Position 0 and
 * other positions keep separate loading views, so most state handling branches on mTagPosition ==
 * 0.
 */
package com.h3d.qqx5.ui.view.main;

import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.h3d.qqx5.utils.NetworkUtils;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.h3d.qqx5.X5MobileApplication;
import com.h3d.qqx5.core.room.RoomInfo2;
import com.h3d.qqx5.framework.application.X5BaseApplication;
import com.h3d.qqx5.framework.image.ImageManager;
import com.h3d.qqx5.framework.image.ImageManagerHolder;
import com.h3d.qqx5.framework.util.DrawableUtil;
import com.h3d.qqx5.framework.util.EventDispatcher;
import com.h3d.qqx5.framework.util.SwitcherManager;
import com.h3d.qqx5.model.cache.CacheManager;
import com.h3d.qqx5.model.config.PrefConstants;
import com.h3d.qqx5.model.video.RoomEntranceHelper;
import com.h3d.qqx5.model.video.swig.RoomStatus;
import com.h3d.qqx5.ui.adapter.live.RoomListAdapter;
import com.h3d.qqx5.ui.control.GridViewWithHeaderAndFooter;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.PullToRefreshView;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshLayout;
import com.h3d.qqx5.utils.DialogQueueManager;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class VideoListView extends RelativeLayout {

	/**
	 * Freshness window for a tab's saved load time: 5 * 60 * 1000 = 300000 ms.
	 */
	private  final int CACHE_EXPIRE_MS = 5 * 60 * 1000; // 5min
	private static final  String FLAG_OFF = "0";
	private static final  String FLAG_ON = "1";
	private final  String mLogTag = "VideoListView";
	/**
	 * Refresh modes passed to loadRoomList and forwarded to the listener as its type argument;
	 * only CLICK, FOOTER, AUTO, TIMEOUT, SWITCH and RETRY get distinct handling in this class.
	 */
	public static final int REFRESH_MODE_HEADER 	= 0;
	public static final int REFRESH_MODE_PULL 		= 1;
	public static final int REFRESH_MODE_FOOTER 	= 2;
	public static final int REFRESH_MODE_AUTO 		= 3;
	public static final int REFRESH_MODE_CLICK 		= 4;
	public static final int REFRESH_MODE_TIMEOUT 	= 5;
	public static final int REFRESH_MODE_RETRY 		= 6;
	public static final int REFRESH_MODE_SWITCH		= 7;
	public static final int REFRESH_MODE_FIRST 		= 8;

	/**
	 * Compared against LoadingView.getCurrentStatus() as well as passed to
	 * endLoadingWithResultStatus; any other status value, such as 3, takes that method's
	 * empty-result branch.
	 */
	public static final int STATUS_SUCCESS			= 0;
	public static final int STATUS_NET_ERROR		= 1;
	public static final int STATUS_UNKNOWN_ERROR 	= 2;

	/**
	 * Request side of a load: loadCount is 0 for a fresh list or the adapter's item count when
	 * paging, and type is a REFRESH_MODE value; this view accepts the outcome in onRoomListLoaded
	 * and endLoadingWithResultStatus.
	 */
	public interface DataChangeListener
	{
		void onTagChanged(String newTag);
		/**
		 * viewTag is passed through from loadRoomList or given as 0 by the internal and forced
		 * load paths.
		 */
		void loadRoomList(int customTag,int tagPosition,int loadCount,int type,long viewTag); //初始化和加载更多回调
	}

	private String 					mTagName = "";
	int								mTagPosition = -1;
	/**
	 * Sentinel -999 until setCustomTag runs; sent unchanged with every listener request.
	 */
	private int 					mCustomTag = -999; //个性标签判断标记
	boolean 						mIsDataLoading;
	/**
	 * True after a successful or empty-result load and false after an error; saveCacheTime uses it
	 * to decide between storing 0 and the current time.
	 */
	private boolean 				mHasEffectData = false;
	int 							mCategory = 0;
	/**
	 * Set only in initTitleAndBottom for position 0; controls whether the ad header is wired in
	 * initAdIfNeeded.
	 */
	private boolean 				mHasAdTop = false;
	private String 					mUiTag;

	public final int TYPE_ONE			= 0x01;
	public final int TYPE_TWO			= 0x02;
	public final int TYPE_THREE			= 0x03;
	public int 						mListMode = 0;

	private View mRootView;
	Context mContext;

	private View 					mTopLayout;
	RelativeLayout 					mAdContainer;
	private LinearLayout 			mNoMoreLayout;
	private ImageView 				mBeforeImage;
	private ImageView 				mAfterImage;
	private ImageView 				mRefreshingImage;

	private ImageView 				mAdImageView = null;


	//视频直播
	RoomListAdapter 				mRoomListAdapter;	
	DataChangeListener 				mDataChangeListener;
	public ArrayList<RoomInfo2> 		mRoomList = new ArrayList<RoomInfo2>();
	String 							mAdHtmlBase;
	String 							mAdHtml = "";
	private LoadingView 			mLoadingView;
	LoadingView.OnRetryListener 	mLoadingListener = new RetryButtonListener(this);
	GridViewWithHeaderAndFooter 	mGridView;
	private RelativeLayout 			mBottomLayout;
	private boolean 				mIsLoadingFlag = false;
	int 							mLoadCount;
	int 							mPageIndex;
	boolean 						mIsRefreshing = false;

	int mScrolledX = 0;
	int mScrolledY = 0;
	int mScrollX;
	int mScrollY;
	int mTouchSlop;
	int mMaxHeight;
	int mMinHeight;
	int mLastScrolledY;
	private LayoutInflater mInflater;

	/**
	 * Leaves mTagPosition at -1, so this view always gets the plain title header and no ad.
	 */
	public VideoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		mRootView = mInflater.inflate(R.layout.live_item_layout, this, true);
		initViews();
	}

	/**
	 * The position is stored before initViews so that initTitleAndBottom can pick the ad header
	 * for position 0.
	 */
	public VideoListView(Context context,AttributeSet attrs,int mTagPosition){
		super(context, attrs);
		this.mContext = context;
		this.mTagPosition = mTagPosition;
		mInflater = LayoutInflater.from(context);
		mRootView = mInflater.inflate(R.layout.live_item_layout, this, true);
		initViews();
	}
	private CacheManager 					mCacheManager;

	/**
	 * Header skin drawables are resolved during construction, so a tag set here does not restyle
	 * them.
	 */
	public void setUiTag(String mUiTag) {
		this.mUiTag = mUiTag;
	}

	public void setIsLoadingData(boolean isLoading) {
		mIsLoadingFlag = isLoading;
	}

	public void setTagName(String tag) {
		this.mTagName = tag;
	}

	public void setCustomTag(int mCustomTag) {
		this.mCustomTag = mCustomTag;
	}

	public int getCustomTag() {
		return mCustomTag;
	}

	/**
	 * Renames the adapter's image cache to match the new cache tag; the header layout chosen at
	 * construction is not rebuilt.
	 */
	public void setTagPosition(int mTagPosition) {
		this.mTagPosition = mTagPosition;
		mRoomListAdapter.setCacheTag(this.getTagPictrueCacheName());
	}

	public void setCategory(int mCategory) {
		this.mCategory = mCategory;
	}

	public int getCateGory() {
		return this.mCategory;
	}

	public void setDataChangeListener(DataChangeListener listener) {
		this.mDataChangeListener = listener;
	}

	public VideoListView(Context context) {
		this(context, null);
	}

	public VideoListView(Context context, int mTagPosition) {
		this(context, null, mTagPosition);
	}

	/**
	 * Order matters: the header and footer must exist before initGridView adds them to the grid,
	 * and mCacheManager is fetched last.
	 */
	private void initViews() {		
		initTitleAndBottom();
		initGridView();	
		// getService casts mContext to X5MobileApplication, so the context passed to the
		// constructor must be that application object.
		mCacheManager = getService(CacheManager.class);
		mAdHtml = "<html><body><h1></h1></body></html>";
	}

	/**
	 * Runs from the constructor, so mUiTag is still unset when the skin drawables are looked up.
	 * For position 0 the loading view is taken from the ad header; other positions create one
	 * later in initRefreshLoading.
	 */
	@SuppressLint("InflateParams")
	private void initTitleAndBottom() {
		Logger2.debug(mLogTag,"initTitleAndBottom_mTagPosition:"+mTagPosition+"---hashcode"+this.hashCode());
		if(mTagPosition==0){
			mHasAdTop = true;
			// Inflated with no parent because the layout becomes a grid header view, not a child
			// of this layout.
			mTopLayout = (RelativeLayout) mInflater.inflate(R.layout.live_ads_layout, null, false);
			mLoadingView = (LoadingView) mTopLayout.findViewById(R.id.lv_loading);
		}else{
			mTopLayout = (RelativeLayout) mInflater.inflate(R.layout.live_title_layout, null, false);
		}
		mBottomLayout = (RelativeLayout) mInflater.inflate(R.layout.live_bottom_layout, null, false); 
		mNoMoreLayout = (LinearLayout) mBottomLayout.findViewById(R.id.rl_no_more);
		// The three refresh images exist in both header layouts, so these lookups work for every
		// position.
		mBeforeImage = (ImageView) mTopLayout.findViewById(R.id.iv_before);
		mAfterImage = (ImageView) mTopLayout.findViewById(R.id.iv_after);
		mRefreshingImage = (ImageView) mTopLayout.findViewById(R.id.iv_refreshing);
		//设置换肤效果
		mBeforeImage.setBackgroundDrawable(DrawableUtil.getSkinDrawable(mUiTag, R.drawable.bg_maikefenghui));
		mAfterImage.setBackgroundDrawable(DrawableUtil.getSkinDrawable(mUiTag, R.drawable.bg_maikefengcai));
		mRefreshingImage.setBackgroundDrawable(DrawableUtil.getSkinDrawable(mUiTag, R.drawable.bg_maikefengxuanzhuan1));
	}
	private PullToRefreshLayout mPullToRefreshLayout; //自己刷新用 
	private RelativeLayout mRefreshLoadingLayout;
	/**
	 * Position 0 reuses its header loading view. Other positions lazily add a full-screen overlay,
	 * and if it is still attached they only restart its loading animation.
	 */
	private void initRefreshLoading() {
		if(mTagPosition==0){
			initLoadingView();
		}else{
			// The overlay is removed and its fields are nulled on success, so a null or detached
			// layout means it must be built again.
			if(null!=mRefreshLoadingLayout&&null!=mRefreshLoadingLayout.getParent()){
				mLoadingView.showLoading();
			}else{
				mRefreshLoadingLayout = (RelativeLayout) mInflater.inflate(R.layout.refresh_loading_layout, null);
				Logger2.debug(mLogTag,"endLoadingWithResultStatus_mRefreshLoadingLayout:"+mRefreshLoadingLayout+"---"+mRefreshLoadingLayout.hashCode()+"--view"+this.hashCode());
				mPullToRefreshLayout = (PullToRefreshLayout) mRefreshLoadingLayout.findViewById(R.id.refresh_loading_view);
				mPullToRefreshLayout.setOnRefreshListener(mPullRefreshListener);
				// Insets: for example, 126 px for the title and 144 px for the bottom bar on a
				// 1920 px screen give an overlay height of 1920 - 270 = 1650 px.
				int top = DensityUtil.dpToPx(42);
				int bottom = DensityUtil.dpToPx(48);
				
				int adHeight = DensityUtil.screenWidth*264/750;
				if(mTagPosition==0){
					top = top +adHeight;
				}
				LayoutParams pParms = new LayoutParams(LayoutParams.MATCH_PARENT ,DensityUtil.screenHeight - (top+bottom));
				pParms.topMargin = top;
				pParms.bottomMargin = bottom;

				if(mTagPosition==0){
					addView(mRefreshLoadingLayout,0, pParms);
				}else{
					// LayoutParams.MATCH_PARENT is -1, which addView treats as "append", so the
					// overlay is drawn above the grid.
					addView(mRefreshLoadingLayout,LayoutParams.MATCH_PARENT, pParms);
				}

				mLoadingView = (LoadingView) mRefreshLoadingLayout.findViewById(R.id.content_view);
				// Pull-down starts disabled while loading; the error and empty branches of
				// endLoadingWithResultStatus enable it.
				mLoadingView.setCanPullDown(false);
				mLoadingView.setRetryButtonListener(mLoadingListener);
				mLoadingView.showLoading();
			}
		}
	}

	/**
	 * Sizes the position-0 header loading view to fill the screen below the ad.
	 */
	private  void initLoadingView(){
		int top = DensityUtil.dpToPx(42);
		int bottom = DensityUtil.dpToPx(48);
		// Ad height keeps a 750:264 aspect ratio using integer math; for example, a 1080 px width
		// gives 1080*264/750 = 380 px.
		int adHeight = DensityUtil.screenWidth*264/750;
		// The status bar is subtracted here but not in the overlay sizing of initRefreshLoading.
		int loadingHeight = (DensityUtil.screenHeight - (top+bottom+adHeight)	) - StatusBarHelper.getInstance().getStatusBarHeight();
		LayoutParams pParms = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, loadingHeight);
		pParms.addRule(RelativeLayout.BELOW, R.id.rl_videoRoomEntrance_ad);
		Logger2.debug(mLogTag,"initLoadingView_mTagPosition_0_loadingHeight:"+loadingHeight);
		mLoadingView.setLayoutParams(pParms);
		mLoadingView.setVisibility(View.VISIBLE);
		mLoadingView.setRetryButtonListener(mLoadingListener);
		mLoadingView.showLoading();
	}

	/**
	 * Prepares the position-0 ad web view and its container, then schedules the first ad load
	 * through EventDispatcher with an AdLoadCallback.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initAdView() {
		mAdWebView=(WebView)mTopLayout.findViewById(R.id.wv_videoRoomEntrance_ad);
		final int ad_height = DensityUtil.screenWidth*264/750;
		mAdWebView.setOnTouchListener(new AdTouchListener(this, ad_height));
		if(null!=mAdWebView){	
			mAdContainer = (RelativeLayout) mTopLayout.findViewById(R.id.rl_videoRoomEntrance_ad);
			removeJsBridge(mAdWebView);
			int top = DensityUtil.dpToPx(42);
			mAdContainer.setPadding(0, top, 0, 0);
			// The container is the ad height plus the 42 dp top padding, so the ad sits below the
			// title strip.
			mAdContainer.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.screenWidth, ad_height+top));
			WebSettings webSettings = mAdWebView.getSettings();
			// The ad page is fetched without cache, so each loadAdUrl call pulls fresh content.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true); // 适应屏幕
			mAdWebView.setWebViewClient(new AdWebViewClient(this));

			EventDispatcher.getInstance().postDelayed(1, new AdLoadCallback(this));

		}

	}

	/**
	 * Adds the header and footer built in initTitleAndBottom before the adapter is set, then wires
	 * the pull-to-refresh callbacks that are created in the field initializers.
	 */
	private void initGridView() {
		mGridView = (GridViewWithHeaderAndFooter) mRootView.findViewById(R.id.gv_live_all);
		mGridView.addHeaderView(mTopLayout);
		mGridView.addFooterView(mBottomLayout);
		mGridView.setCanPullDown(true);
		mGridView.setCanPullUp(true);
		mPullToRefreshView = (PullToRefreshView) mRootView.findViewById(R.id.prv_videoRoomEntrance_refreshView);
		mPullToRefreshView.initHeaderView();
		mPullToRefreshView.initFooterView();				
		mPullToRefreshView.setOnHeaderRefreshListener(mHeaderRefreshListener);
		mPullToRefreshView.setOnFooterRefreshListener(mFooterRefreshListener);
		mRoomListAdapter = new RoomListAdapter(mContext, mGridView);
		mGridView.setAdapter(mRoomListAdapter);
		// Runs after the adapter is set; for position 0 it needs mLoadingView and mTopLayout from
		// the ad header.
		initAdIfNeeded();
		mGridView.setOnItemClickListener(new ItemClickListener(this));
		mGridView.setOnScrollListener(mScrollListener);

	}
	private AbsListView.OnScrollListener mScrollListener = new ScrollListener(this);

	PullToRefreshView mPullToRefreshView;

	/**
	 * Both branches call RoomEntranceHelper.enterRoom with only the room, channel and sub-channel
	 * ids.
	 */
	public void playRoom(int pRoomId,int roomStatus,int channelId,int subChannelId,int posIndex,String nickName,boolean mIsYY ){
		if(shouldShowClearTip()&&roomStatus == RoomStatus.VRS_Playing.swigValue()&&!mIsYY){
			RoomEntranceHelper.enterRoom(pRoomId,channelId,subChannelId);
		}else{
			RoomEntranceHelper.enterRoom(pRoomId,channelId,subChannelId);
		}
	}

	/**
	 * Example: a tag name "hot" at position 2 yields "VideoListViewhot2".
	 */
	private String getTagPictrueCacheName() {
		return this.mLogTag+ this.getCacheTag();
	}


	private void initAdIfNeeded() {
		if(mHasAdTop){
			initLoadingView();
			initAdView();
		}
	}

	/**
	 * Completes both pull states first. Any type other than AUTO replaces the list: it recycles
	 * this tab's cached images, clears the adapter and later scrolls to the top. AUTO appends.
	 */
	public void onRoomListLoaded(ArrayList<RoomInfo2> list, int type,long viewTag) {
		Logger2.debug(this.mLogTag, "LivePresender_addRoomList:"
				+ "onHeaderRefreshComplete()");
		mPullToRefreshView.onHeaderRefreshComplete(viewTag);
		mPullToRefreshView.onFooterRefreshComplete();

		if (type != VideoListView.REFRESH_MODE_AUTO) {
			getImageManager().recycleImages(this.getTagPictrueCacheName(),getRecycleType());
			System.gc();
			mRoomListAdapter.clearData();
		}
		// An empty page appended to existing rooms is not treated as empty; it falls through and
		// leaves pull-up enabled.
		if (null == list
				|| (list.size() == 0 && mRoomListAdapter.getDataList().size() == 0)) {
			// Status 3 matches no STATUS constant, so endLoadingWithResultStatus shows the empty
			// state and stamps the cache time.
			endLoadingWithResultStatus(3,viewTag);
			mNoMoreLayout.setVisibility(View.GONE);
		}else {
			endLoadingWithResultStatus(0, viewTag);
			onLoadFinished();
			mRoomListAdapter.addDataList(list);
			if (REFRESH_MODE_AUTO != type) {
				Logger2.debug(mLogTag, "LiveFragment_onResumeInit_setSelection0");
				mRoomListAdapter.notifyDataSetInvalidated();
				mGridView.requestFocus();
				EventDispatcher.getInstance().post(new SelectionRunnable(this));

			}

			// A short page ends paging: for example, 12 rooms disable pull-up and show "no more",
			// while 0 or 20 and more rooms keep pull-up enabled.
			if (list.size() > 0 && list.size() < 20) {
				// 有数据但没完全填满一整屏
				mGridView.setCanPullUp(false);
				Logger2.debug(mLogTag, "LivePresender_rl_no_more.setVisibility");
				mNoMoreLayout.setVisibility(View.VISIBLE);
			} else {
				mGridView.setCanPullUp(true);
				mNoMoreLayout.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Writes 0 only when there is neither loaded data nor a rendered list; getCacheStatus reads 0
	 * as "never loaded", so the next visit loads again.
	 */
	public void saveCacheTime() {
		Logger2.debug(mLogTag, "saveTimeCache_getCacheTag():"+getCacheTag()+"---mHasEffectData:"+mHasEffectData);
		long cacheTime = !mHasEffectData && (mRoomListAdapter.getDataList() == null || mRoomListAdapter.getDataList()
				.size() == 0) ? 0 : System.currentTimeMillis();
				mCacheManager.getPreferences().edit().putLong(getCacheTag(), cacheTime).apply();
	}

	//广告WebView
	WebView mAdWebView;

	/**
	 * Returns the existing switcher, or tries to create one from the activity; returns null when
	 * no activity is found.
	 */
	public  SwitcherManager getSwitcher()
	{
		SwitcherManager res = SwitcherManager.getInstance();
		if(null == res)
		{
			MainFragmentActivity mainActivity = getMyActivity();
			Logger2.info("VideoListView", "the switcher is null, so  reload the switcher:"+mainActivity);
			if(null == mainActivity) {
				return null;
			}
			res = SwitcherManager.create(mainActivity.getFragmentManager(), MainFragmentActivity.CONTAINER_ID, mainActivity);
		}
		return res;
	}

	/**
	 * Returns null when no switcher singleton exists.
	 */
	public  MainFragmentActivity getMyActivity() {
		SwitcherManager res = SwitcherManager.getInstance();
		if(null == res) {
			return null;
		}
		Logger2.debug(mLogTag,"getSwitcher:"+res.currentTag);
		return res.getActivity();
	}
	// 首次进入时做标记并返回true
	private boolean isFirstIn() {
		boolean isFirstIn = mCacheManager.isFirstEnter(getCacheTag());
		if(isFirstIn){
			mCacheManager.markEntered(getCacheTag());
		}
		Logger2.debug(mLogTag,"currentViewIsFirstIn_:"+isFirstIn);
		return isFirstIn;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Logger2.debug(mLogTag,"onSaveInstanceState");
		return super.onSaveInstanceState();
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		Logger2.debug(mLogTag,"onRestoreInstanceState");
		super.onRestoreInstanceState(state);
	}

	private SharedPreferences mPrefs;
	/**
	 * Has a side effect: it assigns mPrefs, which showClearTip needs, so this must run before
	 * showClearTip. Returns true while the stored flag is "0" or missing.
	 */
	public boolean shouldShowClearTip() {
		mPrefs = mContext.getSharedPreferences(PrefConstants.PREF_NAME, Context.MODE_PRIVATE);

		return mPrefs.getString(PrefConstants.KEY_CLEAR_TIP, FLAG_OFF).equals(FLAG_OFF);
	}

	public void showClearTip(String content, final int pRoomId,final int mChannelId,final int mSoloId) {
		// commit() writes the "1" flag synchronously, so the tip is shown at most once for this
		// preference file.
		mPrefs.edit().putString(PrefConstants.KEY_CLEAR_TIP, FLAG_ON).commit();
		String title = "您即将进入较清晰的直播间，若您当前网络环境较差或机器配置较低，则可能出现卡顿情况。";
		ClearTipDialog dialog = new ClearTipDialog(this, null, title, content, pRoomId, mChannelId, mSoloId);
		DialogQueueManager.getInstance().enqueue(dialog,DialogQueueManager.QueueType.CommonQueue);

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Logger2.debug(mLogTag, "VideoListView_onLayout:"+hashCode());
	};
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Logger2.debug(mLogTag, "VideoListView_onDetachedFromWindow:"+hashCode());
	};
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Logger2.debug(mLogTag, "VideoListView_onAttachedToWindow:"+hashCode()+"---scrolledY:"+mScrolledY);
	};

	/**
	 * For position 0, snapshots the web view's drawing cache into a bitmap and overlays it in the
	 * ad container, aligned to the web view's bottom, so the old ad stays visible while loadAdUrl
	 * reloads. Any failure is logged and the overlay is skipped.
	 */
	final void captureAdScreen(){
		if(mTagPosition==0){
			try {
				mAdWebView.setDrawingCacheEnabled(true);
				Bitmap adBitmap = Bitmap.createBitmap(mAdWebView.getDrawingCache(true));
				ViewGroup viewGroup = (ViewGroup) mRootView;
				// Replaces an earlier snapshot so that only one overlay is ever in the container.
				if(null!=mAdImageView){
					Logger2.debug(mLogTag, "wv_videoRoomEntrance_ad.getLayoutParams()--mImageView not null");
					mAdContainer.removeView(mAdImageView);
					mAdImageView = null;
				}
				mAdImageView = new ImageView(mContext);
				BitmapDrawable drawable = new BitmapDrawable(adBitmap);
				// Same 750:264 sizing as the web view container, for example 380 px tall on a 1080
				// px wide screen.
				int adHeight = DensityUtil.screenWidth*264/750;
				Logger2.debug(mLogTag, "wv_videoRoomEntrance_ad.getLayoutParams().width:"+mAdWebView.getLayoutParams().width+"---"+"wv_videoRoomEntrance_ad.getLayoutParams().height:"+mAdWebView.getLayoutParams().height);
				LayoutParams pParms = new RelativeLayout.LayoutParams(DensityUtil.screenWidth ,adHeight);

				pParms.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.wv_videoRoomEntrance_ad);
				mAdImageView.setLayoutParams(pParms);
				mAdImageView.setBackgroundDrawable(drawable);
				mAdContainer.addView(mAdImageView);
			} catch (final Exception e) {
				Logger2.debug(mLogTag, "cutScreen :"+e.getLocalizedMessage());
			}

		}

	}

	/**
	 * Undoes captureAdScreen; the error branches of endLoadingWithResultStatus call it for
	 * position 0.
	 */
	final void removeAdScreen(){
		if(mTagPosition==0){
			if(null!=mAdContainer){
				if(mAdContainer!=null&&mAdImageView!=null){
					mAdWebView.setDrawingCacheEnabled(false);
					Logger2.debug(mLogTag, "wv_videoRoomEntrance_ad.getLayoutParams()--remove");
					mAdContainer.removeView(mAdImageView);
					mAdImageView = null;
				}
			}
		}
	}
	private X5BaseApplication 			mApplication;


	/**
	 * Looks the service up through the application's service manager; the context must be an
	 * X5MobileApplication.
	 */
	protected <T> T getService(Class<T> cls) {
		return ((X5MobileApplication)mContext).getServiceManager().getService(cls);
	}
	public ImageManagerHolder getImageManagerHolder() {
		return this.getApplicationContext().getImageManagerHolder();
	}
	public ImageManager getImageManager() {
		return this.getImageManagerHolder().getImageManager();
	}
	/**
	 * Lazily caches the application taken from the activity; it stays null, and is retried on the
	 * next call, while no activity is reachable. The lock with a second null check prevents two
	 * threads from both assigning it.
	 */
	public X5BaseApplication getApplicationContext() {
		if(null == mApplication) {
			synchronized(X5BaseApplication.class) {
				if(null == mApplication && null != this.getMyActivity()) {
					mApplication = (X5BaseApplication) this.getMyActivity().getApplicationContext();
				}
			}
		}
		return mApplication;
	}
	/**
	 * Drawing exceptions are logged and swallowed so a failed frame does not propagate.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		try{
			super.onDraw(canvas);	
		}catch (final Exception e) {
			Logger2.error(mLogTag, "VideoListView_onDraw:"+e.getLocalizedMessage());
		}



	}


	/**
	 * Used by onRoomListLoaded when recycling this tab's images; subclasses may override it.
	 */
	protected ImageManager.RecycleType getRecycleType() {
		return ImageManager.RecycleType.URT_AUTO_RECYCLE;
	}
	PullToRefreshLayout.OnRefreshListener mPullRefreshListener = new PullRefreshListener(this);
	PullToRefreshView.OnHeaderRefreshListener mHeaderRefreshListener = new HeaderRefreshListener(this);
	PullToRefreshView.OnFooterRefreshListener mFooterRefreshListener = new FooterRefreshListener(this);

	/**
	 * Empty hook, run after a successful non-empty load and before the rooms are added to the
	 * adapter.
	 */
	public void onLoadFinished() {
	}
	/**
	 * Dispatches on refresh mode. CLICK scrolls or re-triggers the overlay, FOOTER and AUTO always
	 * request, and the remaining modes request only on first entry, on timeout, or when the cache
	 * is missing or expired.
	 */
	public void loadRoomList(int refreshMode,long viewTag) {
		Logger2.debug(
				mLogTag,
				"scrolledX_after:"+mScrolledX+"---scrolledX"+mScrolledX);
		// Evaluated for every mode, so a first CLICK or FOOTER call also consumes the first-entry
		// mark.
		final boolean isFirstIn = isFirstIn();
		int isTimeOut = getCacheStatus();
		Logger2.debug(mLogTag,"loadRoomList_refreshMode:"+refreshMode+"---cacheStatus:"+isTimeOut);
		if (refreshMode == VideoListView.REFRESH_MODE_CLICK) {
			// The overlay exists only for positions other than 0 and only after
			// initRefreshLoading, so this branch retries an overlay that is showing an error or
			// empty state.
			if ((mTagPosition!=0&&mRefreshLoadingLayout!=null&&mLoadingView.getCurrentStatus()!=STATUS_SUCCESS)) {
				Logger2.debug(
						mLogTag,"refreshMode == REFRESH_MODE_LIVE_CLICK_not LoadingView.STATUS_SUCCESS:refresh");
				mPullToRefreshLayout.autoRefresh();
			}else if((mRefreshLoadingLayout!=null&&mLoadingView.getCurrentStatus()==STATUS_SUCCESS)){
				Logger2.debug(mLogTag,"refreshMode == REFRESH_MODE_LIVE_CLICK_LoadingView.STATUS_SUCCESS");
			}else{
				// Scrolls to the top before posting a RefreshRunnable through EventDispatcher.
				mGridView.requestFocusFromTouch();
				mGridView.setSelection(0);
				EventDispatcher.getInstance().postDelayed(1, new RefreshRunnable(this));
			}

		} else if (refreshMode == VideoListView.REFRESH_MODE_FOOTER
				|| refreshMode == VideoListView.REFRESH_MODE_AUTO) {
			// Paging position 0 with a network also refreshes the ad, snapshotting the current one
			// first so the area does not go blank.
			if(mTagPosition==0&&refreshMode == VideoListView.REFRESH_MODE_FOOTER&&NetworkUtils.isNetworkAvailable(mContext)){
				captureAdScreen();
				loadAdUrl();
			}
			// Paging and auto loads skip the cache and loading-flag checks entirely.
			mDataChangeListener.loadRoomList(mCustomTag,mTagPosition, 0,refreshMode,viewTag);
		}else{
			// A first entry is relabelled as a SWITCH load; a TIMEOUT load keeps its mode. Both
			// are dropped while mIsLoadingFlag is set.
			if (isFirstIn || refreshMode == VideoListView.REFRESH_MODE_TIMEOUT) {
				if (isFirstIn) {
					refreshMode = VideoListView.REFRESH_MODE_SWITCH;
				}
				if (!mIsLoadingFlag) { 
					loadRoomListInternal(refreshMode,false);
				} else {
					Logger2.debug(mLogTag,"loadRoomList_isLoadingData_position:"+mTagPosition);
				}
			}else {
				// A never-loaded tab loads with isTimeOut true, so existing adapter rows suppress
				// the loading overlay.
				if (isTimeOut == VIDEO_TAG_IS_NOT_CACHE) {
					if (!mIsLoadingFlag) { 					
						loadRoomListInternal(refreshMode,true);
					}else {
						Logger2.debug(mLogTag,"loadRoomList_isLoadingData_position:"+mTagPosition);
					}
				}else if(isTimeOut == VIDEO_TAG_CACHE_TIME_OUT){
					mDataChangeListener.loadRoomList(mCustomTag,mTagPosition, 0,VideoListView.REFRESH_MODE_RETRY,viewTag);
				}else{
					Logger2.debug(mLogTag,"don't loadRoomList_mTagPosition:"+mTagPosition);
				}
			}	
		}

	}
	/**
	 * Shows the loading state unless isTimeOut is true and the adapter already holds rows, then
	 * requests a fresh list with viewTag 0.
	 */
	public void loadRoomListInternal(int refreshMode,boolean isTimeOut){
		boolean notNeedInitLoadingView = isTimeOut && mRoomListAdapter.getDataList() != null
				&& mRoomListAdapter.getDataList().size() != 0;
		Logger2.debug(mLogTag,"loadRoomList_mTagPosition:"+mTagPosition+"---notNeedInitLoadingView:"+notNeedInitLoadingView);
		if (!notNeedInitLoadingView) { // 有缓存不显示loading
			initRefreshLoading();
			mNoMoreLayout.setVisibility(View.GONE);
		}  
		mDataChangeListener.loadRoomList(mCustomTag,this.mTagPosition, 0,refreshMode,0);
	}
	/**
	 * Requests immediately, with no cache, first-entry or loading-flag check and no loading state.
	 */
	public void forceRefreshRoomList(int refreshMode){
		mDataChangeListener.loadRoomList(mCustomTag,this.mTagPosition, 0,refreshMode,0);
		Logger2.debug(mLogTag,"forceRefreshRoomList_mTagPosition:"+mTagPosition);
	}


	/**
	 * Requests the next page, using the current adapter count as loadCount.
	 */
	final void showNoMoreState(int refreshMode) {
		mNoMoreLayout.setVisibility(View.GONE);
		mDataChangeListener.loadRoomList(mCustomTag,this.mTagPosition, this.mRoomListAdapter.getCount(),refreshMode,0);
	}

	/**
	 * Example: a time saved at T and checked at T + 360000 ms exceeds 300000 and returns
	 * VIDEO_TAG_CACHE_TIME_OUT.
	 */
	private int getCacheStatus(){
		final long time = mCacheManager.getPreferences().getLong(getCacheTag(), 0);
		if(time == 0){
			Logger2.debug(mLogTag, "mTagName_data isNotCache_getCacheTag():"+getCacheTag());
			return VIDEO_TAG_IS_NOT_CACHE; // 从来没有加载过数据，允许加载
		} else {
			if (System.currentTimeMillis() - time > CACHE_EXPIRE_MS) {
				Logger2.debug(mLogTag, "mTagName_data isNotCache---time out:"+(System.currentTimeMillis() - time)+"---getCacheTag():"+getCacheTag());
				return VIDEO_TAG_CACHE_TIME_OUT; // 缓存超时，允许加载
			}else{
				Logger2.debug(mLogTag, "mTagName_data isCache_getCacheTag():"+getCacheTag());
				return VIDEO_TAG_IS_CACHE; // 在超时内，不允许加载
			}

		}
	}
	private  static final int VIDEO_TAG_IS_NOT_CACHE = 0;
	private  static final int VIDEO_TAG_IS_CACHE = 1;
	private  static final int VIDEO_TAG_CACHE_TIME_OUT = 2;
	/**
	 * Per-tab key for the cache time and first-entry mark; for example, "hot" at position 2 gives
	 * "hot2", so tabs with the same name at different positions stay apart.
	 */
	private String getCacheTag() {
		return  new StringBuilder(String.valueOf(mTagName)).append(mTagPosition).toString();
	}


	/**
	 * Always ends both pull states and any overlay refresh first, then sets the state for the
	 * status. Success and any status other than 1 or 2 stamp the cache time; the two errors clear
	 * mHasEffectData.
	 */
	public void endLoadingWithResultStatus(int status,long viewTag) {
		mPullToRefreshView.onHeaderRefreshComplete(viewTag);
		mPullToRefreshView.onFooterRefreshComplete();
		if(null!=mPullToRefreshLayout){
			mPullToRefreshLayout.refreshFinish(0);
		}
		if(status == STATUS_SUCCESS){
			mHasEffectData = true;
			saveCacheTime();
			Logger2.debug(mLogTag,"endLoadingWithResultStatus_STATUS_SUCCESS:"+mRefreshLoadingLayout);
			if(mTagPosition==0){
				mLoadingView.setVisibility(View.GONE);
			}else{
				// Success discards the overlay and nulls mLoadingView for non-zero positions;
				// initRefreshLoading recreates them on the next load that needs one.
				if(null!=mRefreshLoadingLayout){
					mRefreshLoadingLayout.setVisibility(View.GONE);
					removeView(mRefreshLoadingLayout);
					mRefreshLoadingLayout =null;
					mPullToRefreshLayout = null;
					mLoadingView = null;
				}
			}
		}else if(status == STATUS_NET_ERROR){
			// The error does not save a cache time, so the previous timestamp still governs the
			// next loadRoomList.
			mHasEffectData = false;
			Logger2.debug(mLogTag,"endLoadingWithResultStatus_STATUS_NET_ERROR:"+mRefreshLoadingLayout);
			if(mTagPosition==0){
				mLoadingView.showNetError();
				// A hidden loading view means the list is already shown, so a toast reports the
				// error instead.
				if(mLoadingView.getVisibility()==View.GONE){
					SystemNotifier.showMessageToast(mContext, "网络异常");
				}
				removeAdScreen();
			}else{
				// Without an overlay the list is on screen, so only a toast is shown.
				if(null!=mRefreshLoadingLayout){
					if(mTagPosition!=0){
						mLoadingView.setCanPullDown(true);
					}
					mLoadingView.showNetError();
				}else{
					SystemNotifier.showMessageToast(mContext, "网络异常");
				}
			}
		}else if(status == STATUS_UNKNOWN_ERROR){
			// Mirrors the network-error branch, with the unknown-error view and its own toast.
			mHasEffectData = false;
			Logger2.debug(mLogTag,"endLoadingWithResultStatus_STATUS_UNKOWN_ERROR:"+(null!=mRefreshLoadingLayout ? mRefreshLoadingLayout.hashCode() : 0)+"--view"+this.hashCode());
			if(mTagPosition==0){
				mLoadingView.showUnknownError();
				if(mLoadingView.getVisibility()==View.GONE){
					SystemNotifier.showMessageToast(mContext, "程序哥哥努力抢修中~");
				}
				removeAdScreen();
			}else{
				if(null!=mRefreshLoadingLayout){
					if(mTagPosition!=0){
						mLoadingView.setCanPullDown(true);
					}
					mLoadingView.showUnknownError();
				}else{
					SystemNotifier.showMessageToast(mContext, "程序哥哥努力抢修中~");
				}
			}

		}else {
			// Reached for status 3 from onRoomListLoaded or any other unlisted value; it counts as
			// loaded, so an empty tab stays cached for the expiry window.
			mHasEffectData = true;
			saveCacheTime();
			Logger2.debug(mLogTag,"endLoadingWithResultStatus_NO_AUTHOR:"+mRefreshLoadingLayout);
			if(mTagPosition==0){
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadingView.showEmpty();
			}else{
				if(null!=mRefreshLoadingLayout){
					if(mTagPosition!=0){
						mLoadingView.setCanPullDown(true);
					}
					mLoadingView.showEmpty();
				}else{
					// The overlay may be gone after an earlier success, so it is rebuilt before
					// the empty state is shown.
					initRefreshLoading();
					if(mTagPosition!=0){
						mLoadingView.setCanPullDown(true);
					}
					mLoadingView.showEmpty();
				}
			}
		}
	}

	/**
	 * removeJavascriptInterface needs API 11; the interface is removed only on SDK 11 through 16.
	 */
	@TargetApi(11)
	private void removeJsBridge(WebView view) {
		if(null!=view && Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17 ){
			view.removeJavascriptInterface("searchBoxJavaBridge_");			
		}

	}

	/**
	 * Loads the fixed ad page into the web view; it does nothing when initAdView never ran.
	 */
	final void loadAdUrl() {
		if(null!=mAdWebView) {
			if("http://ad.example/client/mindexad/index.shtml" != null && "http://ad.example/client/mindexad/index.shtml".length() > 0) {
				mAdWebView.loadUrl("http://ad.example/client/mindexad/index.shtml");
			}
			Logger2.debug(mLogTag, "iv.GetVideoAdUrl():" + "http://ad.example/client/mindexad/index.shtml");
		}
	}
}
