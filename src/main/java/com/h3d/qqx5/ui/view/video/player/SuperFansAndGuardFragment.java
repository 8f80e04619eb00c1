/*
 * Shows a video room's three ranking lists in a swipeable pager: the week star list, the super
 * fans list and the guard list. When the UISwitcher argument isFromConcert is true, it shows only
 * the super fans list. initView builds one pull-to-refresh container per list and creates a
 * SuperFansAndGuardPresenter that is handed this fragment, and every load goes through that
 * presenter. The PlayerDataView callbacks onSwitchResult, onUserList and onRankList fill the
 * adapters, onCountChanged shows the empty prompt, and onGiftResult, onNumberChanged and
 * onOnlineChanged pass their state argument to handleRequestError as a tab index. Per-tab loading
 * flags decide whether a failure shows a retry page or only a toast, and in landscape the list
 * heights and scroll positions are stored on pause and reapplied on resume.
 */
package com.h3d.qqx5.ui.view.video.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.anchor.VideoRoomPlayerInfo;
import com.h3d.qqx5.model.common.Coord;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.event.EventRankItem;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.roomplayer.SeatListRes;
import com.h3d.qqx5.model.video.swig.VideoVipOperationResult;
import com.h3d.qqx5.ui.adapter.pager.ViewPagerAdapter;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.PageScrollListener;
import com.h3d.qqx5.ui.control.PagerSlidingTabStrip;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.HViewPager;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshLayout;
import com.h3d.qqx5.ui.view.rank.RankingPullToRefreshListview;
import com.h3d.qqx5.ui.view.video.player.PlayerDataCallbacks.PlayerDataSource;
import com.h3d.qqx5.ui.view.video.player.PlayerDataCallbacks.PlayerDataView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.FadeStatUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 周星榜、超级粉丝榜、守护榜三个标签页
 */
