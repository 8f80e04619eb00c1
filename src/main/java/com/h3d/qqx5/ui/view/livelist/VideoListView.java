/*
 * Shows one tab of live video rooms. Most tabs use a pull-to-refresh grid. The home tab (fixTag
 * with tagId 0) adds an ad WebView above the grid, and the more-tags page (fixTag with tagId -2)
 * lays a separate pull-to-refresh list over the grid. The view never fetches data itself:
 * loadRoomList, startLoadRoomList and the refresh listeners ask the DataChangeListener for rooms,
 * and the owner answers through onRoomListRefreshed, showRoomList or endLoading. A per-tab
 * timestamp in the VideoActivityModel preferences decides whether a revisit reloads. Room clicks
 * end in VideoHelper.enterRoomById2, and tag clicks open TagDetailFragment through UISwitcher.
 */
package com.h3d.qqx5.ui.view.livelist;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.h3d.qqx5.X5MobileApplication;
import com.h3d.qqx5.framework.application.X5BaseApplication;
import com.h3d.qqx5.framework.service.ImageLoader;
import com.h3d.qqx5.framework.service.ResourceManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.cache.VideoActivityModel;
import com.h3d.qqx5.model.cache.room.VideoActivityInfo;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.common.PrefKeys;
import com.h3d.qqx5.model.video.VideoHelper;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.anchor.VideoroomEntranceBean;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.ui.adapter.LiveVideoListAdapter;
import com.h3d.qqx5.ui.adapter.OtherTagsTagAndRoomListAdapter;
import com.h3d.qqx5.ui.adapter.OtherTagsTagAndRoomListAdapter.OnRoomClickListener;
import com.h3d.qqx5.ui.control.GridViewWithHeaderAndFooter;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.PullToRefreshView;
import com.h3d.qqx5.ui.control.PullableListView;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshLayout;
import com.h3d.qqx5.ui.view.video.TagDetailFragment;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.NetworkUtils;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * Also receives room clicks from the more-tags list adapter through OnRoomClickListener, which it
 * was passed as the listener when that adapter was built.
 */
public class VideoListView extends RelativeLayout implements OnRoomClickListener {

    /**
     * Serves as the prefix of the image cache name and as the log tag for warnings and errors.
     */
    private final String viewTag = "VideoListView";
    // 当前的ui的Tag
    private String uiTag;
    /**
     * Result codes for endLoading. Any value other than the first three is handled like
     * STATUS_NO_DATA.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_NET_ERROR = 1;
    public static final int STATUS_UNKNOWN_ERROR = 2;
    public static final int STATUS_NO_DATA = 3;
    /**
     * Refresh modes passed to loadRoomList and on to the listener. The raw values 2 and 3 are also
     * used elsewhere in this class for pull-down refresh and load-more.
     */
    public static final int REFRESH_MODE_CLICK = 4;
    public static final int REFRESH_MODE_AUTO = 5;
    public static final int REFRESH_MODE_PAGE = 6;
    public static final int REFRESH_MODE_FORCE = 7;
    public static final int REFRESH_MODE_LIVE = 8;
    private static final String FLAG_ON = "1";
    private static final String FLAG_OFF = "0";
    public static final int ITEM_TYPE_ROOM = 0;
    public static final int ITEM_TYPE_TAG = 1;
    public static final int ITEM_TYPE_AD = 2;

    public final int firstPage = 1;
    public final int secondPage = 2;
    public final int thirdPage = 3;

    private ImageView beforeIcon;
    private ImageView afterIcon;
    private ImageView refreshingIcon;

    
    private Context context;
    private LayoutInflater inflater;
    
    private View headerView;

    private PullToRefreshLayout refreshLoadingView;
    
    private RelativeLayout refreshLoadingLayout;
    /**
     * Together with fixTag, picks the page layout: 0 gives the home tab and -2 gives the more-tags
     * page. It is also part of the cache key.
     */
    private int tagId;
    private int tagSubject;
    private String tagName = "";
    public int pageIndex;
    /**
     * Whether this is a fixed tab. Only fixed tabs can be the home or more-tags page, and a fixed
     * tab outside tag detail mode sends tagId rather than sceneId when entering a room.
     */
    private boolean fixTag;
    /**
     * Raw screen position of the last ACTION_DOWN on the ad WebView. The move handler measures
     * drag distance from here.
     */
    private int touchDownY;
    private int touchDownX;

    private View rootView;
    private RelativeLayout footerView;
    private LoadingView loadingView;
    /**
     * Set only from outside through setIsLoadingData. While it is true, loadRoomList does not
     * start another load for the first-in, auto or no-cache cases.
     */
    private boolean loadingFlag = false;
    private GridViewWithHeaderAndFooter roomGrid;

    private RelativeLayout adContainer;
    private WebView adWebView;

    private PullToRefreshView refreshView;
    
    private SharedPreferences prefs;
    /**
     * Holds the per-tab refresh timestamps and the set of tabs already visited, both keyed by
     * getCacheTag().
     */
    private VideoActivityModel cacheStore;

    /**
     * Set true by endLoading after success or no data and false after an error. saveCacheTime
     * stores a real timestamp whenever this is true, even if the adapter is empty.
     */
    private boolean hasEffectData = false;
    private X5BaseApplication appContext;
    /**
     * The retry button shows the loading view again and requests the first list with mode 1.
     */
    LoadingView.OnRetryListener retryListener = new LoadingView.OnRetryListener() {
        @Override
        public void onRetryClick(LoadingView view) {
            startLoadRoomList(1, false);
        }
    };
    /**
     * Five minutes in milliseconds. A stored refresh time older than this makes getCacheStatus
     * report a refresh.
     */
    private final int cacheExpireMs = 300000;

    PullToRefreshLayout otherTagsRefresh;
    PullableListView otherTagsList;
    /**
     * Refreshed from the grid adapter on every grid click, so it mirrors the adapter's current
     * rows at click time.
     */
    public ArrayList<VideoroomEntranceBean> roomList = new ArrayList<VideoroomEntranceBean>();

    private LiveVideoListAdapter roomAdapter;
    OtherTagsTagAndRoomListAdapter tagAdapter;
    private DataChangeListener dataListener;
    private String emptyHtml = "";
    /**
     * When true, handleRoomClick sends the id as sceneId with tagId -1, even on a fixed tab.
     */
    private boolean tagDetailMode = false;
    /**
     * Set by onReceivedError so that the onPageFinished that follows the empty placeholder page
     * leaves the ad container hidden. onPageFinished then clears it.
     */
    private boolean adLoadError =false;
    int scrolledX=0,scrolledY = 0;

