/*
 * Builds a tabbed pager of rank lists, one page per entry of PAGE_TYPES, and keeps each page's
 * rows, pull-to-refresh state and load-more state in step with the presenter. Selecting a tab, the
 * first initView and each return to the fragment all go through loadPage. loadPage binds whatever
 * the presenter's RankingBean already holds and asks for a fresh list when needed; requestPage
 * routes each rank type to its own presenter call. The presenter answers through the
 * RankingListener methods, which rebind the page and end its loading state through finishLoading.
 * The pages, adapters and pageLoaded flags are built once in createPages and shared by the pager,
 * the callbacks and the click listeners.
 */
package com.h3d.qqx5.ui.view.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.anchor.RichRank;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.model.video.rank.VideoStarGiftRankContainerForClient;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.ui.BaseFragment2;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.VideoHelper;
import com.h3d.qqx5.model.video.event.AnchorInfo;
import com.h3d.qqx5.model.video.event.GiftInfoRes;
import com.h3d.qqx5.model.video.rank.CEventRefreshStarlightRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoAffinityRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoRankList;
import com.h3d.qqx5.model.video.rank.RankItem;
import com.h3d.qqx5.model.video.rank.VideoRankRecord;
import com.h3d.qqx5.model.video.rank.RankPageRsp;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.ui.control.MyExpandableListView;
import com.h3d.qqx5.ui.control.PageScrollListener;
import com.h3d.qqx5.ui.control.PagerSlidingTabStrip;
import com.h3d.qqx5.ui.view.HViewPager;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.ViewPagerAdapter;
import com.h3d.qqx5.ui.view.rank.weekstar.LastWeekChampionAdapter;
import com.h3d.qqx5.ui.view.rank.weekstar.RankingAdapter;
import com.h3d.qqx5.ui.view.rank.weekstar.WeekStarThisWeekRankAdapter;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * Tab 1 of the bottom bar: one pager page per rank list. Each page asks RankingListPresenter for
 * its list when it is first shown or its cached list in the RankingBean has expired, and the
 * presenter's RankingListener callbacks bind the bean's lists to the page's adapter. A tap on a
 * live anchor's row enters that anchor's room.
 */
public class RankingFragment extends BaseFragment2 implements RankingContract.RankingListener {

    /**
     * Entries per paged request: requestPage passes begin and begin + 20, so a load-more with 40
     * rows shown sends begin 40 and end 60.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * The rank type of each page, in pager order. The types are RankingAdapter's RANK_TYPE_*
     * values, which are also the tab types RankingBean and RankingListPresenter use.
     */
    private static final int[] PAGE_TYPES = {RankingAdapter.RANK_TYPE_2, RankingAdapter.RANK_TYPE_1,
            RankingAdapter.RANK_TYPE_3, RankingAdapter.RANK_TYPE_7, RankingAdapter.RANK_TYPE_4,
            RankingAdapter.RANK_TYPE_5, RankingAdapter.RANK_TYPE_6, RankingAdapter.RANK_TYPE_0};
    /**
     * Tab titles, matched by index to PAGE_TYPES; pagerAdapter.getPageTitle reads them by page
     * position, so both arrays must keep the same length and order.
     */
    private static final String[] PAGE_TITLES = {"王者榜", "星耀榜", "财富榜", "亲密榜", "本周周星", "上周冠军", "周星赛", "PK赛"};
    /**
     * Only the first time filter of each list is shown.
     */
    private static final int SUB_TAG = 0;

    /**
     * Used only in initView, to wire the tab strip to the pager.
     */
    @FieldTag
    private PagerSlidingTabStrip ranking_viewpaper_tabs;
    @FieldTag
    private HViewPager ranking_viewPager;

