/*
 * Shows the live-room home screen: a tab strip over a pager of four room-list pages, a
 * follow-count bar, a search button and a full-screen package overlay. When the fragment is
 * entered going forward or back, loadInitData builds the pages, binds the tabs and overlay, and
 * asks the presenter for its initial data, but only while the presenter reports a pending refresh.
 * Each page asks for rooms through dataChangeListener, which passes the request to the presenter.
 * Results come back through the LiveViewApi callbacks, which find the page by tag id and clear its
 * loading flag. Lifecycle hooks save the shown page's cache time and start or stop the video
 * model's idle timer.
 */
package com.h3d.qqx5.ui.view.video;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.BaseFragment2;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.framework.ui.ViewLayoutParams;
import com.h3d.qqx5.model.cache.VideoActivityModel;
import com.h3d.qqx5.anchor.VideoroomEntranceBean;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.login.LoginModule;
import com.h3d.qqx5.model.login.LoginView;
import com.h3d.qqx5.model.nobility.event.WillExpireStatusRes;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.model.video.swig.LoadMidasItemSourceType;
import com.h3d.qqx5.presenter.live.LiveContract;
import com.h3d.qqx5.presenter.live.LiveRoomPresenter;
import com.h3d.qqx5.model.cache.room.VideoActivityInfo;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.ui.control.PageScrollListener;
import com.h3d.qqx5.ui.control.PagerSlidingTabStrip;
import com.h3d.qqx5.ui.view.HViewPager;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.ViewPagerAdapter;
import com.h3d.qqx5.ui.view.livelist.VideoListView;
import com.h3d.qqx5.ui.view.packageactivity.PackageActivityView;
import com.h3d.qqx5.ui.view.person_center.FollowAnchorFragment;
import com.h3d.qqx5.ui.view.search.SearchFragment;
import com.h3d.qqx5.utils.AdvertisementJumpUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.PermissionManager;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseFragment2 implements LiveContract.LiveViewApi {
    /**
     * Inflated once in createView and reused on every later createView call. addPackageView casts
     * it to ViewGroup, so the layout root must be a ViewGroup.
     */
    View rootView27;

    public static final String TAG3 = "LiveFragment";
    public static final String ID_PREFIX = "ID: ";
    public static final String FROM_LOADING_ADS_KEY = "FROM_LOADING_ADS";
    public static final String FORCE_REFRESH_KEY = "forceRefresh";
    public static int STATE_NORMAL = 1;
    public static int STATE_REFRESH = 1;
    public static int STATE_ERROR = 2;

    @FieldTag
    private ImageView img_myfollow_close;
    @FieldTag
    private PagerSlidingTabStrip rl_live_tabs;
    @FieldMarker
    private RelativeLayout rl_myfollow;
    @FieldTag
    private TextView txt_myfollow_num;
    @FieldTag
    private TextView txt_myfollow_text;
    @FieldMarker
    private LinearLayout ln_myfollow_close;
    @FieldTag
    private HViewPager vp_live_container;

    @FieldMarker
    private ImageView iv_live_search;

    private LiveContract.LivePresenterApi presenter;
    public boolean fromLoadingAds = false;
    private VideoRoomView videoModel = null;
    private VideoActivityModel userModel = null;
    private List<VideoListView> videoListViews;
    private ArrayList<String> tabTitles = new ArrayList<String>();
    /**
     * Serves the pages straight from videoListViews, so the page count follows that list and is 0
     * until resetPagerState creates it.
     */
    ViewPagerAdapter pagerAdapter = new ViewPagerAdapter() {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return videoListViews == null ? 0 : videoListViews.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions past the end of tabTitles get an empty title instead of an index error.
            return position > tabTitles.size() - 1 ? "" : tabTitles.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Logger2.debug(TAG3, "(instantiateItem) position:" + position);
            // A View can have only one parent, so a page still attached elsewhere is detached
            // before being added to this container.
            ViewGroup parent = (ViewGroup) videoListViews.get(position).getParent();
            if (parent != null) parent.removeView(videoListViews.get(position));
            container.addView(videoListViews.get(position));
            return videoListViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page reports -2, whatever the object, so the adapter's own handling of that
            // value applies to all pages alike when notifyDataSetChanged runs in resetPager.
            return -2;
        }
    };

    /**
     * Index of the page last chosen by the user. onPageSelected reads it to save that page's cache
     * time before it is overwritten, and resetCurrentPage sets it back to 0.
     */
    private int selectedPosition = -1;
    private boolean hasLoaded = false;
    private int currentPage = 0;

    public LiveFragment() {
    }


    private void addPackageView() {
        // Adds the overlay to the fragment's root view. If the overlay's root is already a child
        // of that view it is removed first, because a second addView with a parent set would
        // throw.
        ViewGroup backView = (ViewGroup) rootView27;
        packageView = new PackageActivityView(context, backView);
        if(packageView.getPackageActivityRootView().getParent() == backView) {
            backView.removeView(packageView.getPackageActivityRootView());
        }
        // The overlay is sized to the full screen in pixels, with zero margins, so it covers the
        // whole layout.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DensityUtil.screenWidth, DensityUtil.screenHeight);
        params.leftMargin = 0;
        params.topMargin = 0;
        backView.addView(packageView.getPackageActivityRootView(), params);
    }

    /**
     * Tags the overlay with the source of the click before showing it: first-login when called
     * from loadingAdsListener (true), home page when called after a URL opened a gift package
     * (false). Nothing happens until addPackageView has created the overlay.
     */
    private void setLoading(boolean isFirstIn){
        if (packageView != null) {
            if (isFirstIn) {
                packageView.setClickPackageSource(LoadMidasItemSourceType.LMIST_FIRST_LOGIN.swigValue());
            } else {
                packageView.setClickPackageSource(LoadMidasItemSourceType.LMIST_HOME_PAGE.swigValue());
            }
            packageView.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, before any view exists. Every later call, from page
        // requests to release, goes through this one instance.
        this.presenter = new LiveRoomPresenter(context, this);
        videoModel = getService(VideoRoomView.class);
        userModel = getService(VideoActivityModel.class);
        // The activity model is reset each time the fragment is created. The close listener set on
        // the video model later triggers the presenter's banner load through
        // refreshTaskCenterTips.
        userModel.reset();
        videoModel.setCloseListener(loginListener);
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        Logger2.debug(TAG3, "(onCreateView) !");
        if (rootView27 == null) rootView27 = inflater.inflate(R.layout.live_layout, container, false);
        HViewPager scrollView = (HViewPager) rootView27.findViewById(R.id.vp_live_container);
        scrollView.setNeedTryCatchForOnTouch(true);
        RelativeLayout titleBar = (RelativeLayout) rootView27.findViewById(R.id.ll_live_title);
        // The pager gets plain status-bar padding. The title bar gets padding plus a 42dp offset,
        // so the bar and the pager content below it are spaced apart.
        StatusBarHelper.getInstance().applyStatusBarPadding(scrollView, false);
        StatusBarHelper.getInstance().applyStatusBarPaddingWithOffset(titleBar, false, DensityUtil.dpToPx(42.0f));
        // The cached root may still be attached to the container of an earlier create. It is
        // detached so the framework can attach it again.
        ViewGroup parent = (ViewGroup) rootView27.getParent();
        if (parent != null) {
            Logger2.debug(TAG3, "(onCreateView) : remove!");
            parent.removeView(rootView27);
        }
        return rootView27;
    }

    @Override
    protected void initView(View containerView) {
        Logger2.debug(TAG3, "LiveFragment_onResumeInit_init:" + hashCode());
    }

    private void notifyPresenter() {
        presenter.executeNotify();
    }

    @Override
    public void onUpdateUi() {
        Logger2.debug(TAG3, "LiveFragment_onRefresh");
        super.onUpdateUi();
        // An update from the framework loads the current tab with state 4, which onTagSelected
        // turns into loadRoomList(4,0).
        refreshCurrentPage(4);
    }

    private void applyDrawables() {
        rl_myfollow.setBackgroundDrawable(DrawableHelper.getStateDrawable(TAG3, R.drawable.btn_guanzhuzhubo, R.drawable.btn_guanzhuzhubopressdown));
        img_myfollow_close.setBackgroundDrawable(DrawableHelper.getStateDrawable(TAG3, R.drawable.icon_guanbiw, R.drawable.icon_guanbiwpressdown));


        // tab 分类 布局位置属性设置
        rl_live_tabs.setIndicatorColor(context.getResources().getColor(R.color.purple_text_week_star_gift_name));

        rl_live_tabs.setUnderlineHeight(DensityUtil.dpToPx(3));

        rl_live_tabs.setselectedTabTextColor(context.getResources().getColor(R.color.purple_text_week_star_gift_name));
        // Text size, tab width and indicator are set before setViewPager binds the strip, so the
        // first layout of the tabs already uses them.
        rl_live_tabs.setTextSize(DensityUtil.dpToPx(15.3f));
        rl_live_tabs.setTextColorResource(R.color.gary_live_table_normal_color);
        rl_live_tabs.setIndicatorWidthEqualTextWidth(true);
        // Each tab is told the screen width minus 21dp. For example, a 1080px screen at 3x density
        // gives 1080 - 63 = 1017px.
        int moreWidth = DensityUtil.screenWidth - DensityUtil.dpToPx(21);
        rl_live_tabs.setTabWidth(moreWidth);
        rl_live_tabs.setTabPaddingLeftRightByWidth(true);
        rl_live_tabs.setLastItemExtraPadding(0);
        rl_live_tabs.setAllCaps(false);
        vp_live_container.setSmoothScroll(false);

        // 显示 tab
        vp_live_container.setAdapter(pagerAdapter);
        rl_live_tabs.setCurrentPosition(0);
        vp_live_container.setCurrentItem(0);
        resetCurrentPage();

        // The strip forwards page changes to pageChangeListener, which saves the old page's cache
        // time and loads the new page.
        rl_live_tabs.setViewPager(vp_live_container, pageChangeListener);
        addPackageView();
        // The overlay is added after the pager is bound, so it lies above the pager in the root's
        // child order.
        resetRankingData();

    }

    private void refreshTaskCenterTips() {
        if (presenter != null) {
            presenter.loadBanner();
        }
    }

    /**
     * Set to -1 when no banner result has arrived since the last initial load. The first
     * onBannerLoaded after that makes the follow bar visible again, even if the user had closed
     * it.
     */
    private int myFollowCount = -1;

    @Override
    public void onBannerLoaded(int count) {
        // Only the first result after a reset shows the bar. Later results update the text but
        // leave a closed bar hidden.
        if (myFollowCount == -1) {
            rl_myfollow.setVisibility(View.VISIBLE);
        }
        Logger2.debug(TAG3, "refreshMyFollowLiveNumInfo num:"+count+"  mMyFollowLiveAnchorCount:"+myFollowCount);
        myFollowCount = count;
        if (count <= 0) {
            txt_myfollow_num.setText("我的关注");
            txt_myfollow_text.setVisibility(View.GONE);
            // Size unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dp values are turned into pixels
            // first. With no followed anchors, the plain label is shown at 15dp and the second
            // text is hidden.
            txt_myfollow_num.setTextSize(0, DensityUtil.dpToPx(15));
        } else {
            txt_myfollow_num.setText(count + "位关注主播");
            txt_myfollow_text.setVisibility(View.VISIBLE);
            txt_myfollow_num.setTextSize(0, DensityUtil.dpToPx(13));
            // Two-digit or larger counts have a wider number, so the trailing text sits 2dp away
            // instead of 6dp. For example, 12 gives 2dp and 7 gives 6dp.
            if (count >= 10) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txt_myfollow_text.getLayoutParams();
                params.leftMargin = DensityUtil.dpToPx(2);
                txt_myfollow_text.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txt_myfollow_text.getLayoutParams();
                params.leftMargin = DensityUtil.dpToPx(6);
                txt_myfollow_text.setLayoutParams(params);
            }
        }

    }

    @Override
    public void onOtherRoomListLoaded(ArrayList<VideoActivityInfo> roomList, int result, long timestamp) {
        // Results for other rooms go to the page whose tag id is -2, found with the lookup flag
        // set. When no page has that tag, the result is dropped.
        VideoListView listView = findVideoListView(-2, 0, true);
        if (listView != null) {
            listView.setIsLoadingData(false);
            listView.showRoomList(roomList, result, timestamp);
        }
    }

    private void enterConcert() {
        // Stops the video model's idle timer. It is called on init, on becoming visible and after
        // the initial load, so the timer does not run while this screen is in front.
        if (videoModel != null)
            videoModel.stopIdleTimer();
    }

    private void enterRanking() {
        // Starts the idle timer again. It is called when the user closes the follow bar and when
        // this screen is left.
        if (videoModel != null)
            videoModel.startIdleTimer();
    }

    private PackageActivityView packageView = null;

    private void resetRankingData() {
        //权限问题
        PackageManager pm = videoModel.getActivity().getPackageManager();
        // Gifts are enabled only when both the external-storage write permission and the settings
        // write permission are granted to the app's package. If either is missing, gifts are
        // disabled.
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "com.tencent.tmgp.MGCForAndroid")) && (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.WRITE_SETTINGS", "com.tencent.tmgp.MGCForAndroid"));
        Logger2.error(TAG3, "permissionState" + permission);
        if (permission) {
            videoModel.setGiftEnabled(true);
        } else {
            videoModel.setGiftEnabled(false);
        }
    }

    private void refreshCurrentPage(int state) {
        // An extra of "lookerror" jumps back to the first tab and is then cleared, so it affects
        // only one refresh.
        if (getExtraData() != null && getExtraData().equals("lookerror")) {
            rl_live_tabs.setCurrentPosition(0);
            vp_live_container.setCurrentItem(0);
            resetCurrentPage();
            setExtraData(null);
        }
        Logger2.debug(TAG3, "viewList:" + videoListViews+"___rl_live_tabs:rl_live_tabs"+rl_live_tabs
                +"---rl_live_tabs.getCurrentPosition():"+rl_live_tabs.getCurrentPosition());
        // Guards against a call before the pages exist. After that, the tab strip's current
        // position must be a valid index into videoListViews.
        if (videoListViews == null || videoListViews.get(rl_live_tabs.getCurrentPosition()) == null) return;
        onTagSelected(state);
    }

    @Override
    public void onTagSelected(int type) {
            // Maps the state to a load on the current tab. 4 loads with type 4, 8 forces a
            // refresh, and any other value (such as -1 from refreshIfForced) does a normal
            // load(0,0). Only refreshCurrentPage checks that the list exists.
            if (type == 4) {
                videoListViews.get(this.rl_live_tabs.getCurrentPosition()).loadRoomList(4,0);
            } else if (type == 8) {
                videoListViews.get(this.rl_live_tabs.getCurrentPosition()).forceRefreshRoomList(1);
            } else {
                videoListViews.get(this.rl_live_tabs.getCurrentPosition()).loadRoomList(0,0);
            }
    }

    @Override
    protected void initDrawableItems() {
        // Built once and kept: the title-bar background, and the search button's normal and
        // pressed images.
        if (drawableItems == null) {
            drawableItems = new ArrayList<ViewLayoutParams>();
            drawableItems.add(new ViewLayoutParams(R.id.ll_live_title, R.drawable.bg_dingtiao));

            drawableItems.add(new ViewLayoutParams(R.id.iv_live_search, R.drawable.btn_sousuozhuzhengchang, R.drawable.btn_sousuozhuanxia));
        }
    }

    @Override
    public void onViewClickHook(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_myfollow:
                // Both follow-bar actions report the same event name, with a different parameter
                // telling the open click apart from the close click.
                EventIds.reportEvent("oss_my_follow", videoModel.buildMyFollowParams("myfollow_layout"),true);
                UISwitcher.getInstance().switchTo(FollowAnchorFragment.class);
                break;
            case R.id.ln_myfollow_close:
                EventIds.reportEvent("oss_my_follow", videoModel.buildMyFollowParams("myfollow_close"),true);
                // Closing only hides the bar. It comes back after the next initial load, because
                // myFollowCount is reset to -1 there.
                rl_myfollow.setVisibility(View.GONE);
                enterRanking();
                break;
            case R.id.iv_live_search:
                UISwitcher.getInstance().switchTo(SearchFragment.class);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the pager to position 0 before building new page lists, then makes one title per tab
     * and one page per title. The pager shows none of these pages until resetPager notifies the
     * adapter.
     */
    private void resetPagerState() {
        rl_live_tabs.setCurrentPosition(0);
        vp_live_container.setCurrentItem(0);
        resetCurrentPage();
        videoListViews = new ArrayList<VideoListView>();
        videoListViews.clear();
            tabTitles = new ArrayList<String>();
            tabTitles.clear();
        markRankingRead();
        enterLive();
    }

    private void markRankingRead() {
        // Fills exactly four tab titles: hot, new arrivals, mobile live, and more. enterLive
        // builds one page per title.
        tabTitles.clear();
        tabTitles.add("热门");
        tabTitles.add("新人报到");
        tabTitles.add("手机直播");
        tabTitles.add("更多内容");
    }

    private void enterLive() {
        for (int i = 0; i < tabTitles.size(); i++) {
            enterShortVideoTags();
        }
    }


    private void enterShortVideoTags() {
        // The new page's index is the current list size. That index picks both its tag id from the
        // presenter and its title, so pages are built in title order: 0, 1, 2, 3.
        int tagPosition = videoListViews.size();
        VideoListView listView = new VideoListView(context, presenter.getTagId(tagPosition), -1, true);
        // Every page shares dataChangeListener, so all room requests and URL opens go through this
        // fragment.
        listView.setDataChangeListener(dataChangeListener);
        listView.setTagName(tabTitles.get(videoListViews.size()));
        listView.setUiTag(TAG3);
        listView.refreshTagPictureCache();
        Logger2.debug(TAG3, "LiveFragment_createNewPagerItem_tagPosition:" + tagPosition + "---category:"+
                presenter.getTagId(tagPosition));
        videoListViews.add(listView);
    }

    private void resetPager() {
        // Both the strip and the adapter are told about the new pages before the current item is
        // set to 0 without animation.
        rl_live_tabs.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
        rl_live_tabs.setCurrentPosition(0);
        vp_live_container.setCurrentItem(0, false);
        resetCurrentPage();
    }

    @Override
    public void onRoomListLoaded(int tagId, int subject, boolean autoScroll, ArrayList<VideoroomEntranceBean> roomList, int result, long timestamp) {
        // The page is looked up again for each use. The lookup returns null when autoScroll is
        // false, so those results are only logged.
        if (findVideoListView(tagId, subject, autoScroll) != null) {
            Logger2.debug(TAG3, "refreshRoomList_tagId:" + tagId + "---subject:" + subject
                    + "---LiveFragment_refreshRoomList_result:" + roomList);
            VideoListView listView = findVideoListView(tagId, subject, autoScroll);
            listView.setIsLoadingData(false);
            // The loading flag is cleared before the rooms are handed over, so the page can start
            // another request from inside onRoomListRefreshed.
            Logger2.debug(TAG3, "(setIsLoadingData) refreshRoomList isLoadingData:falsesubject:" + subject);
            listView.onRoomListRefreshed(roomList, result, timestamp);
        } else {
            Logger2.error(TAG3, "refreshRoomList_tag:tagId" + tagId + " is null");
        }
    }

    @Override
    public void onRoomListError(MobileError error, int tagId, int subject, boolean autoScroll, long timestamp) {
        if (findVideoListView(tagId, subject, autoScroll) != null) {
            // On error the page's loading flag is cleared, and endLoading gets the error with a
            // fixed value of 1 and the request timestamp.
            findVideoListView(tagId, subject, autoScroll).setIsLoadingData(false);
            Logger2.debug(TAG3, "(notifyGetRoomListNetError) isLoadingData:falsetagId:" + tagId + "subject" + subject);
            findVideoListView(tagId, subject, autoScroll).endLoading(error, 1, timestamp);
        } else {
            Logger2.error(TAG3, "(notifyGetRoomListNetError) getVideoListViewByTagPosition(tagPosition) is null tagId:"
                    + tagId + "subject" + subject);
        }
    }

    // Looks up the page whose tag id matches; only when the lookup flag is set
    private VideoListView findVideoListView(int tagId, int subject, boolean autoScroll) {
        Logger2.debug(TAG3, "(getNeedRefreshView) subject:" + subject + "tagID:" + tagId);
        // The first page whose tag id matches wins. With no pages yet, or with the flag false, the
        // result is null and callers only log it.
        if (videoListViews != null && autoScroll) {
            for (VideoListView listView : videoListViews) {
                if (listView.getTagID() == tagId) return listView;
            }
        }
        return null;
    }

    private void resetCurrentPage() {
        currentPage = 0;
    }

    VideoListView.DataChangeListener dataChangeListener = new VideoListView.DataChangeListener() {
        @Override
        public void onRoomListRequested(int tagId, int subject, boolean autoScroll, int from, int count, long timestamp, int typeId) {
            // The page is marked as loading when it can be found. The request goes to the
            // presenter either way, and its result or error clears the flag through
            // onRoomListLoaded or onRoomListError.
            if (findVideoListView(tagId, subject, autoScroll) != null) {
                findVideoListView(tagId, subject, autoScroll).setIsLoadingData(true);
            } else {
                Logger2.error(TAG3, "(loadRoomList) getVideoListViewByTagPosition(tagPosition) is null tag:" + tagId+"subject"+subject);
            }
            presenter.dispatchRoomList(tagId, subject, autoScroll, from, count, timestamp, typeId);
        }


        @Override
        public void onUrlOpened(String url) {
            // Opens the URL as a normal room entry. The overlay is shown with the home-page source
            // only when the helper reports that a gift package was opened.
            if (AdvertisementJumpUtil.openGiftPackageOrJump(LiveFragment.this, url, 1, EnterRoomSource.ERS_Normal.swigValue()))
                setLoading(false);
        }
    };

    @Override
    public boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // A forced refresh is done on resume only while this fragment is the switcher's current
        // one. The overlay is told about the return from payment in every case.
        boolean currentFragmentIsLive = isCurrentFragmentLive();
        Logger2.debug(TAG3, "LiveFragment_onResumeInit_currentFragmentIsLive:" + currentFragmentIsLive);
        if (currentFragmentIsLive) {
            refreshIfForced();
        }
        stopPackageView();
    }

    private void stopPackageView() {
        if (packageView!=null)
            packageView.onPayReturn();
    }

    private boolean isCurrentFragmentLive() {
        // Reads the switcher's field directly. A null current fragment counts as not live.
        BaseFragment currentFragment = UISwitcher.getInstance().mCurrentFragment;
        return currentFragment != null && currentFragment instanceof LiveFragment;
    }


    @Override
    public boolean canHandleBack() {
        return true;
    }


    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public void onInitBack() {
        Logger2.debug(TAG3, "LiveFragment_onInitBack");
        super.onInitBack();
        // When coming back, the idle timer is stopped and the exit handler is registered again. If
        // the switcher holds the from-loading-ads argument, the initial load waits for onExitHook.
        enterConcert();
        getMainActivity().registerBackPressListener(new LiveFragment.ExitHandler());
        fromLoadingAds = UISwitcher.getInstance().getArg(FROM_LOADING_ADS_KEY) != null;
        Logger2.debug(TAG3, "onInitBack_fromLoadingAds:" + fromLoadingAds + "---hashCode:" + hashCode());
        if (!fromLoadingAds) {
            loadInitData();
        } else {
            Logger2.debug(TAG3, "liveFragmentIs Not FirstIn");
        }
        refreshIfForced();
    }

    @Override
    public void onExitHook() {
        Logger2.debug(TAG3, "onExeBackFragmentAnimEndWhenBack_fromLoadingAds:" + fromLoadingAds);
        // This is the deferred path for entries that came from the loading ads: the initial load
        // and a refresh happen here instead of in onInitBack or onInitGoForward.
        if (fromLoadingAds) {
            loadInitData();
            refreshIfForced();
        }

        // No further refresh happens when the current tab has tag id -2 or the pages are not
        // built.
        if (videoListViews == null || videoListViews.get(rl_live_tabs.getCurrentPosition()) == null || videoListViews.get(rl_live_tabs.getCurrentPosition()).getTagID() == -2) return;
        refreshIfForced();
    }

    private void loadInitData() {
        // The whole setup happens only while the presenter reports a pending refresh. Otherwise
        // the existing pages are kept and only the login listener is registered.
        if (presenter.isPendingRefresh()) {
            Logger2.debug(TAG3, "loadInitData_hashCode:" + hashCode());
            PermissionManager.getInstance(context).requestStoragePermission(2);
            // Order matters: resetPagerState builds the pages, applyDrawables binds the adapter
            // and adds the overlay, and resetPager notifies both about the new pages.
            resetPagerState();
            applyDrawables();
            resetPager();

            presenter.queryExpireNotice();

            notifyPresenter();
            fromLoadingAds = false;

            // The flag and the switcher argument are both cleared, so the next entry does the
            // initial load directly instead of waiting.
            UISwitcher.getInstance().putArg(FROM_LOADING_ADS_KEY, null);
            myFollowCount = -1;
            enterConcert();
        } else {
            Logger2.debug(TAG3, "liveFragmentIs Not FirstIn");
        }
        LoginView loginModule = ModuleManager.getInstance().getModule(LoginView.class);
        // The login module's gift-status callback shows the overlay with the first-login source.
        // It is registered again on every call, including when no refresh was pending.
        if (loginModule != null)
            loginModule.setAnchorData(loadingAdsListener);
    }

    @Override
    public void onInitGoForward() {
        super.onInitGoForward();
        getMainActivity().registerBackPressListener(new LiveFragment.ExitHandler());
        // Opened forward when the login ended before the brand screen or its ad: as in onInitBack, the first load
        // waits for the brand screen's exit (onExitHook) when it comes from there.
        fromLoadingAds = UISwitcher.getInstance().getArg(FROM_LOADING_ADS_KEY) != null;
        if (!fromLoadingAds) loadInitData();
        refreshIfForced();
    }

    private void refreshIfForced() {
        // The force-refresh argument is consumed once: it goes back to tab 0, is set to false, and
        // the tab is refreshed with state 8. Without it, the tab gets a normal load (-1).
        Object forceRefresh = getFragmentSwitcher().getArg(FORCE_REFRESH_KEY);
        if (forceRefresh != null && (boolean) forceRefresh) {
            if (vp_live_container != null) {
                rl_live_tabs.setCurrentPosition(0);
                vp_live_container.setCurrentItem(0, false);
                resetCurrentPage();

            } else {
                Logger2.debug(TAG3, "(init) : vp_live_container null !");
            }
            getFragmentSwitcher().putArg(FORCE_REFRESH_KEY, false);
            Logger2.debug(TAG3, "(init) : forceRefresh!");
                refreshCurrentPage(8);
        } else {
            refreshCurrentPage(-1);
        }
    }

    @Override
    public void onExpireNoticeLoaded(WillExpireStatusRes result) {
        if (result != null) {
            // Code 1 means the nobility will expire soon and code 2 means it has expired. Any
            // other code shows nothing.
            switch (result.ret) {
                case 1://即将过期
                    showNobilityWillExpire(result.anchorName, result.day, result.vipLevel, result.expireTime);
                    break;
                case 2://已经过期
                    // With an anchor name, the expired message names that anchor. With an empty
                    // name, the generic expired dialog is used.
                    if (!result.anchorName.equals(""))
                        showNobilityExpired(result.anchorName, result.vipLevel);
                    else showExpiredDialog(result.vipLevel);
                    break;
            }
        }
    }

    private void showNobilityExpired(String anchorName, int level) {
        // Both expired dialogs go into the common dialog queue, so they wait behind dialogs
        // already shown.
        DialogManager.showMessageWithType("贵族提醒", null, "您的【" + anchorName + "】" + videoModel.getRankName(level) + "贵族身份已过期，请重新开通贵族~谢谢", DialogManager.DialogType.CommonQueue);
    }

    private void showExpiredDialog(int level) {
        DialogManager.showMessageWithType("贵族提醒", null, "您的" + videoModel.getRankName(level) + "贵族身份已过期，请重新开通贵族~谢谢", DialogManager.DialogType.CommonQueue);
    }

    private void showNobilityWillExpire(final String anchorName, int days, int level, final long anchorId) {
        // The message includes the anchor name, the rank name for the level and the days left. The
        // two buttons are renew and cancel.
        String content = "您的【" + anchorName + "】" + videoModel.getRankName(level) + "贵族身份还有" + days + "天就要到期了，请抓紧享折扣价续费哦~";

        DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, content) {

            @Override
            public String getDisplayName() {
                return "贵族提醒";
            }

            @Override
            public String getDescription() {
                return "续费";
            }

            @Override
            public String getSecondaryText() {
                return "取消";
            }

            @Override
            public void onHide() {

            }

            @Override
            public void notifyCallback() {
                EventIds.reportEvent("nobility_will_expire", null, true);

                // The nobility screen receives a three-element array: a true flag, the value
                // passed as anchorId, and the anchor name. It is set as the pending argument
                // before the switch.
                Object[] initData = new Object[3];
                initData[0] = true;
                initData[1] = anchorId;
                initData[2] = anchorName;
                Logger2.debug(TAG3, "getCardBaseInformation: id: " + anchorId + " name: " + anchorName);
                UISwitcher.getInstance().setPendingArg(initData).switchTo(NobilityFragment.class);
            }
        }, DialogManager.DialogType.CommonQueue);
    }

    @Override
    public void onLeaveUI2() {
        super.onLeaveUI2();
        if (vp_live_container != null) {
            // When the screen is left, the shown page saves its cache time and the idle timer
            // starts again.
            int currentPosition = vp_live_container.getCurrentItem();
            Logger2.debug(TAG3, "onLeaveUI_currentPosition:" + currentPosition);
            saveCacheByPosition(currentPosition);
        }
        enterRanking();
    }

    @Override
    public void releaseSwitcherState() {
        super.releaseSwitcherState();
        // Releasing the switcher state also releases the presenter. Page requests made after this
        // go to a released presenter.
        presenter.release();
    }

    @Override
    public void onVisibleUI() {
        super.onVisibleUI();
        enterConcert();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The cache time is saved on pause only when the pager exists and this fragment is the
        // current one, so pausing while another screen is in front saves nothing.
        boolean currentFragmentIsLiveFragment = vp_live_container != null && UISwitcher.getInstance().getCurrentFragment() != null && UISwitcher.getInstance().getCurrentFragment() instanceof LiveFragment;
        Logger2.debug(TAG3, "onPause_currentFragmentIsLiveFragment:" + currentFragmentIsLiveFragment);
        if (currentFragmentIsLiveFragment) {
            int currentPosition = vp_live_container.getCurrentItem();
            Logger2.debug(TAG3, "onPause_currentPosition:" + currentPosition);
            saveCacheByPosition(currentPosition);
        }
    }

    private void saveCacheByPosition(int position) {
        // Out-of-range positions are skipped. For example, position 4 with four pages saves
        // nothing.
        boolean viewIsExits = videoListViews != null && videoListViews.size() > position;
        Logger2.debug(TAG3, "saveTimeCacheByPagePosition:" + position + "---viewIsExits:" + viewIsExits);
        if (viewIsExits) videoListViews.get(position).saveCacheTime();
    }

    /**
     * Back-press handler: shows a "press again to exit" hint.
     */
    private class ExitHandler extends ViewContracts.ActionItem {

        @Override
        public boolean canActivate() {
            // The hint appears only when the loading lock is clear; true is returned in that case, and
            // false otherwise.
            if (!AppConfig.loadingLock) {
                LiveFragment.this.getMainActivity().showToast("再次点击退出程序", false);
                return true;
            }

            return false;
        }

        @Override
        public boolean isActionVisible() {
            // The handler never shows a visible action; it is used only through canActivate on
            // back press.
            return false;
        }
    }

    PageScrollListener pageChangeListener = new PageScrollListener() {
        @Override
        public void onPageSelected(int position) {
            Logger2.debug(TAG3,
                    "VideoRoomNewAllListFragment---onPageSelected_position:" + position + "---mCurrentPage:" + currentPage);
            // The outgoing page's cache time is saved before currentPage is overwritten. For
            // example, moving from tab 0 to tab 2 saves page 0, loads page 2, then sets
            // currentPage to 2.
            saveCacheByPosition(currentPage);
            videoListViews.get(position).loadRoomList(0,0);
            currentPage = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Logger2.debug(TAG3, "VideoRoomNewAllListFragment---onPageScrolled_position:" + position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Logger2.debug(TAG3,"VideoRoomNewAllListFragment---onPageScrollStateChanged_position:" + state);
        }
    };

    VideoModule.CloseListener loginListener = new VideoModule.CloseListener() {
        @Override
        public void onDone() {
            // When the video module's close listener fires, the presenter's banner load runs,
            // which refreshes the follow count.
            refreshTaskCenterTips();
        }
    };

    LoginModule.GiftStatusListener loadingAdsListener = new LoginModule.GiftStatusListener() {
        @Override
        public void onGiftStatusChanged() {
            // A gift status change from the login module shows the overlay with the first-login
            // source.
            setLoading(true);
        }
    };
}