    /**
     * Pulling up the grid footer records a start time and requests the next page. The start offset
     * is the count of non-ad rows already shown.
     */
    PullToRefreshView.OnFooterRefreshListener footerRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            UserBehavior.putStartTime("load_up", System.currentTimeMillis());
            loadMoreRooms(3);
        }
    };

    

    /**
     * Pull-down on the loading overlay used by non-home tabs. It requests with REFRESH_MODE_CLICK,
     * starting from the current non-ad row count.
     */
    PullToRefreshLayout.OnRefreshListener layoutRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            loadMoreRooms(REFRESH_MODE_CLICK);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        }
    };

    private LinearLayout noMoreView;

   
  
   
    /**
     * Implemented by the owner, which loads data and answers with onRoomListRefreshed,
     * showRoomList or endLoading. Every request path here calls it without a null check, so it
     * must be set before the first load or ad link click.
     */
    public static interface DataChangeListener {
        /**
         * startId is the number of non-ad rows already shown: 0 for a fresh list, and the current
         * count for load-more. lastHeaderRefreshTime is 0 unless the request came from a grid
         * header pull.
         */
        void onRoomListRequested(int tagId, int tagSubject, boolean fixTag, int startId, int refreshMode, long lastHeaderRefreshTime, int requestSource);
        /**
         * Receives each ad link that is not a room-entry link.
         */
        void onUrlOpened(String url);
    }

    /**
     * Key passed to DrawableHelper when the header icons are loaded.
     */
    public void setUiTag(String tag) {
        this.uiTag = tag;
    }

    public void setIsTagDetial(boolean flag) {
        this.tagDetailMode = flag;
    }

   
    
    /**
     * The cache name is built from tagName and tagId, so call this after changing either one to
     * keep the adapters' image cache names in step.
     */
    public void refreshTagPictureCache() {
        roomAdapter.setTagName(getTagPictrueCacheName());
        if (isMoreTagPage() == true && tagAdapter != null) {
            tagAdapter.setTagName(getTagPictrueCacheName());
        }
    }

    public boolean isFixTag() {
        return fixTag;
    }

    public void setIsFixTag(boolean fixTag) {
        this.fixTag = fixTag;
    }
    

    /**
     * Result path for the more-tags list. Mode 3 keeps the old image cache, and any other mode
     * releases it first. An empty result hides the list and shows the no-data state.
     */
    public void showRoomList(ArrayList<VideoActivityInfo> rooms, int refreshMode, long refreshTime) {
        if (refreshMode != 3) {
            clearImageCache();
        }
        if (rooms == null || rooms.size() == 0) {
            endLoading(MobileError.Mobile_Error_Success, STATUS_NO_DATA, refreshTime);
            if(otherTagsRefresh!=null){
                otherTagsRefresh.setVisibility(View.GONE);
            }
        } else {
            if(otherTagsRefresh!=null){
                otherTagsRefresh.setVisibility(View.VISIBLE);
            }
            // endLoading runs before the rows are bound. Its saveCacheTime still stores the
            // current time because hasEffectData is set true first.
            endLoading(MobileError.Mobile_Error_Success, STATUS_SUCCESS, refreshTime);
            
            bindRoomList(rooms);
        }
    }
    
    /**
     * Builds a new adapter on every call, so earlier rows are dropped whatever the refresh mode
     * was.
     */
    private void bindRoomList(ArrayList<VideoActivityInfo> rooms) {

        tagAdapter = new OtherTagsTagAndRoomListAdapter(context, otherTagsList, ITEM_TYPE_ROOM, this);
        otherTagsList.setAdapter(tagAdapter);
        tagAdapter.setTagName(getTagPictrueCacheName());
        tagAdapter.setTags(rooms);
        tagAdapter.notifyDataSetChanged();

    }
    
   

    public void setIsLoadingData(boolean isLoadingData) {
        Logger2.debug("VideoListView", "(setIsLoadingData) isLoadingData:"+isLoadingData+"_position:"+tagName);
        this.loadingFlag = isLoadingData;
    }

    public boolean isLoadingData() {
        return loadingFlag;
    }

    
    
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Home tab: a fixed tab whose tagId is 0. Only it gets the ad WebView, the header loading view
     * and the ad-aware row counting.
     */
    private boolean isHomeTag() {
        return fixTag && tagId == 0;
    }
    /**
     * More-tags page: a fixed tab whose tagId is -2. It skips the cache check and uses request
     * source 3.
     */
    private boolean isMoreTagPage() {
        return fixTag && tagId == -2;
    }
    
    public void setTagSubject(int tagSubject) {
        this.tagSubject = tagSubject;
    }

    public int getTagSubject() {
        return tagSubject;
    }

    public void setTagID(int tagId) {
        this.tagId = tagId;
    }

    public int getTagID() {
        return tagId;
    }
    
    public void setDataChangeListener(DataChangeListener listener) {
        dataListener = listener;
    }
    
    /**
     * The context is later cast to X5MobileApplication in getService, so it must be that
     * application object.
     */
    public VideoListView(Context context, int tagId, int tagSubject, boolean fixTag) {
        this(context, null, tagId, tagSubject, fixTag);
    }

    public VideoListView(Context context, AttributeSet attrs, int tagId, int tagSubject, boolean fixTag) {
        super(context, attrs);
        this.context = context;
        this.tagId = tagId;
        this.tagSubject = tagSubject;
        this.fixTag = fixTag;

        inflater = LayoutInflater.from(context);
        // Attaches the inflated layout to this view, so rootView is this view and holds the grid
        // and its refresh container.
        rootView = inflater.inflate(R.layout.live_item_layout, this, true);
        initViews();
    }

    /**
     * Order matters: the header and footer must exist before initGridView adds them to the grid,
     * and the more-tags overlay is added last so it sits above the grid.
     */
    private void initViews() {
        initHeaderAndFooter();
        initGridView();
        cacheStore = getService(VideoActivityModel.class);
        // Placeholder page loaded into the ad WebView when a load fails, so no browser error page
        // appears.
        emptyHtml = "<html><body><h1></h1></body></html>";
        if(isMoreTagPage()){
        	initOtherTagsView();
        	
        }
    }
    /**
     * Builds the more-tags list. Pulling it down calls loadRoomList(2, 0), which goes straight to
     * the listener, because this page never uses the cache.
     */
    private void initOtherTagsView() {
    	RelativeLayout rv = (RelativeLayout) inflater.inflate(R.layout.other_tags_layout, null, false);
    	otherTagsRefresh = (PullToRefreshLayout) rv.findViewById(R.id.prl_othertags_pull_container);
    	otherTagsRefresh.setShowContentBelowOtherLayout(true);
    	otherTagsRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadRoomList(2, 0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

    	otherTagsList = (PullableListView) rv.findViewById(R.id.plv_othertags_listview);
        // A first adapter is attached here. bindRoomList replaces it whenever a non-empty result
        // arrives.
        tagAdapter = new OtherTagsTagAndRoomListAdapter(context, otherTagsList, ITEM_TYPE_ROOM, this);
        tagAdapter.setTagName(getTagPictrueCacheName());

        // Blank header and footer rows of 42dp and 48dp keep the first and last rows that far from
        // the list edges.
        View topView = new View(context);
        topView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(42)));
        otherTagsList.addHeaderView(topView);
        View bottomView = new View(context);
        bottomView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(48)));
        otherTagsList.addFooterView(bottomView);
        otherTagsList.setAdapter(tagAdapter);
        otherTagsList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // MATCH_PARENT is -1, and an index of -1 appends the child last, so the list is drawn
        // above the grid.
        addView(rv, LayoutParams.MATCH_PARENT, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    
    
	/**
	 * The home tab gets the ad header, which also contains the loading view. Other tabs get a
	 * plain title header, and their loading view is created later as an overlay.
	 */
	@SuppressLint("InflateParams")
	private void initHeaderAndFooter() {
         Logger2.debug("VideoListView", "initTitleAndBottom_mTagPosition:"+isHomeTag()+"---hashcode"+hashCode());
            if (isHomeTag()) {
                headerView = inflater.inflate(R.layout.live_ads_layout, null, false);
                loadingView = (LoadingView) headerView.findViewById(R.id.lv_loading);
            } else {
                headerView = inflater.inflate(R.layout.live_title_layout, null, false);
            }

            footerView = (RelativeLayout) inflater.inflate(R.layout.live_bottom_layout, null, false);
        noMoreView = (LinearLayout) footerView.findViewById(R.id.rl_no_more);
        beforeIcon = (ImageView) headerView.findViewById(R.id.iv_before);
        afterIcon = (ImageView) headerView.findViewById(R.id.iv_after);
        refreshingIcon = (ImageView) headerView.findViewById(R.id.iv_refreshing);
        // All header layouts must contain these three icon ids, because they are used without null
        // checks.
        beforeIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(uiTag, R.drawable.bg_maikefenghui));
        afterIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(uiTag, R.drawable.bg_maikefengcai));
        refreshingIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(uiTag, R.drawable.bg_maikefengxuanzhuan1));
    }

    /**
     * The home tab reuses the loading view inside its header. Other tabs create a loading overlay
     * once and, while it is still attached, only restart its animation.
     */
    public void showLoadingView() {
        if (isHomeTag()) {
            initLoadingView();
        } else {
        	// An overlay that is still attached is reused. loadingView then points into that
        	// overlay.
        	if(refreshLoadingLayout!=null&&refreshLoadingLayout.getParent()!=null){
        		loadingView.playLoadingAnimation();
        	}else{
	            // Builds a new overlay and sizes it to the screen minus the title and bottom bars.
	            // For example, at density 2 with a 1280 px screen height, the height is 1280 − (84
	            // + 96) = 1100 px.
	            refreshLoadingLayout = (RelativeLayout) inflater.inflate(R.layout.refresh_loading_layout, null);
	            Logger2.debug("VideoListView", "endLoadingWithResultStatus_mRefreshLoadingLayout:" + refreshLoadingLayout+"---"+refreshLoadingLayout.hashCode()+"--view"+hashCode());
	            refreshLoadingView = (PullToRefreshLayout) refreshLoadingLayout.findViewById(R.id.refresh_loading_view);
	
	            refreshLoadingView.setOnRefreshListener(layoutRefreshListener);
	            int topMargin = DensityUtil.dpToPx(42);
	            int bottomMargin = DensityUtil.dpToPx(48);
	            int adsHeight  = DensityUtil.screenWidth*190/750;
	            if(isHomeTag()){
	            	topMargin= topMargin+adsHeight;
	            }
	            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.screenHeight - (topMargin + bottomMargin));
	            params.topMargin=topMargin;
	            params.bottomMargin=bottomMargin;
	            
	            if (isHomeTag()) {
	                addView(refreshLoadingLayout,0, params);
	            } else {
	                // Index -1, the value of MATCH_PARENT, appends the overlay as the topmost
	                // child, covering the grid.
	                addView(refreshLoadingLayout, LayoutParams.MATCH_PARENT, params);
	            }
	            // loadingView now belongs to this overlay. removeRefreshLoadingLayout sets it back
	            // to null, so loadingView is only usable on non-home tabs while an overlay exists.
	            loadingView = (LoadingView) refreshLoadingLayout.findViewById(R.id.content_view);
	            loadingView.setCanPullDown(false);
	            loadingView.setRetryButtonListener(retryListener);
	            loadingView.playLoadingAnimation();
        	}
        }
    }
	
	/**
	 * Sizes the home tab's header loading view to fill the space below the ad. For a 720 × 1280
	 * screen at density 2 with a 50 px status bar, the ad part is 720*264/750 = 253 after integer
	 * division, so the height is 1280 − (84 + 96 + 253) − 50 = 797 px.
	 */
	private void initLoadingView() {
		int topMargin = DensityUtil.dpToPx(42);
        int bottomMargin = DensityUtil.dpToPx(48);
        int adsHeight  = DensityUtil.screenWidth*264/750;
        
        
        int lodingViewHeight = DensityUtil.screenHeight -(topMargin+bottomMargin+adsHeight)-StatusBarHelper.getInstance().getStatusBarHeight();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, lodingViewHeight);
        params.addRule(RelativeLayout.BELOW, R.id.rl_videoRoomEntrance_ad);
        Logger2.debug("VideoListView", "initLoadingView_mTagPosition_0_loadingHeight:"+lodingViewHeight);
        loadingView.setLayoutParams(params);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setRetryButtonListener(retryListener);
        loadingView.playLoadingAnimation();
    }


	/**
	 * Sets up the home tab's ad banner: touch routing against the scrolling parent, link handling,
	 * error fallback and the first load.
	 */
	@SuppressLint("SetJavaScriptEnabled")
    private void initAdWebView() {
        adWebView = (WebView) headerView.findViewById(R.id.wv_videoRoomEntrance_ad);
        // The ad height scales with screen width. For example, 720*222/750 = 213 px after integer
        // division. It sets the container height and the drag limit in the touch handler.
        final int adsHeight  = DensityUtil.screenWidth*222 /750;
        // Shares horizontal drags with the WebView and hands clear vertical drags back to the
        // parent list.
        adWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean returnFlag = false;
                int mCuttentY = (int) event.getRawY();
                int mCuttentX = (int) event.getRawX();
                Logger2.debug("VideoListView","wv_videoRoomEntrance_ad:"+"-event.getAction():"+event.getAction());
                // default is placed before ACTION_MOVE, so ACTION_DOWN falls through only into the
                // WebView forwarding and stops at its break. Every action except MOVE is forwarded
                // unchanged.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:{
                        touchDownY = mCuttentY;
                        touchDownX = mCuttentX;
                    	if(adContainer.getParent()!=null)
                    		adContainer.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // 按下后继续交给WebView处理
                    default:
                        returnFlag = adWebView.onTouchEvent(event);
                        break;
                    // A move more than 4dp sideways, while not more than one ad height downward,
                    // stays with the WebView. Otherwise a move more than 3dp vertically lets the
                    // parent intercept again and returns false. Smaller moves still go to the
                    // WebView.
                    case MotionEvent.ACTION_MOVE: {
                        int distanceY = mCuttentY - touchDownY;
                        int distanceX = mCuttentX - touchDownX;
                        boolean moveXFlag = false;
                        if(Math.abs(distanceX)>DensityUtil.dpToPx(4)){
                        	moveXFlag = true;
                        }
                        boolean moveYFlag = false;
                        if(Math.abs(distanceY)>DensityUtil.dpToPx(3)){
                        	moveYFlag = true;
                        }
                        boolean yLargeFlag = false;
                        if(distanceY>adsHeight){
                        	yLargeFlag = true;
                        }
                        
                        Logger2.debug("VideoListView","wv_videoRoomEntrance_ad:"+"-distanceY:"+distanceY+"---distanceX :"+distanceX+"---moveXFlag:"+moveXFlag+"---moveYFlag:"+moveYFlag+"---yLargeFlag:"+yLargeFlag);
                        	
                    	if(moveXFlag&&!yLargeFlag){
	                    	returnFlag = adWebView.onTouchEvent(event);
	                    } else if (moveYFlag) {
	                        // 解决跟父布局冲突的问题
	                        if(adContainer.getParent()!=null)
	                        	adContainer.getParent().requestDisallowInterceptTouchEvent(false);
	                    } else {
	                    	returnFlag = adWebView.onTouchEvent(event);
	                    }
                        
                        break;
                    }
                        
                }
                return returnFlag;
            }
        });
       
        // The container is looked up after the touch listener is set. That works because touches
        // only arrive after layout.
        if (adWebView != null) {
            adContainer = (RelativeLayout) headerView.findViewById(R.id.rl_videoRoomEntrance_ad);

            removeJsBridge(adWebView);
            
            // The container is the ad height plus 42dp, with 42dp of top padding, so the ad sits
            // below the title bar. For example, 213 + 84 = 297 px at density 2.
            adContainer.setPadding(0, DensityUtil.dpToPx(42), 0, 0);
            adContainer.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.screenWidth,adsHeight+DensityUtil.dpToPx(42)));
            adWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            adWebView.getSettings().setJavaScriptEnabled(true);
            adWebView.getSettings().setUseWideViewPort(true);
            adWebView.getSettings().setLoadWithOverviewMode(true);
            // Every link click returns true, so the WebView itself never navigates. Links are
            // either turned into room entries or passed to the listener.
            adWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 直播banner点击
                    EventIds.reportEvent("live_to_ads", null, true);
                    // Only the part after the marker counts. For example, a URL ending in
                    // "#entervideoroom:1234" enters room 1234. An empty id or an id that is not
                    // all digits is ignored.
                    int start = url.indexOf("#entervideoroom:");
                    Logger2.debug("VideoListView","begin:"+url);
                    if (start != -1) {
                        String enterRoomId = url.substring(start + "#entervideoroom:".length());
                        if (!TextUtils.isEmpty(enterRoomId) && TextUtils.isDigitsOnly(enterRoomId)) {
                            UserBehavior.putStartTime("enter_room", System.currentTimeMillis());
                            RoomEnterOptions options = new RoomEnterOptions();
                            options.setRoomId(Integer.valueOf(enterRoomId));
                            VideoHelper.enterRoomById2(options);
                        }
                    } else {
                        // Any other link goes to the owner. This needs dataListener to be set.
                        dataListener.onUrlOpened(url);
                    }
                    return true;
                }
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Logger2.debug("VideoListView","wv_videoRoomEntrance_ad_onPageFinished:"+" v_error_visible");
                    removeAdSnapshot();
                    // Shows the banner after a good load, then clears the flag so the next load
                    // starts fresh.
                    if(!adLoadError){
                    	 adContainer.setVisibility(View.VISIBLE);
                    }
                    adLoadError = false;
                }
                // On failure, shows the placeholder page, drops any snapshot and hides the
                // container. INVISIBLE keeps the space it took, so the grid does not jump.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Logger2.debug("VideoListView","wv_videoRoomEntrance_ad_onReceivedError:"+errorCode+"---failingUrl:"+failingUrl);
                    view.loadData(emptyHtml, "text/html", "UTF-8");
                    removeAdSnapshot();
                    adContainer.setVisibility(View.INVISIBLE);
                    adLoadError = true;
                }
            });
             // The first ad load is posted through UiHandler instead of running during
             // construction.
             UiHandler.getInstance().postDelayed(1, new Runnable() {
                 @Override
                 public void run() {
                     loadAdUrl();
                 }
             });
        }
    }

    /**
     * Header and footer must be added before setAdapter. Home-tab parts are set up once the grid
     * has its adapter.
     */
    private void initGridView() {
        roomGrid = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.gv_live_all);
        roomGrid.addHeaderView(headerView);
        roomGrid.addFooterView(footerView);
        roomGrid.setCanPullDown(true);
        roomGrid.setCanPullUp(true);
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.prv_videoRoomEntrance_refreshView);
        refreshView.initHeader();
        refreshView.initFooter();
        refreshView.setOnHeaderRefreshListener(headerRefreshListener);
        refreshView.setOnFooterRefreshListener(footerRefreshListener);
        roomAdapter = new LiveVideoListAdapter(context, roomGrid);
        roomGrid.setAdapter(roomAdapter);
        initFirstTagViews(); 
        // ClickUtil.isRepeatClick filters repeated taps before a room is handled.
        roomGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!ClickUtil.isRepeatClick()) {
                    onRoomItemClick(view, position);
                }
            }
        });
    }


    /**
     * Turns a grid position into a room index that does not count ads. For example, on the home
     * tab, clicking position 5 with ads at 1 and 3 sends entrance index 3. Only rows containing
     * the room-id view are handled.
     */
    private void onRoomItemClick(View view, int itemPosition) {
        roomList = roomAdapter.getRooms();
        if (view != null && roomList != null && view.findViewById(R.id.tv_videoroomId_item) != null) {
            int adsBeforeCurrentItemNum = 0;
            
            if(isHomeTag()){
           	 	for (int j = 0; j < itemPosition && j < roomList.size(); j++) {
                    if (roomList.get(j).getDataType() == VideoListView.ITEM_TYPE_AD) {
                        adsBeforeCurrentItemNum++;
                    }
                }
            }
            
            handleRoomClick(roomList.get(itemPosition), itemPosition - adsBeforeCurrentItemNum, fixTag, tagId,getEnterRoomSource());

        }

    }

	

    /**
     * A row with data type 1 enters a room, which needs an activity from UISwitcher. Any other
     * type opens TagDetailFragment with the row's fields as the tag id, subject and name, and
     * request source 4.
     */
    private void handleRoomClick(VideoroomEntranceBean room, int itemPosition, boolean fixTag, int extraId,EnterRoomSource source) {
        int sceneId = -1;
        if (room.getDataType() == 1) {
            UserBehavior.putStartTime("enter_room", System.currentTimeMillis());
            Logger2.debug("VideoListView", "---id_str:" + room.getRoomId());
            if (getMyActivity() != null) {
                int listId = room.getStatus();
                int tagId;
                // On a fixed tab outside tag detail mode, extraId is sent as the page id.
                // Otherwise it is sent as sceneId and the page id becomes -1.
                if(fixTag&&!tagDetailMode){
                    tagId = extraId;
                }else{
                    tagId = -1;
                    sceneId = extraId;
                }

                boolean charged = room.isLocked();
                // Negative positions are clamped to 0.
                int entranceFlag = itemPosition < 0 ? 0 : itemPosition;
                sendEnterRoomRequest(listId, sceneId, tagId, room.getRoomId(),charged, entranceFlag,room.getRank(),source);
            }
        } else {
            UISwitcher switcher = UISwitcher.getInstance();
            switcher.putArg("tagDetialTagId", room.getMemberLevel());
            switcher.putArg("tagDetialTagSubject", room.getListId());
            switcher.putArg("TagDetialName", room.getMemberName());
            switcher.putArg("TagDetialRequsetSource", 4);
            switcher.setAnimEnabled(true);
            switcher.switchTo(TagDetailFragment.class);
        }
    }
    
    

    /**
     * Builds RoomEnterOptions from the given fields and starts entry through
     * VideoHelper.enterRoomById2. The source enum is sent as its SWIG integer value.
     */
    public void sendEnterRoomRequest(int listId, int sceneId, int tagId, int roomId, boolean charged, int entranceFlag,int pzid, EnterRoomSource   source) {
        RoomEnterOptions options = new RoomEnterOptions();
        options.setRoomId(roomId);
        options.setSceneId(sceneId);
        options.setPageId(tagId);
        options.setEntryFlag(entranceFlag);
        options.setRetryCount(pzid);
        options.setEnterSource(source.swigValue());
        VideoHelper.enterRoomById2(options);
    }

    /**
     * Cache name shared by both adapters and clearImageCache. For example, tagName "Hot" with
     * tagId 5 gives "VideoListViewHot5".
     */
    private String getTagPictrueCacheName() {
        return viewTag + getCacheTag();
    }

    // 设置首个标签的页面
    private void initFirstTagViews() {
        if (isHomeTag()) {
            initLoadingView();
            initAdWebView();
        }
    }



    /**
     * Result path for the grid. It finishes both refresh indicators, then replaces rows or, in
     * mode 3, appends them. It shows no data only when nothing arrived and nothing was already
     * listed.
     */
    public void onRoomListRefreshed(ArrayList<VideoroomEntranceBean> roomList, int refreshMode, long lastRefreshTime) {
        Logger2.debug("VideoListView","LivePresender_addRoomList:"+"onHeaderRefreshComplete()");
        refreshView.onHeaderRefreshComplete(lastRefreshTime);
        refreshView.onFooterRefreshComplete();
        
        // 3: 上拉加载更多，保留已有数据
        if (refreshMode != 3) {
            clearImageCache();
            roomAdapter.clearRooms();
        }

        if (roomList == null || (roomList.size() == 0 && roomAdapter.getRooms().size() == 0)) {
            endLoading(MobileError.Mobile_Error_Success, STATUS_NO_DATA, lastRefreshTime);
            noMoreView.setVisibility(View.GONE);
        } else {
            endLoading(MobileError.Mobile_Error_Success, STATUS_SUCCESS, lastRefreshTime);
            roomAdapter.loadRooms(roomList);
            // After a full replacement the grid jumps to the top. setSelection(0) is posted so it
            // runs after the invalidated adapter has been laid out.
            if (refreshMode != 3) {
            	Logger2.debug("VideoListView","LiveFragment_onResumeInit_setSelection0");
                roomAdapter.notifyDataSetInvalidated();
                roomGrid.requestFocus();
                UiHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        roomGrid.setSelection(0);
                    }
                });
            }
            // A batch of fewer than 20 rows is taken as the last page: pull-up is turned off and
            // the no-more footer shows. For example, 12 rows ends paging and 20 keeps it on.
            if (roomList.size() >= 0 && roomList.size() < 20) {
                roomGrid.setCanPullUp(false);
                Logger2.debug("VideoListView","LivePresender_rl_no_more.setVisibility");
                noMoreView.setVisibility(View.VISIBLE);
            } else {
                roomGrid.setCanPullUp(true);
                noMoreView.setVisibility(View.GONE);
            }
        }
    }


    // 回收图片缓存
    private void clearImageCache() {
        // 根据tag释放图片缓存
        getImageManager().setPathRecycleType(getTagPictrueCacheName(), getRecycleType());
        // Asks the runtime to collect after the tab's images are marked for recycling.
        System.gc();
    }

    /**
     * Adds rows to the grid adapter without refreshing the indicators or changing the loading
     * state.
     */
    public void refreshRecommendList(ArrayList<VideoroomEntranceBean> list) {
        Logger2.debug("VideoListView","refreshRecommendTagList:");
        roomAdapter.appendRooms(list);
    }

    /**
     * Stores the current time under the tab's cache key if data was shown. Otherwise it stores 0,
     * which getCacheStatus reads as no cache, so the next visit loads with the loading view shown.
     */
    public void saveCacheTime() {
    	boolean dataEffectFlag = false;
    	Logger2.debug("VideoListView","saveTimeCache_getCacheTag():"+getCacheTag()+"---mHasEffectData:"+hasEffectData);
    	if(isMoreTagPage()){
    		if(tagAdapter == null || tagAdapter.getTags() == null||tagAdapter.getTags().size() == 0){
        		dataEffectFlag = false;
        	}else{
        		dataEffectFlag  = true;
        	}
    	}else{
    		if(roomAdapter.getRooms()== null || roomAdapter.getRooms().size() == 0){
        		dataEffectFlag = false;
        	}else{
        		dataEffectFlag  = true;
        	}
    	}
    	 
    	
        long time = (hasEffectData||dataEffectFlag) ? System.currentTimeMillis() : 0;
        cacheStore.getPreferences().edit().putLong(getCacheTag(), time).apply();
    }

    /**
     * A stored 0 makes the next getCacheStatus return 0.
     */
    public void clearCacheTime() {
        cacheStore.getPreferences().edit().putLong(getCacheTag(), 0).apply();
    }

    /**
     * Decides how a tab load runs. Click mode restarts a visible refresh. Modes 2 and 3 go
     * straight to the listener. Other modes use the first-visit flag and the cache age to force a
     * load, reload quietly, or do nothing.
     */
    public void loadRoomList(int refreshMode, long lastHeaderRefreshTime) {
        Logger2.debug("VideoListView","scrolledX_after:"+scrolledX+"---scrolledX"+scrolledX+"_TagName:"+tagName+"_customTag:"+tagName+"_isLoadingData:"+loadingFlag+"_tagName:"+tagName);
        Logger2.debug("VideoListView","loadRoomList_refreshMode:"+refreshMode);
        // Reads and records the first visit. It must run once per call before the checks below,
        // because only the first call for a cache key returns true.
        boolean firstIn = isCurrentViewFirstIn();
        int cacheStatus = getCacheStatus();
        Logger2.debug("VideoListView","loadRoomList_refreshMode:"+refreshMode+"---cacheStatus:"+cacheStatus);
        // On a non-home tab with an overlay whose loading view is not in status 0, the overlay's
        // own refresh runs. With an overlay in status 0 nothing happens. Otherwise the list
        // scrolls to the top and a header refresh starts one posted step later.
        if(refreshMode==REFRESH_MODE_CLICK){
            if(!isHomeTag()&&refreshLoadingLayout!=null&&loadingView.getCurrentStatus()!=0){
                Logger2.debug("VideoListView","refreshMode == REFRESH_MODE_LIVE_CLICK_not LoadingView.STATUS_SUCCESS:"+"refresh");
                refreshLoadingView.autoHeaderRefresh();
            }else if(refreshLoadingLayout!=null&&loadingView.getCurrentStatus()==0){
                Logger2.debug("VideoListView","refreshMode == REFRESH_MODE_LIVE_CLICK_LoadingView.STATUS_SUCCESS");
            } else {
                if(isMoreTagPage()){
               	 
               	 	otherTagsList.setSelection(0);
               	 	
               	 	// The pull refresh starts in a separate posted step, after setSelection(0) has
               	 	// been queued.
               	 	UiHandler.getInstance().postDelayed(1, new Runnable() {
                        @Override
                        public void run() {
                        	otherTagsRefresh.autoHeaderRefresh();
                        }
                    });
                }else{
	               	roomGrid.requestFocusFromTouch();
	                roomGrid.setSelection(0);
	                UiHandler.getInstance().postDelayed(1, new Runnable() {
	                    @Override
	                    public void run() {
	                        refreshView.startHeaderRefresh();
	                    }
	                });
                }
            }
        }else if (refreshMode == 2 || refreshMode == 3) {
            // 2: 下拉刷新, 3: 上拉加载更多
            if(isHomeTag()&&refreshMode == 2&&NetworkUtils.isNetworkAvailable(context)){
                // On the home tab, a pull-down with network freezes the current ad as a snapshot
                // while the ad reloads. onPageFinished or onReceivedError removes the snapshot.
                captureAdSnapshot();
              	loadAdUrl();
            }
            dataListener.onRoomListRequested(tagId, tagSubject, fixTag, 0, refreshMode, lastHeaderRefreshTime,getRequestSource());
        } else {
            // The first visit is upgraded to REFRESH_MODE_FORCE, and REFRESH_MODE_AUTO always
            // loads. Both show the loading view because addLoading is false.
            if (firstIn || refreshMode == REFRESH_MODE_AUTO) {
                if (firstIn) {
                    refreshMode = REFRESH_MODE_FORCE;
                }
                if (!loadingFlag) {
                    startLoadRoomList(refreshMode, false);
                }else{
                    Logger2.debug("VideoListView","loadRoomList_isLoadingData_position:"+tagName);
                }
                } else {
                // Status 0 means no cache record, so load and show the loading view only if the
                // grid is empty. Status 2 reloads quietly as REFRESH_MODE_PAGE. Status 1 means the
                // data is still fresh, so nothing is requested.
                if (cacheStatus == 0) {
                    if (!loadingFlag) {
                        startLoadRoomList(refreshMode, true);
                    }else{
                        Logger2.debug("VideoListView","loadRoomList_isLoadingData_position:"+tagName);
                    }
                }else if(cacheStatus == 2) {
                        dataListener.onRoomListRequested(tagId, tagSubject, fixTag, 0, REFRESH_MODE_PAGE, lastHeaderRefreshTime,getRequestSource());
                }else {
                	Logger2.debug("VideoListView","don't loadRoomList_mTagPosition:"+tagName);
                }
            
            }
        }
    }


    /**
     * 3 for the more-tags page and 1 for every other tab. The listener receives this as
     * requestSource.
     */
    private int getRequestSource() {
    	return isMoreTagPage()  ? 3
    			: 1;
	}
    
    
    private EnterRoomSource getEnterRoomSource() {
    	 return isMoreTagPage() ? EnterRoomSource.ERS_MoreRooms       //更多频道中的房间列表
         				 : EnterRoomSource.ERS_RoomList;  //直播首页房间列表	
    }

    
    
    /**
     * The loading view is shown unless addLoading is true and the grid already has rows. Those
     * rows then stay visible while the reload runs. The request always starts at offset 0 with no
     * header refresh time.
     */
    public void startLoadRoomList(int refreshMode, boolean addLoading) {
        boolean notNeedInitLoadingView = true;
        if (!addLoading || roomAdapter.getRooms() == null || roomAdapter.getRooms().size() == 0) {
            notNeedInitLoadingView = false;
        }
        Logger2.debug("VideoListView","loadRoomList_mTagPosition:"+tagName+"---notNeedInitLoadingView:"+notNeedInitLoadingView);
        if (!notNeedInitLoadingView) {
            showLoadingView();
            noMoreView.setVisibility(View.GONE);
        }
        dataListener.onRoomListRequested(tagId, tagSubject, fixTag, 0, refreshMode, 0,getRequestSource());
    }

    /**
     * Requests the list without touching the loading view, the cache checks or loadingFlag.
     */
    public void forceRefreshRoomList(int refreshMode) {
        dataListener.onRoomListRequested(tagId, tagSubject, fixTag, 0, refreshMode, 0,getRequestSource());
        Logger2.debug("VideoListView","forceRefreshRoomList_mTagPosition:"+tagName);
    }


    /**
     * Hides the no-more footer before asking for the rows after those already shown.
     */
    private void loadMoreRooms(int refreshMode) {
        noMoreView.setVisibility(View.GONE);
        dataListener.onRoomListRequested(tagId, tagSubject, fixTag, getRequestStartCount(), refreshMode, 0,getRequestSource());
    }

    /**
     * Counts the listed rows minus ad rows. For example, 20 rows with 2 ads give a start offset of
     * 18. A missing adapter or list gives 0.
     */
    private int getRequestStartCount() {
        int startCount = 0;
        if (roomAdapter != null) {
            ArrayList<VideoroomEntranceBean> currentList = roomAdapter.getRooms();
            if (currentList != null) {
                int currentListSize = currentList.size();
                for(int i = 0;i<currentList.size();i++){
                	if(currentList.get(i).getDataType()==ITEM_TYPE_AD){
                		currentListSize--;
                	}
                }
                if(currentListSize>=0){
                	startCount = currentListSize;
                }
            }
        }
        return startCount;
    }

    // 0: 无缓存, 1: 缓存有效, 2: 需要刷新
    private int getCacheStatus() {
        // Starts at 2, so the more-tags page and an expired timestamp both report a needed
        // refresh. Only a missing record gives 0, and a time within cacheExpireMs gives 1.
        int cacheStatus = 2;
        if(isMoreTagPage()){
        	Logger2.debug("VideoListView","更多页签进来直接刷新:");
        }else{
        	long lastRefreshHTime = cacheStore.getPreferences().getLong(getCacheTag(), 0);
	        if (lastRefreshHTime == 0) {
	        	Logger2.debug("VideoListView","mTagName_data isNotCache_getCacheTag():"+getCacheTag());
	            cacheStatus = 0;
	        } else {
	            // 超过5分钟
	            if (System.currentTimeMillis() - lastRefreshHTime > cacheExpireMs) {
	                Logger2.debug("VideoListView","mTagName_data isNotCache---time out:"+(System.currentTimeMillis() - lastRefreshHTime)+"---getCacheTag():"+getCacheTag());
	            } else {
	            	Logger2.debug("VideoListView","mTagName_data isCache_getCacheTag():"+getCacheTag());
	                cacheStatus = 1;
	            }
	        }
        }
        return cacheStatus;
    }

    /**
     * Key for the stored refresh time and the first-visit record. For example, tagName "Hot" with
     * tagId 5 gives "Hot5".
     */
    private String getCacheTag() {
        return tagName + tagId;
    }

    /**
     * Needs the constructor's context to be the X5MobileApplication, because it is cast without a
     * check.
     */
    protected <T> T getService(Class<T> cls) {
        return ((X5MobileApplication) context).getModuleManager().getModule(cls);
    }

    /**
     * Must only be called while an overlay exists. Afterwards loadingView is null until
     * showLoadingView builds a new overlay.
     */
    private void removeRefreshLoadingLayout() {
        refreshLoadingLayout.setVisibility(View.GONE);
        removeView(refreshLoadingLayout);
        refreshLoadingLayout = null;
        refreshLoadingView = null;
        loadingView = null;
    }

    /**
     * An overlay only exists on non-home tabs, between showLoadingView and
     * removeRefreshLoadingLayout.
     */
    private boolean hasRefreshLoadingLayout() {
        return refreshLoadingLayout != null ? true : false;
    }

    /**
     * Stops every refresh indicator, then shows the result. For data or an empty result it saves
     * the cache time and hides the loading view. For errors it shows an error state when a loading
     * view is visible, and a toast otherwise.
     */
    public void endLoading(MobileError error, int status, long refreshTime) {
        refreshView.onHeaderRefreshComplete(refreshTime);
        refreshView.onFooterRefreshComplete();
        if (refreshLoadingView != null) {
            refreshLoadingView.refreshFinish(0);
        }
        if(otherTagsRefresh!=null){
            otherTagsRefresh.refreshFinish(0);
        }
        // On success the home tab hides its header loading view, and other tabs remove their
        // overlay entirely.
        if (status == STATUS_SUCCESS) {
            hasEffectData = true;
            saveCacheTime();
            Logger2.debug("VideoListView","endLoadingWithResultStatus_STATUS_SUCCESS:"+ refreshLoadingLayout);
            if (isHomeTag()) {
                loadingView.setVisibility(View.GONE);
            } else {
                if (hasRefreshLoadingLayout()) {
                    removeRefreshLoadingLayout();
                }
            }
        } else if (status == STATUS_NET_ERROR) {
            // Clearing hasEffectData means the next saveCacheTime stores a real time only if rows
            // are already listed.
            hasEffectData = false;
            Logger2.debug("VideoListView","endLoadingWithResultStatus_STATUS_NET_ERROR:" + refreshLoadingLayout);
            // The toast only appears when the loading view was GONE, meaning the list was already
            // showing. A visible loading view shows the error itself.
            if (isHomeTag()) {
                loadingView.showNetworkError();
                if (loadingView.getVisibility() == View.GONE) {
                    if (error == MobileError.Mobile_Error_NoNetWork || error == MobileError.Mobile_Error_NetWorkErr) {
                        SystemNotifier.showNoNetworkToast(context);
                    } else if (error == MobileError.Mobile_Error_Timeout) {
                        SystemNotifier.showConnectFailedToast(context);
                    }
                }
                removeAdSnapshot();
            } else {
                // With an overlay, the error appears in it and pull-down is enabled for retry.
                // Without one, only a toast is shown for no-network, network and timeout errors.
                if (refreshLoadingLayout != null) {
                    if (!isHomeTag()) {
                        loadingView.setCanPullDown(true);
                    }
                    loadingView.showNetworkError();
                } else {
                    if (error == MobileError.Mobile_Error_NoNetWork || error == MobileError.Mobile_Error_NetWorkErr) {
                        SystemNotifier.showNoNetworkToast(context);
                    } else if (error == MobileError.Mobile_Error_Timeout) {
                        SystemNotifier.showConnectFailedToast(context);
                    }
                }
            }
        } else if (status == STATUS_UNKNOWN_ERROR) {
            // Same flow as the network error, but with the repairing state and a single retry
            // toast.
            hasEffectData = false;
            Logger2.debug("VideoListView","endLoadingWithResultStatus_STATUS_UNKOWN_ERROR:"+refreshLoadingLayout+"--view"+hashCode());
            if (isHomeTag()) {
                loadingView.showRepairing();
                if (loadingView.getVisibility() == View.GONE) {
                    SystemNotifier.showConnectFailedRetryToast(context);
                }
                removeAdSnapshot();
            } else {
                if (refreshLoadingLayout != null) {
                    if (!isHomeTag()) {
                        loadingView.setCanPullDown(true);
                    }
                    loadingView.showRepairing();
                } else {
                    SystemNotifier.showConnectFailedRetryToast(context);
                }
            }
        } else {
            // No data still counts as a valid result: the cache time is saved and the
            // resting-anchors state appears.
            hasEffectData = true;
            saveCacheTime();
            Logger2.debug("VideoListView","endLoadingWithResultStatus_NO_AUTHOR:"+ refreshLoadingLayout);
            if (isHomeTag()) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.showAnchorsResting();
            } else {
                if (refreshLoadingLayout != null) {
                    if (!isHomeTag()) {
                        loadingView.setCanPullDown(true);
                    }
                    loadingView.showAnchorsResting();
                } else {
                    // Non-home tabs without an overlay get one built first, so the empty state
                    // always has a place to show.
                    showLoadingView();
                    if (!isHomeTag()) {
                        loadingView.setCanPullDown(true);
                    }
                    loadingView.showAnchorsResting();
                }
            }
        }
    }

    /**
     * removeJavascriptInterface needs API 11. The check limits removal of this named interface to
     * API levels 11 through 16.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void removeJsBridge(WebView webView) {
        if (webView == null) {
            return;
        }

        if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    /**
     * Loads the fixed ad page into the home tab's WebView. It does nothing on tabs that have no ad
     * WebView.
     */
    private void loadAdUrl() {
        if (adWebView != null) {
            final String strurl = "http://portal.example/client/newmindexad/index.shtml";
            if (strurl != null && strurl.length() > 0) {
                adWebView.loadUrl(strurl);
            }
            Logger2.debug("VideoListView","iv.GetVideoAdUrl():"+strurl);
        }
    }

    /**
     * If UISwitcher has no instance, tries to rebuild it from the current activity. Returns null
     * when no activity is found.
     */
    public UISwitcher getSwitcher() {
        UISwitcher switcher = UISwitcher.getInstance();
        if (switcher == null) {
        	MainFragmentActivity activity = getMyActivity();
            Logger2.warn(viewTag, "the switcher is null, so  reload the switcher:" + activity);
            if (activity == null) {
                return null;
            }
            switcher = UISwitcher.init(activity.getFragmentManager(), MainFragmentActivity.rootViewId, activity);
        }
        return switcher;
    }

    /**
     * Returns null when UISwitcher has no instance. handleRoomClick and getApplicationContext
     * depend on that null check.
     */
    public MainFragmentActivity getMyActivity() {
    	UISwitcher switcher = UISwitcher.getInstance();
    	if (switcher == null) {
    		return null;
    	}
    	Logger2.debug("VideoListView","getSwitcher:"+switcher.mCurrentFragment);
    	return switcher.getActivity(); 
        
    }

    /**
     * Returns true only the first time a cache key is seen, because the key is recorded in the
     * same call.
     */
    private boolean isCurrentViewFirstIn() {
        boolean isFirstIn = cacheStore.isKeyMissing(getCacheTag());
        if (isFirstIn) {
            cacheStore.addKey(getCacheTag());
        }
        Logger2.debug("VideoListView","currentViewIsFirstIn_:"+isFirstIn);
        return isFirstIn;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
    	Logger2.debug("VideoListView","onSaveInstanceState");
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
    	Logger2.debug("VideoListView","onRestoreInstanceState");
        super.onRestoreInstanceState(state);
    }

    /**
     * Stores prefs for showEnterRoomConfirm, so this must run before that method. Returns true
     * while the flag is still FLAG_OFF or missing.
     */
    public boolean shouldShowEnterTip() {
        prefs = context.getSharedPreferences(PrefKeys.RESOURCE_VER, 0);
        return prefs.getString(PrefKeys.ROOM_DEFINITION, FLAG_OFF).equals(FLAG_OFF);
    }

    /**
     * Sets the flag to FLAG_ON right away with commit, so the tip is shown once. Confirming the
     * dialog enters the room.
     */
    public void showEnterRoomConfirm(final String text, final int index, final int sceneId, final int tagId) {
        prefs.edit().putString(PrefKeys.ROOM_DEFINITION, FLAG_ON).commit();
        DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, "您即将进入较清晰的直播间，若您当前网络环境较差或机器配置较低，则可能出现卡顿情况。") {
                @Override
                public String getDisplayName() {
                    return "提示信息";
                }

                @Override
                public void notifyCallback() {
                    // Reads the room id after the "ID: " label. For example, text "Room ID: 42"
                    // with index 5 gives substring(9), which is "42". Text that is not a number
                    // there makes Integer.valueOf throw.
                    int roomId = Integer.valueOf(text.substring(index + "ID: ".length()));
                    RoomEnterOptions options = new RoomEnterOptions();
                    options.setRoomId(roomId);
                    options.setSceneId(sceneId);
                    options.setPageId(tagId);
                    VideoHelper.enterRoomById2(options);
                }

                @Override
                public String getDescription() {
                    return "确定";
                }
            }, DialogManager.DialogType.CommonQueue);
    }
    
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Logger2.debug("VideoListView","VideoListView_onLayout:"+hashCode());
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2.debug("VideoListView","VideoListView_onDetachedFromWindow:"+hashCode());
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.debug("VideoListView","VideoListView_onAttachedToWindow:"+hashCode()+"---scrolledY:"+scrolledY);
    }  
    
    /**
     * Pulling the grid header reloads the list as mode 2. On the home tab with network, it first
     * freezes the current ad and reloads it.
     */
    PullToRefreshView.OnHeaderRefreshListener headerRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshView view, long lastRefreshTime) {
            if(isHomeTag()&&NetworkUtils.isNetworkAvailable(context)){
                captureAdSnapshot();
              	loadAdUrl();
            }
            // Passes the refresh time from the header so the listener can use it.
            loadRoomList(2, lastRefreshTime);
        }
    };
    private ImageView adSnapshotView = null;
    /**
     * Copies the WebView's drawing cache into an ImageView laid over the ad, aligned to its
     * bottom. The old banner stays visible while the ad reloads, and any earlier snapshot is
     * removed first.
     */
    private void captureAdSnapshot() {
        if (isHomeTag()) {
            try {
                adWebView.setDrawingCacheEnabled(true);
                Bitmap snapshotBmp = Bitmap.createBitmap(adWebView.getDrawingCache(true));
                ViewGroup vg = (ViewGroup) rootView;
                if(adSnapshotView != null){
                    Logger2.debug("VideoListView", "wv_videoRoomEntrance_ad.getLayoutParams()--mImageView not null");
                    adContainer.removeView(adSnapshotView);
                    adSnapshotView = null;
                }
                adSnapshotView = new ImageView(context);
                BitmapDrawable bmpDraw = new BitmapDrawable(snapshotBmp);
                
                
                 int adsdHeight = DensityUtil.screenWidth*264/750;
                Logger2.debug("VideoListView", "wv_videoRoomEntrance_ad.getLayoutParams().width:"+adWebView.getLayoutParams().width+
                		             "---wv_videoRoomEntrance_ad.getLayoutParams().height:"+adWebView.getLayoutParams().height);
                
                LayoutParams layoutParams = new LayoutParams(DensityUtil.screenWidth,adsdHeight);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.wv_videoRoomEntrance_ad);
                adSnapshotView.setLayoutParams(layoutParams);
				adSnapshotView.setBackgroundDrawable(bmpDraw);
				adContainer.addView(adSnapshotView);
            } catch (Exception e) {
                // If building the bitmap or view fails, the exception is only logged and no
                // snapshot is shown.
                Logger2.debug(viewTag, "cutScreen :" + e.getLocalizedMessage());
            }
        }
    }
    /**
     * Also turns the WebView drawing cache back off. It does nothing when no snapshot exists.
     */
    private void removeAdSnapshot() {
        if (isHomeTag() && adContainer != null && adSnapshotView != null) {
            adWebView.setDrawingCacheEnabled(false);
            Logger2.debug("VideoListView", "wv_videoRoomEntrance_ad.getLayoutParams()--remove");
            adContainer.removeView(adSnapshotView);
            adSnapshotView = null;
        }
    }

    public ResourceManager getAppServices() {
        return getApplicationContext().getVideoEngine();
    }
    
    public ImageLoader getImageManager(){
        return getAppServices().getResourceLoader();
    }
    
    /**
     * Caches the application object found through the current activity. It stays null, and later
     * calls try again, while no activity is available.
     */
    public X5BaseApplication getApplicationContext(){
        if(appContext == null){
            synchronized (X5BaseApplication.class) {
                if(appContext==null && getMyActivity() != null){
                    appContext = (X5BaseApplication)getMyActivity().getApplicationContext();
                }
            }
        }
        return appContext;
    }

    /**
     * Images in this tab's cache path are marked with the automatic recycle type.
     */
    protected ImageLoader.RecycleType getRecycleType() {
        return ImageLoader.RecycleType.URT_AUTO_RECYCLE;
    }
    
    /**
     * Exceptions thrown while drawing are logged instead of being passed on.
     */
    @Override
    protected void onDraw(Canvas canvas) {
    	try {
    		super.onDraw(canvas);
		} catch (Exception e) {
			Logger2.error(viewTag, "VideoListView_onDraw:" + e.getLocalizedMessage());
		}
    }

	public PullToRefreshView getPullToRefreshView(){
    	
    	return refreshView;
    }
	
	
	
	
	/**
	 * Clicks from the more-tags list are always reported with the ERS_MoreRooms entry source.
	 */
	@Override
	public void onRoomClick(VideoroomEntranceBean room,  int itemPosition,boolean fixTag, int extraId) {
		 handleRoomClick(room, itemPosition, fixTag, extraId,EnterRoomSource.ERS_MoreRooms);	
	}
	
	
}