    /**
     * Created in onCreate and released in onDestroyHook; every page request and every read of the
     * cached RankingBean goes through it.
     */
    private RankingContract.RankingView presenter;
    private View rootView;
    private ArrayList<View> pageViews;
    /**
     * Indexed by page. listViews has no entry at the week-star page, and adapters has none at the
     * week-star or champion page, so every reader checks for null.
     */
    private RankingPullToRefreshListview[] listViews;
    private RankingAdapter[] adapters;
    private MyExpandableListView weekStarListView;
    /**
     * These two pages have their own adapter types and are filled in their own callbacks, not by
     * bindPage.
     */
    private WeekStarThisWeekRankAdapter weekStarAdapter;
    private LastWeekChampionAdapter championAdapter;
    /**
     * Set when a page sends its first request. While it is false, loadPage requests the page even
     * if the bean already holds data for it.
     */
    private boolean[] pageLoaded;
    /**
     * The last selected page; initView, onInitBack and onInitGoForward reload it.
     */
    private int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is its own listener, so every response comes back through the
        // RankingListener methods below.
        presenter = new RankingListPresenter(context, this);
        // The module's rank cache exists only from here on; responses fill it.
        presenter.resetRankingData();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The page is cached, so the same view is handed back on every creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ranking_list, container, false);
        }
        // A View can have only one parent, so the cached root must be detached from its old
        // container before it is returned; adding it again while still attached would throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void initView(View root) {
        // Pages and tab-strip styling are set up only on the first initView; later calls on the
        // cached fragment only reload the current page.
        if (pageViews == null) {
            createPages();
            ranking_viewPager.setAdapter(pagerAdapter);
            ranking_viewpaper_tabs.setShouldExpand(false);
            ranking_viewpaper_tabs.setIsInRankingListFragment(true);
            ranking_viewpaper_tabs.setIndicatorColor(context.getResources().getColor(R.color.purple_text_week_star_gift_name));
            ranking_viewpaper_tabs.setUnderlineHeight(DensityUtil.dpToPx(2.0F));
            ranking_viewpaper_tabs.setselectedTabTextColor(context.getResources().getColor(R.color.purple_text_week_star_gift_name));
            ranking_viewpaper_tabs.setTextColorResource(R.color.black_text_week_star_player_and_anchor_name);
            ranking_viewpaper_tabs.setTextSize(DensityUtil.dpToPx(14.0F));
            // Passing pageChangeListener makes each tab selection call loadPage for the new page.
            ranking_viewpaper_tabs.setViewPager(ranking_viewPager, pageChangeListener);
            ranking_viewpaper_tabs.setCurrentPosition(0);
        }
        // Consumes the one-shot isFromClick flag, so only this first load counts as a click.
        loadPage(currentPage, isFromClick());
    }

    @Override
    protected void initDrawableItems() {
    }

    /**
     * Builds one RelativeLayout per type: an expandable list for the week-star page, and a
     * pull-to-refresh list for every other page, with the champion adapter on the champion page
     * and a RankingAdapter on the rest.
     */
    private void createPages() {
        pageViews = new ArrayList<View>();
        listViews = new RankingPullToRefreshListview[PAGE_TYPES.length];
        adapters = new RankingAdapter[PAGE_TYPES.length];
        pageLoaded = new boolean[PAGE_TYPES.length];
        for (int page = 0; page < PAGE_TYPES.length; page++) {
            // The lists set RelativeLayout params on themselves when loading more, so each one
            // sits in a RelativeLayout.
            RelativeLayout pageLayout = new RelativeLayout(context);
            int type = PAGE_TYPES[page];
            if (type == RankingAdapter.RANK_TYPE_4) {
                weekStarListView = new MyExpandableListView(context);
                weekStarListView.setGroupIndicator(null);
                weekStarListView.setInterface(new WeekStarRefreshListener());
                weekStarAdapter = new WeekStarThisWeekRankAdapter(context, weekStarListView, tagName);
                weekStarAdapter.setClickListener(avatarListener);
                weekStarListView.setAdapter(weekStarAdapter);
                pageLayout.addView(weekStarListView, matchParent());
            } else {
                RankingPullToRefreshListview listView = new RankingPullToRefreshListview(context);
                listView.setInterface(new PageRefreshCallback(page));
                // Load-more is enabled only for paged types, and their footer starts in the
                // has-more state; onListLoaded later turns it off when a response reports no more
                // data.
                listView.setCanLoadMore(isPaged(type));
                listView.setFooterState(isPaged(type) ? RankingPullToRefreshListview.FOOTER_HAS_MORE
                        : RankingPullToRefreshListview.FOOTER_NO_MORE);
                listView.registerScrollListener();
                listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                listView.setOnItemClickListener(rowClickListener);
                if (type == RankingAdapter.RANK_TYPE_5) {
                    championAdapter = new LastWeekChampionAdapter(context, listView,
                            R.layout.week_star_last_week_champion_list_item, tagName);
                    championAdapter.setChampionClickListener(avatarListener);
                    listView.setAdapter(championAdapter);
                } else {
                    RankingAdapter adapter = new RankingAdapter(context, listView, type, tagName);
                    adapter.setActionListener(avatarListener);
                    listView.setAdapter(adapter);
                    // Only RankingAdapter pages are stored here; bindPage and the load-more
                    // callback find nothing for the other pages and skip them.
                    adapters[page] = adapter;
                }
                listViews[page] = listView;
                pageLayout.addView(listView, matchParent());
            }
            pageViews.add(pageLayout);
        }
    }

    private RelativeLayout.LayoutParams matchParent() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Only the wealth, week-star match and PK lists are requested in pages of 20.
     */
    private boolean isPaged(int type) {
        return type == RankingAdapter.RANK_TYPE_3 || type == RankingAdapter.RANK_TYPE_6
                || type == RankingAdapter.RANK_TYPE_0;
    }

    /**
     * The bottom bar passes isFromClick once; it is cleared so later loads count as automatic.
     */
    private boolean isFromClick() {
        // Reads the flag, then clears it. Only a Boolean true gives true; a missing flag or a
        // value of another type gives false.
        Object fromClick = getFragmentSwitcher().getArg("isFromClick");
        getFragmentSwitcher().putArg("isFromClick", false);
        return fromClick instanceof Boolean && (Boolean) fromClick;
    }

    /**
     * Shows the cached list of a page at once and asks for a fresh one when the page was never
     * loaded or its cached list has expired.
     */
    private void loadPage(int page, boolean fromClick) {
        // Example: the first visit to the wealth page with nothing cached binds nothing, sets
        // pageLoaded and requests from 0. A later visit with unexpired data binds it and sends no
        // request. A failed request still leaves pageLoaded set, so the page is requested again
        // only once its cache expires.
        int type = PAGE_TYPES[page];
        RankingBean bean = presenter.getRankingModel();
        if (bean != null && bean.hasRankData(type, SUB_TAG)) {
            bindPage(page);
        }
        if (!pageLoaded[page] || bean == null || bean.isRankDataExpired(type, SUB_TAG)) {
            pageLoaded[page] = true;
            requestPage(page, 0, fromClick);
        }
    }

    /**
     * Sends the request of one page. begin is the first entry asked for: 0 refreshes the list, the
     * current count loads the next page.
     */
    private void requestPage(int page, int begin, boolean fromClick) {
        int type = PAGE_TYPES[page];
        // The hash of the page's layout object is passed with every request for this page.
        long controlHash = pageViews.get(page).hashCode();
        Logger2.debug(tagName, "requestPage page:" + page + " type:" + type + " begin:" + begin);
        switch (type) {
            case RankingAdapter.RANK_TYPE_2:
                // begin is used only by the three paged types; every other type is requested
                // whole, from 0.
                presenter.loadAnchorLevelRank(0, controlHash, fromClick);
                break;
            case RankingAdapter.RANK_TYPE_1:
                presenter.loadStarLightRank(0, SUB_TAG, controlHash, fromClick);
                break;
            case RankingAdapter.RANK_TYPE_3:
                // Example: after 20 rows a load-more sends begin 20 and end 40.
                presenter.loadWealthRank(0, begin, begin + PAGE_SIZE, SUB_TAG, controlHash, fromClick);
                break;
            case RankingAdapter.RANK_TYPE_7:
                presenter.loadAffinityRank(0, SUB_TAG, controlHash, fromClick);
                break;
            case RankingAdapter.RANK_TYPE_4:
                presenter.loadStarGiftRank(true, controlHash, fromClick);
                break;
            case RankingAdapter.RANK_TYPE_5:
                presenter.loadStarGiftChampionRank(true, controlHash, fromClick);
                break;
            case RankingAdapter.RANK_TYPE_6:
                presenter.loadWeekStarMatchRank(0, begin, begin + PAGE_SIZE, SUB_TAG, controlHash, fromClick);
                break;
            case RankingAdapter.RANK_TYPE_0:
                presenter.loadRankingPage(begin, SUB_TAG, controlHash, fromClick);
                break;
            // Not reached for any type in PAGE_TYPES.
            default:
                break;
        }
    }

    /**
     * Linear search over PAGE_TYPES; a type that is not listed gives -1, which finishLoading and
     * onRankListEmpty check for.
     */
    private int pageOfType(int type) {
        for (int page = 0; page < PAGE_TYPES.length; page++) {
            if (PAGE_TYPES[page] == type) {
                return page;
            }
        }
        return -1;
    }

    /**
     * Binds the bean's cached list of a list page to its adapter.
     */
    private void bindPage(int page) {
        // Does nothing on the week-star and champion pages, which have no RankingAdapter.
        RankingAdapter adapter = adapters[page];
        RankingBean bean = presenter.getRankingModel();
        if (adapter != null && bean != null) {
            adapter.bindRankData(bean, PAGE_TYPES[page], SUB_TAG);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends the pull and load-more states of the page of a rank type.
     */
    private void finishLoading(int type) {
        int page = pageOfType(type);
        // Ignores callbacks for tab types that have no page here.
        if (page < 0) {
            return;
        }
        // Only the week-star page lacks a pull-to-refresh list; it ends its refresh through the
        // expandable list's own calls.
        if (listViews[page] != null) {
            listViews[page].refreshComplete();
            listViews[page].onLoadMoreComplete();
        } else if (type == RankingAdapter.RANK_TYPE_4 && weekStarListView != null) {
            weekStarListView.finishRefresh();
            weekStarListView.finishLoadMore();
        }
    }

    /**
     * Binds the bean's list, ends the spinners, then leaves load-more on only for a paged type
     * that reported more data. Example: wealth with noMoreData false keeps load-more; the anchor
     * level list passes true and stays off.
     */
    private void onListLoaded(int type, boolean noMoreData) {
        int page = pageOfType(type);
        bindPage(page);
        finishLoading(type);
        if (listViews[page] != null) {
            listViews[page].setCanLoadMore(isPaged(type) && !noMoreData);
        }
    }

    // ============================= RankingListener =============================

    @Override
    public void onRankRequestFailed(MobileError error, int tabType, int timeFilter) {
        Logger2.debug(tagName, "rank request failed, tabType:" + tabType + " timeFilter:" + timeFilter);
        // A failure only ends the pull and load-more states; rows already bound stay on screen.
        finishLoading(tabType);
    }

    @Override
    public void onWeekStarMatchRankLoaded(ArrayList<VideoRankRecord> rankList, int timeFilter, int tabType, boolean noMoreData) {
        // The payload is not used; bindPage reads the same list from the bean, as do the other
        // list callbacks.
        onListLoaded(RankingAdapter.RANK_TYPE_6, noMoreData);
    }

    @Override
    public void onWeekStarRankLoaded(ArrayList<VideoStarGiftRankContainerForClient> containers) {
        if (weekStarAdapter != null) {
            // This page is not bound from the bean, so the containers are handed to its adapter
            // directly.
            weekStarAdapter.setRankData(containers);
            weekStarAdapter.notifyDataSetChanged();
        }
        finishLoading(RankingAdapter.RANK_TYPE_4);
    }

    @Override
    public void onStarlightRankLoaded(CEventRefreshStarlightRank starlight, int tab) {
        // Unpaged lists pass true, keeping load-more off.
        onListLoaded(RankingAdapter.RANK_TYPE_1, true);
    }

    @Override
    public void onPkRankLoaded(AnchorInfo anchorInfo, GiftInfoRes giftInfo, int tab) {
        // Passes false, so the paged PK list keeps load-more on until onPkRankEmpty reports an
        // empty result.
        onListLoaded(RankingAdapter.RANK_TYPE_0, false);
    }

    @Override
    public void onChampionRankLoaded(RankPageRsp rsp) {
        if (championAdapter != null) {
            championAdapter.bindRankData(rsp);
            championAdapter.notifyDataSetChanged();
        }
        finishLoading(RankingAdapter.RANK_TYPE_5);
    }

    @Override
    public void onAffinityRankLoaded(CEventRefreshVideoAffinityRank rsp, int tab) {
        onListLoaded(RankingAdapter.RANK_TYPE_7, true);
    }

    @Override
    public void onRichRankLoaded(ArrayList<RichRank> data, int tab, int timeFilter, boolean noMoreData) {
        onListLoaded(RankingAdapter.RANK_TYPE_3, noMoreData);
    }

    @Override
    public void onHistoryLoaded(ArrayList<RankItem> rankItems) {
        // Only logged; no page shows this history.
        Logger2.debug(tagName, "week star match history:" + (rankItems == null ? 0 : rankItems.size()));
    }

    @Override
    public void onAnchorLevelRankLoaded(CEventRefreshVideoRankList rsp) {
        onListLoaded(RankingAdapter.RANK_TYPE_2, true);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The end of loading only stops the week-star match page's spinners.
        if (!isLoading) {
            finishLoading(RankingAdapter.RANK_TYPE_6);
        }
    }

    /**
     * The PK list is only requested while the PK activity runs; otherwise its page stops loading.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            finishLoading(RankingAdapter.RANK_TYPE_0);
        }
    }

    @Override
    public void onDataCountChanged(int count) {
    }

    @Override
    public void onErrorCode(int errCode) {
    }

    @Override
    public void onWeekStarStatusChanged(boolean inSearch) {
        Logger2.debug(tagName, "week star rank status forward:" + inSearch);
    }

    @Override
    public void onEmptyResult() {
        finishLoading(RankingAdapter.RANK_TYPE_6);
    }

    @Override
    public void onWeekStarMatchStateChanged(int state) {
        finishLoading(RankingAdapter.RANK_TYPE_6);
    }

    @Override
    public void onRankRangeChanged(int rankRange) {
    }

    @Override
    public void onSortChanged(int isPermanent) {
    }

    @Override
    public void onGuestModeChanged(boolean isGuest) {
    }

    @Override
    public void onNetworkChanged(boolean isWifi) {
    }

    /**
     * The anchor or union PK list is empty.
     */
    @Override
    public void onPkRankEmpty(int tabType, int tab) {
        // Treated as a finished load with no more data, which turns load-more off for that type's
        // page.
        onListLoaded(tabType, true);
    }

    /**
     * The list of a tab type came back empty.
     */
    @Override
    public void onRankListEmpty(int tabType, int tab) {
        // Rebinding here clears rows left from an earlier response when the bean now holds an
        // empty list.
        int page = pageOfType(tabType);
        if (page >= 0) {
            bindPage(page);
        }
        finishLoading(tabType);
    }

    @Override
    public void onHeaderShown() {
    }

    @Override
    public void onHeaderHidden() {
    }

    @Override
    public void onFooterShown() {
    }

    @Override
    public void onFooterHidden() {
    }

    // ============================= page callbacks =============================

    private class PageRefreshCallback implements RankingPullToRefreshListview.RefreshCallback {
        /**
         * The page index this callback serves, fixed at creation.
         */
        private final int page;

        PageRefreshCallback(int page) {
            this.page = page;
        }

        @Override
        public void onReleaseRefresh() {
            // A pull always asks for the list from its first entry and counts as a user action.
            requestPage(page, 0, true);
        }

        @Override
        public void onLoadMore() {
            // The next page starts at the adapter's row count, so 20 rows shown request from 20.
            // Unpaged pages and pages without a RankingAdapter only end the footer state.
            RankingAdapter adapter = adapters[page];
            if (adapter != null && isPaged(PAGE_TYPES[page])) {
                requestPage(page, adapter.getCount(), true);
            } else {
                listViews[page].onLoadMoreComplete();
            }
        }
    }

    private class WeekStarRefreshListener implements MyExpandableListView.RefreshListener {
        @Override
        public void onLoadMore() {
            // The week-star list is not paged, so a load-more ends at once.
            weekStarListView.finishLoadMore();
        }

        @Override
        public void onRefresh() {
            requestPage(pageOfType(RankingAdapter.RANK_TYPE_4), 0, true);
        }
    }

    /**
     * Rows of live anchors carry their room id under ranking_anchor_roomid; 0 means not live.
     */
    private void enterRoomOfRow(View row) {
        // The tag must be an Integer above 0; a null row, a missing tag, a value of another type
        // or 0 all do nothing.
        Object roomId = row == null ? null : row.getTag(R.id.ranking_anchor_roomid);
        if (roomId instanceof Integer && (Integer) roomId > 0) {
            // Reports the event and records the start time before entering the room by its id.
            EventIds.reportEvent("ranking_to_live_room", null, true);
            UserBehavior.putStartTime("enter_room", System.currentTimeMillis());
            RoomEnterOptions options = new RoomEnterOptions();
            options.setRoomId((Integer) roomId);
            VideoHelper.enterRoomById2(options);
        }
    }

    private AdapterView.OnItemClickListener rowClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            enterRoomOfRow(view);
        }
    };

    /**
     * An avatar tap enters the room of its row when that anchor is live.
     */
    private RankingAdapter.ActionListener avatarListener = new RankingAdapter.ActionListener() {
        @Override
        public void onAvatarClick(long userId, View view) {
            // Walks up from the avatar to the view directly under the list, which is the row
            // holding the room id tag. Example: avatar, then its LinearLayout, then the row; the
            // row is kept because its parent is the ListView.
            View row = view;
            ViewParent parent = view.getParent();
            while (parent instanceof View && !(parent instanceof AbsListView)) {
                row = (View) parent;
                parent = parent.getParent();
            }
            enterRoomOfRow(row);
        }

        @Override
        public void onAvatarLongClick(long userId, View view) {
            // Long presses are only logged.
            Logger2.debug(tagName, "wealth avatar clicked:" + userId);
        }
    };

    private PageScrollListener pageChangeListener = new PageScrollListener() {
        @Override
        public void onPageScrolled(int pageId, float prec, int scroll) {
        }

        @Override
        public void onPageSelected(int pageId) {
            // Recorded before loading, so a later return to the fragment reloads this page.
            currentPage = pageId;
            loadPage(pageId, true);
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }
    };

    private ViewPagerAdapter pagerAdapter = new ViewPagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's view is its own key, matching what instantiateItem returns.
            return view == object;
        }

        @Override
        public int getCount() {
            // pageViews is built in createPages before this adapter is attached to the pager.
            return pageViews.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PAGE_TITLES[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    };

    // ============================= lifecycle =============================

    /**
     * A tab page like the other four: switching between tabs swaps root pages.
     */
    @Override
    public boolean canHandleBack() {
        return true;
    }

    @Override
    public boolean isCacheable() {
        // Matches createView handing back the same rootView and initView building the pages only
        // once.
        return true;
    }

    @Override
    public boolean isAnimationEnabled() {
        return true;
    }

    @Override
    public void onInitBack() {
        super.onInitBack();
        // The exit handler is registered again on every return to this fragment.
        getMainActivity().registerBackPressListener(new ExitBackHandler());
        if (pageViews != null) {
            // A return by back navigation counts as an automatic load, not a click.
            loadPage(currentPage, false);
        }
    }

    @Override
    public void onInitGoForward() {
        super.onInitGoForward();
        getMainActivity().registerBackPressListener(new ExitBackHandler());
        // A cached page entered again from the tab bar shows its lists again, refreshed where
        // they have expired.
        if (pageViews != null) {
            loadPage(currentPage, isFromClick());
        }
    }

    @Override
    public void onDestroyHook() {
        super.onDestroyHook();
        // Release the presenter so it stops calling back into this fragment.
        presenter.release();
    }

    private class ExitBackHandler extends ViewContracts.ActionItem {
        @Override
        public boolean canActivate() {
            // Shows a toast and consumes the back press unless AppConfig.loadingLock is set;
            // isActionVisible keeps the action out of sight.
            if (!AppConfig.loadingLock) {
                getMainActivity().showToast("再次点击退出程序", false);
                return true;
            }
            return false;
        }

        @Override
        public boolean isActionVisible() {
            return false;
        }
    }
}