public class SuperFansAndGuardFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, LoadingView.OnRetryListener,
		TitleBar.OnBackClickListener, PageScrollListener,
		RankingPullToRefreshListview.RefreshCallback, PlayerDataView {

	/** 第一页 包含内容 */
	private PullToRefreshLayout weekStartRefreshLayout;
	/** 第二页 包含内容 */
	private PullToRefreshLayout superFansRefreshLayout;
	/** 第3页 包含内容 */
	private PullToRefreshLayout guardRefreshLayout;

	/** 根View */
	@FieldTag
	private RelativeLayout rl_root_super_fans_and_guard_layout;
	/**
	 * Top bar area; adjustTitleLayout sets its height for each orientation, adding the status bar
	 * height in portrait.
	 */
	@FieldTag
	private RelativeLayout rl_super_fan_and_guard_top;
	/** 演唱会入口时单独显示超级粉丝榜 */
	@FieldTag
	private RelativeLayout rl_super_fans_bang;
	/**
	 * Holds the tab strip and is hidden in concert mode, so only the super fans list can be
	 * reached there.
	 */
	@FieldTag
	private RelativeLayout rl_super_fans_and_guard_viewpaper_tabs;
	/**
	 * adjustTitleLayout makes this visible in both orientations.
	 */
	@FieldTag
	private View super_fan_and_guard_yinying_line;
	/**
	 * Its back click goes to onBackClick, and its inner rl_titlebar_container is resized by
	 * adjustTitleLayout.
	 */
	@FieldTag
	private TitleBar titlebar;
	/**
	 * Pager whose page index equals the TAB_ constants, because pageViews is filled in that order.
	 */
	@FieldTag
	private HViewPager super_fans_and_guard_viewPager;
	/**
	 * Its tab children at currentTab supply the hashCode passed to the presenter with each list
	 * request.
	 */
	@FieldTag
	private PagerSlidingTabStrip super_fans_and_guard_viewpaper_tabs;

	/**
	 * Built in initTabs from pageViews and tabTitles and cleared in releaseSwitcherState.
	 */
	private ViewPagerAdapter pagerAdapter;
	// ListView
	/** 第一页 周星榜 */
	private RankingPullToRefreshListview weekStartListView;
	/** 第二页 超级粉丝 */
	private RankingPullToRefreshListview superFansListView;
	/** 第三页 守护榜 */
	private RankingPullToRefreshListview guardListView;
	/** 第一页 */
	private WeekStarListAdapter weekStartAdapter;
	/** 第二页 */
	private SuperFansAndGuardAdapter superFansAdapter;
	/** 第三页 */
	private SuperFansAndGuardAdapter guardAdapter;

	/** 第一页 */
	LoadingView weekStartEmptyView;
	/** 第二页 */
	LoadingView superFansEmptyView;
	/** 第三页 */
	LoadingView guardEmptyView;

	/**
	 * Page views in tab order: week star at 0, super fans at 1, guard at 2.
	 */
	private ArrayList<View> pageViews;

	/**
	 * Service that supplies the admin flag, the anchor info for the week star request and the
	 * isSelf check for an opened card.
	 */
	private VideoRoomView userInfo = null;

	/**
	 * A single card view reused for every row click; showPlayerCardView detaches it from any
	 * earlier parent before adding it again.
	 */
	private PlayerBaseCardView playerCard;

	/**
	 * Holds the SuperFansAndGuardPresenter created in initView. Every list load, card request and
	 * scroll-position store goes through it, and releaseSwitcherState releases it.
	 */
	private PlayerDataSource rankCache = null;

	/**
	 * Indexed by the TAB_ constants and used as page titles; concert mode also uses index 1 as the
	 * title bar text.
	 */
	private String[] tabTitles = new String[] { "Ta的周星榜", "超级粉丝榜", "守护榜" };

	/**
	 * Index of the selected page. It is updated in onPageSelected and decides which list a pull,
	 * retry or card request belongs to.
	 */
	private int currentTab = 0;
	private int roomId;
	/**
	 * These two flags make tabs 1 and 2 load only on their first visit in onPageSelected; after
	 * that, loading them needs a pull or a retry.
	 */
	private boolean firstSuperFansLoad = true;
	private boolean firstGuardLoad = true;
	/**
	 * True when the device is in landscape. It selects the large adapter layouts and turns on
	 * saving and restoring of list heights and scroll positions.
	 */
	private boolean fullScreen = false;
	/** 第一页是否正在加载 */
	private boolean weekStartLoading = false;
	/** 第二页是否正在加载 */
	private boolean superFansLoading = false;
	/** 第三页是否正在加载 */
	private boolean guardLoading = false;

	/** 是否是演唱会入口进入 */
	private boolean isFromConcert;

	/**
	 * These indices are also the keys of the scroll-position map and the state values read by
	 * handleRequestError and onCountChanged.
	 */
	private static final int TAB_WEEK_STAR = 0;
	private static final int TAB_SUPER_FANS = 1;
	private static final int TAB_GUARD = 2;
	/**
	 * Root of the inflated layout, returned from createView.
	 */
	private View rootView30;
	/**
	 * Title bar inner container, found in initView before adjustTitleLayout resizes it.
	 */
	RelativeLayout titleBarContainer;

	/**
	 * One container per list, each inflated from the same layout. initListViews finds each list
	 * inside its container and adds that list's pull-to-refresh layout to it.
	 */
	RelativeLayout weekStartContainer;
	RelativeLayout superFansContainer;
	RelativeLayout guardContainer;
	/**
	 * Lets only the first card request after initView release FadeStatUtils lock 1 up front.
	 */
	private boolean firstClick = true;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup parentViewGroup) {
		// attachToRoot is false, so the caller attaches the returned view.
		rootView30 = inflater.inflate(R.layout.super_fans_and_guard_layout,
				parentViewGroup, false);
		return rootView30;
	}

	/**
	 * Compares the current configuration orientation; this drives fullScreen and the title layout.
	 */
	public static boolean isLandscape(Context context) {

		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

	}

	/** 名片来源 */
	private int cardSource = -1;

	@Override
	protected void initView(View parentView) {
		// currentTab and firstClick are reset here so a rebuilt view starts on the week star tab.
		userInfo = getService(VideoRoomView.class);

		currentTab = 0;
		firstClick = true;
		weekStartContainer = (RelativeLayout) View.inflate(context,
				R.layout.super_fans_and_guard_listview_containor, null);
		superFansContainer = (RelativeLayout) View.inflate(context,
				R.layout.super_fans_and_guard_listview_containor, null);
		guardContainer = (RelativeLayout) View.inflate(context,
				R.layout.super_fans_and_guard_listview_containor, null);
		titleBarContainer = (RelativeLayout) titlebar
				.findViewById(R.id.rl_titlebar_container);
		// The extra data must be an Integer room id; a null value would throw while unboxing.
		roomId = (Integer) getExtraData();
		fullScreen = isLandscape(context);

		// The presenter receives this fragment as its PlayerDataView, so its results come back
		// through the callbacks below.
		rankCache = new SuperFansAndGuardPresenter(context, this);
		Logger2.log(tagName, "mRoomId=" + roomId);
		// Week star and super fans start in the loading state, so a failure before any data
		// arrives shows the retry page. The guard tab only becomes loading on its first visit in
		// onPageSelected.
		weekStartLoading = true;
		superFansLoading = true;

		// The card takes the admin flag now, and onItemClick reads it again before each card
		// because it may change.
		boolean isMobileAdmin = userInfo.isMobileAdmin();
		playerCard = new PlayerBaseCardView(context,
				rl_root_super_fans_and_guard_layout, tagName, fullScreen);
		playerCard.setIsMobileAdmin(isMobileAdmin);
		playerCard.setEventName("player_card_contribution");

		// Checks for null first, since casting and unboxing a missing argument would throw. When
		// the flag is true, isFromConcert_hasTicket must also be present as a Boolean.
		if (UISwitcher.getInstance().getArg("isFromConcert") != null
				&& (Boolean) UISwitcher.getInstance().getArg("isFromConcert")) {
			playerCard.setPermissionFlags(true, (Boolean) UISwitcher
					.getInstance().getArg("isFromConcert_hasTicket"),
					false);
			// 隐藏tab
			rl_super_fans_and_guard_viewpaper_tabs.setVisibility(View.GONE);
			titlebar.setTitle(tabTitles[TAB_SUPER_FANS]);
			rl_super_fans_bang.setVisibility(View.VISIBLE);
			// The super fans container is placed into the standalone area here, while initTabs
			// also puts it into pageViews.
			rl_super_fans_bang.addView(superFansContainer);
			isFromConcert = true;
		}
		// Order matters: the refresh layouts must exist before initListViews adds them to the
		// containers, and titleBarContainer must be found before adjustTitleLayout resizes it.
		initListViewsContainers();
		initListViews();
		initTabs();
		adjustTitleLayout();

		// A fresh back handler is registered here, and again in onInitBack and onInitGoForward.
		getMainActivity().registerBackPressListener(new BackPressHandler());
		titlebar.setOnBackClickListener(this);
	}

	@Override
	public void onInitWhenEnterAnimEnd() {
		super.onInitWhenEnterAnimEnd();
		if (!isFromConcert) {
			// 加载第一页数据
			loadWeekStarData();
		} else {
			// 加载第2页数据
			loadRoomFans();
		}

	}

	@Override
	public void onInitWhenExitAnimEnd() {
		// Runs the same first load when the exit animation ends, so the visible list is requested
		// again on this path.
		super.onInitWhenExitAnimEnd();
		if (!isFromConcert) {
			// 加载第一页数据
			loadWeekStarData();
		} else {
			// 加载第2页数据
			loadRoomFans();
		}
	}

	/**
	 * 加载第一页周星榜
	 */
	public void loadWeekStarData() {
		// If the tab strip was cleared by releaseSwitcherState or there is no anchor info, nothing
		// is requested and weekStartLoading stays as it was. Otherwise the anchor's pstid goes to
		// the presenter and onSwitchResult fills the list.
		AnchorInfo anchorInfo = userInfo.getAnchorInfo();
		if (super_fans_and_guard_viewpaper_tabs != null && anchorInfo != null) {
			rankCache.updateRange(
					anchorInfo.getPstid(),
					super_fans_and_guard_viewpaper_tabs.getTabsContainer()
							.getChildAt(currentTab).hashCode());
		}
	}

	/**
	 * 加载第二页房间粉丝数据
	 */
	public void loadRoomFans() {
		// Sends the room id to the presenter; onUserList is the callback that fills the super fans
		// adapter. Nothing is sent after releaseSwitcherState has cleared the tab strip.
		if (super_fans_and_guard_viewpaper_tabs != null) {
			rankCache.updateUser(roomId, super_fans_and_guard_viewpaper_tabs
					.getTabsContainer().getChildAt(currentTab).hashCode());
		}
	}

	/**
	 * 加载第三页守护榜数据
	 */
	public void removeCurrentTabData() {
		// Sends the room id to the presenter for the guard list; onRankList is the callback that
		// fills the guard adapter.
		if (super_fans_and_guard_viewpaper_tabs != null) {
			rankCache.removeUser(roomId, super_fans_and_guard_viewpaper_tabs
					.getTabsContainer().getChildAt(currentTab).hashCode());
		}
	}

	/**
	 * 初始化ListView的容器
	 */
	private void initListViewsContainers() {

		// An existing refresh layout that already has a parent is reused and only its loading
		// animation restarts. Otherwise a new one is inflated, wired to refreshListener and the
		// retry button, and has pull-down disabled until an empty or failed result turns it back
		// on.
		if (weekStartRefreshLayout != null
				&& weekStartRefreshLayout.getParent() != null) {
			weekStartEmptyView.playLoadingAnimation();
		} else {
			weekStartRefreshLayout = (PullToRefreshLayout) View.inflate(
					context, R.layout.listview_when_no_date_reload_layout, null);

			weekStartRefreshLayout.setOnRefreshListener(refreshListener);
			weekStartEmptyView = (LoadingView) weekStartRefreshLayout
					.findViewById(R.id.content_view);
			weekStartEmptyView.setCanPullDown(false);
			weekStartEmptyView.setRetryButtonListener(this);
			weekStartEmptyView.playLoadingAnimation();
		}

		if (superFansRefreshLayout != null
				&& superFansRefreshLayout.getParent() != null) {
			superFansEmptyView.playLoadingAnimation();
		} else {
			superFansRefreshLayout = (PullToRefreshLayout) View.inflate(
					context, R.layout.listview_when_no_date_reload_layout, null);

			superFansRefreshLayout.setOnRefreshListener(refreshListener);
			superFansEmptyView = (LoadingView) superFansRefreshLayout
					.findViewById(R.id.content_view);
			superFansEmptyView.setCanPullDown(false);
			superFansEmptyView.setRetryButtonListener(this);
			superFansEmptyView.playLoadingAnimation();
		}

		if (guardRefreshLayout != null
				&& guardRefreshLayout.getParent() != null) {
			guardEmptyView.playLoadingAnimation();
		} else {
			guardRefreshLayout = (PullToRefreshLayout) View.inflate(context,
					R.layout.listview_when_no_date_reload_layout, null);
			guardRefreshLayout.setOnRefreshListener(refreshListener);
			guardEmptyView = (LoadingView) guardRefreshLayout
					.findViewById(R.id.content_view);
			guardEmptyView.setCanPullDown(false);
			guardEmptyView.setRetryButtonListener(this);
			guardEmptyView.playLoadingAnimation();
		}
	}

	/**
	 * Shared by all three empty-state refresh layouts; it routes by currentTab because one
	 * listener serves every tab.
	 */
	PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// Concert mode always takes the super fans branch, because only that list is shown.
			// For example, currentTab 0 with isFromConcert true reloads super fans, not week star.
			if (currentTab == TAB_WEEK_STAR && !isFromConcert) {
				weekStartLoading = true;
				loadWeekStarData();
			} else if (currentTab == TAB_SUPER_FANS || isFromConcert) {
				superFansLoading = true;
				loadRoomFans();
			} else {
				guardLoading = true;
				removeCurrentTabData();
			}
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullDownView) {
		}

	};

	private void initListViews() {

		// The week star list gets no item click listener, so only super fans and guard rows open
		// player cards.
		weekStartListView = (RankingPullToRefreshListview) weekStartContainer
				.findViewById(R.id.lv_super_fans_and_guard_List);
		weekStartListView.setVerticalScrollBarEnabled(false);
		weekStartListView.setDivider(null);
		// Distinct ids are needed because all three lists come from the same layout id;
		// onItemClick tells the lists apart by these ids.
		weekStartListView.setId(R.id.lv_week_start_listview);
        /** 容器加入PullRefreshView */
		weekStartContainer.addView(weekStartRefreshLayout);
		weekStartListView.setHeaderDividersEnabled(false);
		weekStartAdapter = new WeekStarListAdapter(context, weekStartListView,
				fullScreen);
		// The tag suffixes are _2 for week star, _0 for super fans and _1 for guard, which are the
		// values removePicCache rebuilds from its index.
		weekStartAdapter.setTagName(tagName + "_2");
		weekStartListView.setAdapter(weekStartAdapter);
		weekStartListView.setInterface(this);
		weekStartListView.registerScrollListener();
		// A transparent selector, so week star rows show no press highlight, unlike the other two
		// lists.
		weekStartListView.setSelector(new ColorDrawable(0));
		// The lists start hidden, and the data callbacks make a list visible only when its data
		// arrives.
		weekStartListView.setVisibility(View.GONE);

		superFansListView = (RankingPullToRefreshListview) superFansContainer
				.findViewById(R.id.lv_super_fans_and_guard_List);

		guardListView = (RankingPullToRefreshListview) guardContainer
				.findViewById(R.id.lv_super_fans_and_guard_List);

		superFansListView.setVisibility(View.GONE);
		guardListView.setVisibility(View.GONE);
		superFansListView.setVerticalScrollBarEnabled(false);
		guardListView.setVerticalScrollBarEnabled(false);
		superFansListView.setId(R.id.lv_super_fans_listview);
		guardListView.setId(R.id.lv_guard_listview);
        /** 容器加入PullRefreshView */
		superFansContainer.addView(superFansRefreshLayout);
		guardContainer.addView(guardRefreshLayout);
		superFansListView.setHeaderDividersEnabled(false);
		guardListView.setHeaderDividersEnabled(false);
		// The fragment handles clicks for both lists and uses the ids set above to pick the row
		// type.
		superFansListView.setOnItemClickListener(this);
		guardListView.setOnItemClickListener(this);
		superFansAdapter = new SuperFansAndGuardAdapter(context,
				superFansListView, fullScreen);
		superFansAdapter.setTagName(tagName + "_0");
		guardAdapter = new SuperFansAndGuardAdapter(context, guardListView,
				fullScreen);
		guardAdapter.setTagName(tagName + "_1");
		superFansListView.setAdapter(superFansAdapter);
		guardListView.setAdapter(guardAdapter);
		superFansListView.setInterface(this);
		guardListView.setInterface(this);
		superFansListView.registerScrollListener();
		guardListView.registerScrollListener();
		superFansListView
				.setSelector(R.drawable.ranking_list_item_select_bg);
		guardListView.setSelector(R.drawable.ranking_list_item_select_bg);

	}

	/**
	 * 按标签移除图片缓存
	 */
	private void removePicCache(int i) {
		// The tag built here must match the setTagName values in initListViews.
		Logger2.log(tagName, "SuperFansAndGuardRankFragmentCache_"
				+ "removePicCacheByTag:  " + i);
		// For example, i = 1 builds tagName + "_1", the guard adapter's tag, and sets its recycle
		// type to the current cache strategy.
		getImageCache().setRecycleType(tagName + "_" + i, getCacheStrategy());
	}

	private void initTabs() {
		// Styles the tab strip, links it to the pager with this fragment as the page listener, and
		// selects currentTab.
		super_fans_and_guard_viewpaper_tabs.setIsFirstEnterFragment(true);
		super_fans_and_guard_viewPager.setIsFirstEnterFragment(true);
		super_fans_and_guard_viewPager.setIsNeedHorizonScreen(true);
		super_fans_and_guard_viewpaper_tabs.setAllCaps(false);
        /** 设置Tab是否占据全部宽度 */
		super_fans_and_guard_viewpaper_tabs.setShouldExpand(true);

		super_fans_and_guard_viewpaper_tabs
				.setIndicatorColor(context.getResources().getColor(
						R.color.purple_text_week_star_gift_name));
		super_fans_and_guard_viewpaper_tabs
				.setUnderlineHeight(DensityUtil.dpToPx(2.0f));
		super_fans_and_guard_viewpaper_tabs
				.setselectedTabTextColor(context.getResources().getColor(
						R.color.purple_text_week_star_gift_name));
		super_fans_and_guard_viewpaper_tabs
				.setTextColorResource(R.color.black_text_week_star_player_and_anchor_name);
		super_fans_and_guard_viewpaper_tabs
				.setTextSize(DensityUtil.dpToPx(14.0f));
		// Adding the pages in TAB_ order keeps the pager position equal to the tab index used
		// everywhere else.
		pageViews = new ArrayList<View>();
		pageViews.add(weekStartContainer);
		pageViews.add(superFansContainer);
		pageViews.add(guardContainer);
		super_fans_and_guard_viewpaper_tabs.setCurrentPosition(currentTab);
		pagerAdapter = new ViewPagerAdapter(pageViews, tabTitles);
		super_fans_and_guard_viewPager.setAdapter(this.pagerAdapter);
		super_fans_and_guard_viewpaper_tabs.setViewPager(
				super_fans_and_guard_viewPager, this);
		super_fans_and_guard_viewpaper_tabs
				.setIndicatorWidthEqualTextWidth(false);
		// The strip position is set before setViewPager and the pager item after it, both to
		// currentTab, so they start on the same page.
		super_fans_and_guard_viewPager.setCurrentItem(currentTab);
	}

	@Override
	protected void initDrawableItems() {
		// Only makes sure the list exists; this fragment adds no items to it.
		if (drawableItems == null) {
			drawableItems = new ArrayList<>();
		}
	}

	@Override
	protected void onPostResume() {
		// Applies the orientation to the adapters, clears any pull state left from before, and in
		// landscape reapplies the stored heights and positions.
		super.onPostResume();
		Logger2.log(tagName, " onResumeInit()   isFullScreen = " + fullScreen);
		weekStartAdapter.setLargeLayout(fullScreen);
		superFansAdapter.setShowGuard(fullScreen);
		guardAdapter.setShowGuard(fullScreen);
		// Resets every list and refresh layout, so no tab stays stuck showing a refresh header.
		stopRefreshing();
		Logger2.log(tagName," onResumeInit 0 mGuardListView.Height= "+guardListView.getHeight());
		if (fullScreen) {
			restoreScrollPositions();
		} else {
			Logger2.log(tagName, " onResumeInit()   isFullScreen = false");
		}
		Logger2.log(tagName," onResumeInit 1 mGuardListView.Height= "+guardListView.getHeight());
	}
    /** 重设刷新状态 */
	private void stopRefreshing() {
		// Clears both the list header state and the empty-state refresh layout for each of the
		// three tabs.
		weekStartListView.refreshComplete();
		weekStartRefreshLayout.refreshFinish(0);
		weekStartListView.resetHeader();
		superFansListView.refreshComplete();
		guardListView.refreshComplete();
		superFansRefreshLayout.refreshFinish(0);
		guardRefreshLayout.refreshFinish(0);
		superFansListView.resetHeader();
		guardListView.resetHeader();
	}

    /**
     * 恢复保存的列表高度和滚动位置
     */
    private void restoreScrollPositions() {
        // A height is applied only when it is positive; the fields start at -1, so nothing changes
        // before saveScrollPositions has run.
        if (guardSavedHeight > 0) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) guardListView
                    .getLayoutParams();
            layoutParams.height = guardSavedHeight;
            guardListView.setLayoutParams(layoutParams);

        } else {
            Logger2.log(tagName, " resetListViewPosition() mGuardListHeight<=0");
        }
        if (superFansSavedHeight > 0) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) superFansListView
                    .getLayoutParams();
            layoutParams.height = superFansSavedHeight;
            superFansListView.setLayoutParams(layoutParams);

        } else {
            Logger2.log(tagName,
                    " resetListViewPosition() mSuperFansListHeight<=0");
        }

        if (weekStartSavedHeight > 0) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) weekStartListView
                    .getLayoutParams();
            layoutParams.height = weekStartSavedHeight;
            weekStartListView.setLayoutParams(layoutParams);

        } else {
            Logger2.log(tagName, " resetListViewPosition() mWeekStartListView<=0");
        }

        /**
         * 设置ListView滚动到上次的位置
         */
        HashMap<Integer, Coord> scrollPosition = rankCache.getUserMap();
        // Coord.left holds the first visible position and Coord.top the pixel offset of that row.
        // For example, left 7 and top -30 put row 7 thirty pixels above the list top.
        if (scrollPosition != null && scrollPosition.size() > 0) {
            Coord superpos = scrollPosition.get(TAB_WEEK_STAR);
            if (superpos != null) {
                weekStartListView.setSelectionFromTop(superpos.left,
                        superpos.top);
            }
            Coord guradpos = scrollPosition.get(TAB_SUPER_FANS);
            if (guradpos != null) {
                superFansListView.setSelectionFromTop(guradpos.left,
                        guradpos.top);
            }

            Coord guardpos2 = scrollPosition.get(TAB_GUARD);
            if (guardpos2 != null) {
                guardListView.setSelectionFromTop(guardpos2.left,
                        guardpos2.top);
            }
        }
    }

	@Override
	public void onPageSelected(int position) {

		// Tabs 1 and 2 load once on their first visit,
		// and later visits rely on pull-down. Tab 0 already loaded when the enter animation ended.
		currentTab = position;
		stopRefreshing();
		// Each page change first clears refresh state on all lists, then starts the first-visit
		// load for tab 1 or 2, setting its loading flag so a failure shows the retry page.
		if (position == 1 && firstSuperFansLoad) {
			firstSuperFansLoad = false;
			superFansLoading = true;
			rankCache.updateUser(roomId, super_fans_and_guard_viewpaper_tabs
					.getTabsContainer().getChildAt(currentTab).hashCode());
		}
		if (position == 2 && firstGuardLoad) {
			firstGuardLoad = false;
			guardLoading = true;
			rankCache.removeUser(roomId, super_fans_and_guard_viewpaper_tabs
					.getTabsContainer().getChildAt(currentTab).hashCode());
		}
	}

	@Override
	public void onPageScrolled(int i, float v, int i2) {

	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onCountChanged(int to) {
		// Treats the argument as a tab index: it hides that list, stops the refresh, clears the
		// loading flag and shows the "no people" prompt in its place. Values other than 0, 1 and 2
		// change nothing.
		if (to == TAB_WEEK_STAR) {
			weekStartListView.setVisibility(View.GONE);
			weekStartRefreshLayout.refreshFinish(0);
			weekStartLoading = false;
			weekStartRefreshLayout.setVisibility(View.VISIBLE);
			showEmptyPrompt(weekStartEmptyView);
		} else if (to == TAB_SUPER_FANS) {
			superFansListView.setVisibility(View.GONE);
			superFansRefreshLayout.refreshFinish(0);
			superFansLoading = false;
			superFansRefreshLayout.setVisibility(View.VISIBLE);
			showEmptyPrompt(superFansEmptyView);
		} else if (to == TAB_GUARD) {
			guardListView.setVisibility(View.GONE);
			guardRefreshLayout.refreshFinish(0);
			guardLoading = false;
			guardRefreshLayout.setVisibility(View.VISIBLE);
			showEmptyPrompt(guardEmptyView);

		}
	}

    /**
     * 列表为空时显示提示
     *
     * @param loadingView
     */
	private void showEmptyPrompt(LoadingView loadingView) {
		// Pull-down is enabled so the user can pull the empty page to reload, and the retry button
		// is hidden because nothing failed.
		loadingView.setCanPullDown(true);
		loadingView.setVisibility(View.VISIBLE);
		String msg = context.getString(R.string.have_no_people);
		loadingView.setPromptMessage(msg);
		loadingView.setPromptIconResId(R.drawable.icon_biaoqingmaimeng_has_no_persion);
		loadingView.setRetryButtonVisible(false);
		loadingView.refreshPrompt();

	}

	@Override
	public void onSwitchResult(boolean isSmallLayout, SeatListRes weekStart) {

		// Returns early if releaseSwitcherState has cleared the adapter. Otherwise it shows the
		// list, hides the empty layout, clears the loading flag and passes the seats and match
		// info to the adapter in the requested mode.
		if (weekStartAdapter != null) {
			weekStartListView.setVisibility(View.VISIBLE);
			weekStartLoading = false;
			weekStartRefreshLayout.setVisibility(View.GONE);
			weekStartListView.refreshComplete();
			weekStartEmptyView.setVisibility(View.GONE);
			weekStartAdapter.setWeekStarMode(isSmallLayout);
			weekStartAdapter.setGiftList(weekStart.seats);
			weekStartAdapter.setMatchInfo(weekStart.info);
			weekStartAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onUserList(final ArrayList<VideoRoomPlayerInfo> fans) {
		// Ignored after releaseSwitcherState; otherwise it swaps the empty layout for the filled
		// super fans list and clears its loading flag.
		if (superFansAdapter != null) {
			superFansListView.setVisibility(View.VISIBLE);
			superFansLoading = false;
			superFansRefreshLayout.setVisibility(View.GONE);
			superFansListView.refreshComplete();
			superFansEmptyView.setVisibility(View.GONE);
			superFansAdapter.setSuperFansList(fans);
			superFansAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onRankList(final ArrayList<EventRankItem> guards) {

		// Ignored after releaseSwitcherState; otherwise it swaps the empty layout for the filled
		// guard list and clears its loading flag.
		if (guardAdapter != null) {
			guardListView.setVisibility(View.VISIBLE);
			guardLoading = false;
			guardRefreshLayout.setVisibility(View.GONE);
			guardListView.refreshComplete();
			guardEmptyView.setVisibility(View.GONE);
			guardAdapter.setGuardList(guards);
			guardAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onReleaseRefresh() {
		// Uses the same routing as refreshListener, but also restarts the loading animation and
		// disables pull-down on the tab's empty view until the result or failure arrives.
		if (currentTab == TAB_WEEK_STAR && !isFromConcert) {
			weekStartLoading = true;
			weekStartEmptyView.playLoadingAnimation();
             /** 不可以显示下拉刷新 */
            weekStartEmptyView.setCanPullDown(false);
            loadWeekStarData();
        } else if (currentTab == TAB_SUPER_FANS || isFromConcert) {
			superFansLoading = true;
			superFansEmptyView.playLoadingAnimation();
             /** 不可以显示下拉刷新 */
            superFansEmptyView.setCanPullDown(false);
            loadRoomFans();
        } else {
			guardLoading = true;
			guardEmptyView.playLoadingAnimation();
            /** 不可以显示下拉刷新 */
            guardEmptyView.setCanPullDown(false);
            removeCurrentTabData();
        }
	}

	@Override
	public void releaseSwitcherState() {
		// Puts the pager and strip back on tab 0 before dropping them, nulls the views and
		// adapters, and releases the presenter. Later data callbacks check the adapters for null
		// and are ignored.
		super.releaseSwitcherState();
		super_fans_and_guard_viewpaper_tabs.setIsFirstEnterFragment(false);
		super_fans_and_guard_viewPager.setIsFirstEnterFragment(false);
		super_fans_and_guard_viewpaper_tabs.setCurrentPosition(0);
		super_fans_and_guard_viewPager.setCurrentItem(0);
		super_fans_and_guard_viewpaper_tabs = null;
		super_fans_and_guard_viewPager = null;
		pagerAdapter = null;
		weekStartAdapter = null;
		superFansAdapter = null;
		guardAdapter = null;

		weekStartEmptyView = null;
		superFansEmptyView = null;
		guardEmptyView = null;

		weekStartListView = null;
		superFansListView = null;
		guardListView = null;

		weekStartRefreshLayout = null;
		superFansRefreshLayout = null;
		guardRefreshLayout = null;

		rankCache.release();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Position 0 never opens a card, and neither does any click while ClickUtil.isRepeatClick() is
		// true.
		if (ClickUtil.isRepeatClick() || position <= 0) {
			return;

		}
		// The admin flag and in-room state are refreshed on the shared card before each request.
		boolean isMobileAdmin = userInfo.isMobileAdmin();
		playerCard.setIsMobileAdmin(isMobileAdmin);
		playerCard.setIsInRoom(true);
		// The row's model object is stored in the view tag under tag_first. A super fans row gives
		// its pstid, and a guard row gives its qq field as the id.
		if (parent.getId() == R.id.lv_super_fans_listview) {
			VideoRoomPlayerInfo tag = (VideoRoomPlayerInfo) view
					.getTag(R.id.tag_first);
			long pstid = tag.pstid;
			showPlayerCard(pstid);
			// cardSource is passed to the card in showPlayerCardView: 4 is recorded for a super
			// fans row and 5 for a guard row.
			cardSource = 4;
		} else if (parent.getId() == R.id.lv_guard_listview) {
			// 守护榜
			EventRankItem tag = (EventRankItem) view
					.getTag(R.id.tag_first);
			long pstid = tag.qq;
			showPlayerCard(pstid);
			cardSource = 5;
		}
	}

	/**
	 * 打开用户名片
	 * 
	 * @param pstid
	 */
	private void showPlayerCard(final long pstid) {
		// Only the first call after initView releases FadeStatUtils lock 1. Later calls send the
		// request only if that lock is free.
		if (firstClick) {
			firstClick = false;
			unlockGlobalLock();
		} else {
		 Logger2.log(tagName, " isFirstClickedItem = "+firstClick);
		}
		NetworkErrorHandler<PlayerCardInfo> callback = new NetworkErrorHandler<PlayerCardInfo>(
				context) {
			@Override
			public void handleResult(PlayerCardInfo info) {
				// If lock 1 is held when the result arrives, the result is dropped without showing
				// anything.
				if (FadeStatUtils.isLocked(1)) {
					Logger2.log(tagName, "playcard.isShowing return");
					return;
				}
				int result = info.getResult();
				Logger2.log(tagName,
						"(toBasePlayerCard) : debugCard is VVOR_Success");
				// Only VVOR_Success opens the card. Any other result is recorded as a failed
				// action and shows a retry toast.
				if (result == VideoVipOperationResult.VVOR_Success.swigValue()) {
					UserBehavior.recordUserAction(
							"queary_player_card_contribution",
							true, false, 0L, null);
					showPlayerCardView(info);
				} else {
					UserBehavior.recordUserAction(
							"queary_player_card_contribution",
							false, false, 0L, null);
					SystemNotifier.showConnectFailedRetryToast(context);
					Logger2.log(tagName,
							"toBasePlayerCard() onRequestSucc  "
									+ "程序哥哥努力抢修中 result" + result);
				}
			}
		};

		Logger2.log(tagName, "(toBasePlayerCard) : debugCard begin load");
		int hashcode = 0;
		// The hashCode of the current tab's list view goes along with the request; any tab other
		// than 0 or 1 uses the guard list.
		if (currentTab == TAB_WEEK_STAR) {
			hashcode = weekStartListView.hashCode();
		} else if (currentTab == TAB_SUPER_FANS) {
			hashcode = superFansListView.hashCode();
		} else {
			hashcode = guardListView.hashCode();
		}
        /** 名片请求锁未被占用时才发起请求 */
		if (!FadeStatUtils.isLocked(1)) {
			rankCache.requestUser(currentTab, pstid, callback, hashcode);
		}
	}

	/**
	 * show the card
	 * 
	 * @param info
	 */
	private void showPlayerCardView(PlayerCardInfo info) {
		// The card fills the whole root layout with zero margins.
		playerCard.setFullScreen(fullScreen);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.leftMargin = 0;
		params.topMargin = 0;
		// isPersonal tells the card whether the shown player is the current user.
		boolean isPersonal = userInfo.isSelf(info.getCardBaseInfo()
				.getPstid());
		playerCard.setInfoOnView(this, info, isPersonal,cardSource);
		// A view may have only one parent, so the card is removed from any earlier parent before
		// it is added to the root again.
		if (playerCard != null && playerCard.getCardView().getParent() != null) {
			((ViewGroup) playerCard.getCardView().getParent())
					.removeView(playerCard.getCardView());
		}
		rl_root_super_fans_and_guard_layout.addView(
				playerCard.getCardView(), params);
		playerCard.showCard();
	}

	@Override
	public void onGiftResult(MobileError result, int state) {
		// Each of these three callbacks passes its state through as the tab index and picks an
		// error and a retry style: denied shows a network error page, error shows the repairing
		// page, timeout shows a network error page.
		handleRequestError(result, state, AppConfig.resultDenied);
	}

	@Override
	public void onNumberChanged(int state) {
		// Passes a success error code, so if the list already has data, showQuestionInquiry shows
		// no toast.
		handleRequestError(MobileError.Mobile_Error_Success, state,
				AppConfig.resultError);
	}

	@Override
	public void onOnlineChanged(int state) {
		// For example, onOnlineChanged(2) while the guard list is hidden and guardLoading is true
		// shows the guard retry page with a network error.
		handleRequestError(MobileError.Mobile_Error_Timeout, state,
				AppConfig.resultTimeout);
	}

	/**
	 * 请求失败时的处理
	 * 
	 * @param error
	 * @param state
	 * @param resultCode
	 */
	private void handleRequestError(MobileError error, int state, int resultCode) {

		// The failure message is shown only while that tab's loading flag is set. A list that
		// already shows data gets only a toast, while a hidden list gets the retry page. Refresh
		// state is always finished afterwards.
		switch (state) {
		case TAB_WEEK_STAR:
			// The week star case alone also checks weekStartListView for null, so a null list
			// takes the toast path.
			if (weekStartLoading) {
				/** 如果之前没有加载到数据，提示是否需要重新加载 */
				if (weekStartListView == null
						|| weekStartListView.getVisibility() != View.GONE) {
					showQuestionInquiry(error);
				} else {
					weekStartRefreshLayout.setVisibility(View.VISIBLE);
					showRetryState(weekStartEmptyView, resultCode);
				}
			}
			// Runs whether or not the tab was loading, so a stale failure still ends any pull in
			// progress.
			weekStartRefreshLayout.refreshFinish(0);
			weekStartListView.refreshComplete();

			break;
		case TAB_SUPER_FANS:
			if (superFansLoading) {
				/** 如果之前没有加载到数据，提示是否需要重新加载 */
				if (superFansListView.getVisibility() != View.GONE) {
					showQuestionInquiry(error);
				} else {
					superFansRefreshLayout.setVisibility(View.VISIBLE);
					showRetryState(superFansEmptyView, resultCode);
				}
			}
			superFansRefreshLayout.refreshFinish(0);
			superFansListView.refreshComplete();
			break;

		case TAB_GUARD:
			if (guardLoading) {
				/** 如果之前没有加载到数据，提示是否需要重新加载 */
				if (guardListView.getVisibility() != View.GONE) {
					showQuestionInquiry(error);
				} else {
					guardRefreshLayout.setVisibility(View.VISIBLE);
					showRetryState(guardEmptyView, resultCode);
				}
			}
			guardRefreshLayout.refreshFinish(0);
			guardListView.refreshComplete();
			break;

		}
	}

	private void showQuestionInquiry(MobileError error) {
		// Toasts only for no-network, network-error and timeout codes; any other code shows
		// nothing.
		if (error == MobileError.Mobile_Error_NoNetWork
				|| error == MobileError.Mobile_Error_NetWorkErr) {
			SystemNotifier.showNoNetworkToast(context);
		} else if (error == MobileError.Mobile_Error_Timeout) {
			SystemNotifier.showConnectFailedToast(context);
		}
	}

	/**
	 * 加载失败时显示空页面
	 * 
	 * @param loadingView
	 */
	private void showRetryState(LoadingView loadingView, int state) {

		// The retry listener and pull-down are turned on so that a tap or a pull reaches
		// onReleaseRefresh. A state other than the three AppConfig codes leaves the current prompt
		// in place.
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setRetryButtonListener(this);
			loadingView.setCanPullDown(true);
			if (state == AppConfig.resultDenied) {
				loadingView.showNetworkError();
			} else if (state == AppConfig.resultError) {
				loadingView.showRepairing();
			} else if (state == AppConfig.resultTimeout) {
				loadingView.showNetworkError();
			}
		}
	}

	@Override
	public void onRetryClick(LoadingView loadingView) {
		// A retry tap reuses the pull-release path, so it reloads the list for currentTab.
		onReleaseRefresh();
	}

	@Override
	public boolean isAnimationEnabled() {
		return true;
	}

	@Override
	public void onInitBack() {
        super.onInitBack();
        // Coming back re-reads the orientation and resets every list to MATCH_PARENT height and
        // the small adapter layouts, undoing any heights restored in landscape.
        fullScreen = isLandscape(context);
        getMainActivity().registerBackPressListener(new BackPressHandler());
        adjustTitleLayout();
        /** 列表高度恢复为MATCH_PARENT */
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) weekStartListView
                .getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        weekStartListView.setLayoutParams(layoutParams);
        weekStartAdapter.setLargeLayout(false);
        weekStartAdapter.notifyDataSetChanged();

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) superFansListView
                .getLayoutParams();
        layoutParams2.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        superFansListView.setLayoutParams(layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) guardListView
                .getLayoutParams();
        layoutParams3.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        guardListView.setLayoutParams(layoutParams3);

        superFansAdapter.setShowGuard(false);
        superFansAdapter.notifyDataSetChanged();
        guardAdapter.setShowGuard(false);
        guardAdapter.notifyDataSetChanged();

		// After 50 ms all lists scroll to the top. The null checks cover fields that
		// releaseSwitcherState may have cleared before the task runs.
		UiHandler.getInstance().postDelayed(50L, new Runnable() {

			@Override
			public void run() {
				/** 设置ListView滚动到顶端 */
				if (weekStartListView != null) {
					weekStartListView.setSelection(0);

				}

				if (superFansListView != null) {
					superFansListView.setSelection(0);

				}
				if (guardListView != null) {
					guardListView.setSelection(0);
				}
			}
		});
	}

	@Override
	public void onPause() {
		// Positions and heights are saved only in landscape, which matches the landscape-only
		// restore in onPostResume.
		super.onPause();
		Logger2.log(tagName," onResumeInit mGuardListView.Height= "+guardListView.getHeight());
		if (fullScreen) {
			saveScrollPositions();
		} else {
			Logger2.log(tagName, " onPause isFullScreen=false ");
		}
	}

    /**
     * 保存每个列表的滚动位置和高度
     */
    private void saveScrollPositions() {
        // Builds one Coord per tab keyed by the TAB_ constants, with the first visible position
        // and the top offset of the first child (0 for an empty list), and hands the map to the
        // presenter.
        HashMap<Integer, Coord> map = new HashMap<Integer, Coord>();
        Coord index = new Coord();
        index.left = weekStartListView.getFirstVisiblePosition();
        Coord superindex = new Coord();
        superindex.left = superFansListView.getFirstVisiblePosition();
        Coord guradindex = new Coord();
        guradindex.left = guardListView.getFirstVisiblePosition();

        View fristItemView = weekStartListView.getChildAt(0);
        if (fristItemView != null) {
            index.top = fristItemView.getTop();
        } else {
            index.top = 0;
        }
		map.put(TAB_WEEK_STAR, index);
        View superfristItemView = superFansListView.getChildAt(0);
        if (superfristItemView != null) {
            superindex.top = superfristItemView.getTop();
        } else {
            superindex.top = 0;
        }
		map.put(TAB_SUPER_FANS, superindex);
        View gurdfristItemView = guardListView.getChildAt(0);
        if (gurdfristItemView != null) {
            guradindex.top = gurdfristItemView.getTop();
        } else {
            guradindex.top = 0;
        }
		map.put(TAB_GUARD, guradindex);
        rankCache.setUserMap(map);

		// Stores the current heights so restoreScrollPositions can pin each list to them later.
		weekStartSavedHeight = weekStartListView.getHeight();

		superFansSavedHeight = superFansListView.getHeight();
		
		guardSavedHeight = guardListView.getHeight();


		// The stored heights and positions are applied back to the lists right away.
		if (fullScreen) {
			restoreScrollPositions();
		} else {
			Logger2.log(tagName, " onResumeInit()   isFullScreen = false");
		}
		
	}

	private void adjustTitleLayout() {
		// Landscape uses a 62 dp top area and a 61 dp title container with no status bar
		// placeholder. Portrait uses 42.5 dp and 42 dp, shows the placeholder, and adds the status
		// bar height to the top area when supported.
		if (isLandscape(context)) {
			super_fan_and_guard_yinying_line.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams superLayoutParams = (RelativeLayout.LayoutParams) rl_super_fan_and_guard_top
					.getLayoutParams();
			superLayoutParams.topMargin = 0;
			superLayoutParams.height = DensityUtil.dpToPx(62.0f);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBarContainer
					.getLayoutParams();
			layoutParams.height = DensityUtil.dpToPx(61.0f);
			titleBarContainer.setLayoutParams(layoutParams);

			Logger2.log(tagName, "isFullScreen=" + fullScreen);
			titlebar.setStatusBarPlaceholderVisibility(false);
		} else {
			super_fan_and_guard_yinying_line.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams superLayoutParams = (RelativeLayout.LayoutParams) rl_super_fan_and_guard_top
					.getLayoutParams();
			superLayoutParams.topMargin = 0;
			superLayoutParams.height = DensityUtil.dpToPx(42.5f);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBarContainer
					.getLayoutParams();

			layoutParams.height = DensityUtil.dpToPx(42.0f);
			titleBarContainer.setLayoutParams(layoutParams);
			titlebar.setStatusBarPlaceholderVisibility(true);
			/** 加上状态栏高度 */
			if (StatusBarHelper.isSupported()) {
				// For example, with a 24 px status bar the top area becomes dpToPx(42.5) + 24 px.
				superLayoutParams.height += StatusBarHelper.getInstance()
						.getStatusBarHeight();
			}

		}
	}

	@Override
	public void onInitGoForward() {
		super.onInitGoForward();
		// Going forward registers a new back handler and releases card lock 1, so a card request
		// can be made again.
		getMainActivity().registerBackPressListener(new BackPressHandler());
		unlockGlobalLock();
	}

	/**
	 * 释放名片请求锁
	 */
	private void unlockGlobalLock() {
		Logger2.log(tagName, " unLockGlobalLock()");
		// Unlocks only when the lock is held, so repeated calls do nothing.
		if (FadeStatUtils.isLocked(1)) {
			FadeStatUtils.unlock(1);
		}
	}

	@Override
	public void onBackClick() {
		// Releases the card lock before leaving, so the next screen can request cards.
		unlockGlobalLock();
		getMainActivity().popFragment();
	}

	/**
	 * Back-press item that closes an open player card instead of leaving the fragment.
	 */
	private class BackPressHandler extends ViewContracts.ActionItem {
		@Override
		public boolean canActivate() {
			boolean unregisterCallback;
			// Back closes a visible player card only while AppConfig.loadingLock is false. The
			// method returns true only in that case.
			if ((!AppConfig.loadingLock) && null!=playerCard && playerCard.getIsViewVisible()) {
				Logger2.log(tagName, "onBackPress: !!!!");
				playerCard.dismissCard();
				unregisterCallback = true;
			} else {
				unregisterCallback = false;
			}
			return unregisterCallback;
		}
	}

	/**
	 * -1 means no height has been saved yet; restoreScrollPositions skips values that are not
	 * positive.
	 */
	private int weekStartSavedHeight = -1;
	private int superFansSavedHeight =-1;
	private int guardSavedHeight = -1;

}
