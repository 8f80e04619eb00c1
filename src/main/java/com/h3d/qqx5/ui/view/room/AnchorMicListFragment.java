/*
 * A fragment that shows the anchors queued on a microphone list, fetched through micManager. A
 * RankingPullToRefreshListview holds the rows, and a separate PullToRefreshLayout with a
 * LoadingView is laid over rl_container for loading, error, empty and mode-closed prompts. The
 * active flag opens when entry or back navigation finishes and closes on exit or back. Late
 * network results and countdown events are ignored while it is closed. createView must run before
 * initView, which needs micManager, the list view and rl_container to be set. Refreshes asked for
 * during a scroll are held until the list goes idle.
 */
package com.h3d.qqx5.ui.view.room;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.h3d.qqx5.ui.anchor.AnchorMicrophoneAdapter;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshLayout;
import com.h3d.qqx5.ui.view.rank.RankingPullToRefreshListview;
import com.tencent.tmgp.MGCForAndroid.R;

public class AnchorMicListFragment extends com.h3d.qqx5.framework.ui.BaseFragment
{
    @com.h3d.qqx5.annotation.FieldTag
    private com.h3d.qqx5.ui.view.rank.RankingPullToRefreshListview anchor_ms_ranking_Listview;
    /**
     * Module looked up in createView; it reports the mic mode, fetches the list and sends
     * countdown and exit events to countdownListener.
     */
    private com.h3d.qqx5.model.video.VideoRoomView micManager;

    @com.h3d.qqx5.annotation.FieldTag
    private RelativeLayout rl_container;
    private View rootView22;
    private TitleBar titleBar;

    /**
     * Overlay inflated in initView and added to rl_container; its visibility decides whether the
     * list or a prompt is seen.
     */
    private com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshLayout refreshLayout;
    private com.h3d.qqx5.ui.control.LoadingView loadingView;

    private com.h3d.qqx5.ui.anchor.AnchorMicrophoneAdapter adapter;
    /**
     * Rows given to the adapter; onDataLoaded replaces the whole list with the response's list
     * rather than adding to it.
     */
    private java.util.ArrayList<com.h3d.qqx5.model.video.event.RoomGiftInfo> items = new java.util.ArrayList<com.h3d.qqx5.model.video.event.RoomGiftInfo>();
    /**
     * Gates delayed results, error handling and exit-triggered refreshes so nothing touches the
     * views once the fragment has been left.
     */
    private boolean active = false;
    private boolean scrolling = false;
    /**
     * Set when a refresh was asked for mid-scroll, so the refresh runs once the list settles
     * instead of swapping the adapter under a moving list.
     */
    private boolean pendingRefresh = false;
    com.h3d.qqx5.ui.view.rank.RankingPullToRefreshListview.ScrollCallback listScrollListener = new com.h3d.qqx5.ui.view.rank.RankingPullToRefreshListview.ScrollCallback() {
        @Override
        public void onScrollIdle() {
            scrolling = false;
            // Clearing the flag before the call makes a held refresh run once only, even when
            // several exit events came during one scroll.
            if (pendingRefresh) {
                pendingRefresh = false;
                AnchorMicListFragment.this.onReleaseRefresh();
            }
        }

        @Override
        public void onScrolling() {
            scrolling = true;
        }
    };
    /**
     * True when rows were already shown at refresh time; then failures give a toast and keep the
     * old rows instead of replacing them with a full-screen error.
     */
    private boolean hasData = false;
    /**
     * Never changed in this class, so only a response whose result is 0 counts as success in
     * onDataLoaded.
     */
    private int currentRequestId = 0;
    /**
     * Only rows whose countdown tag equals this value get countdown updates.
     */
    private String selectedTag = "0";
    com.h3d.qqx5.model.video.VideoModule.StateCallback countdownListener = new com.h3d.qqx5.model.video.VideoModule.StateCallback() {
        @Override
        public void onStart3() {
            // Only rows currently laid out as children are updated, so a list of 22 items with 8
            // visible rows gets at most 8 updateCountdown calls per tick.
            if (adapter != null && anchor_ms_ranking_Listview != null) {
                int visibleCount = anchor_ms_ranking_Listview.getChildCount();
                for (int i = 0; i < visibleCount; i++) {
                    View view = anchor_ms_ranking_Listview.getChildAt(i);
                    if (view != null) {
                        String tag = (String)view.getTag(R.id.tag_holder_countdowntag);
                        if (tag != null && tag.equals(selectedTag)) {
                            adapter.updateCountdown(view);
                        }
                    }
                }
            } else if (micManager != null) {
                micManager.stopTicking();
            }
        }

        @Override
        public void onExit() {
            if (active) {
                // An exit event during a scroll is stored in pendingRefresh and replayed by
                // onScrollIdle.
                if (scrolling) {
                    pendingRefresh = true;
                } else {
                    onReleaseRefresh();
                }
            }
        }
    };
    RankingPullToRefreshListview.RefreshCallback listCallback = new RankingPullToRefreshListview.RefreshCallback() {
        @Override
        public void onReleaseRefresh() {
            AnchorMicListFragment.this.onReleaseRefresh();
        }

        // Left empty because initView turns load-more off; the list is only ever loaded as a
        // single page.
        @Override
        public void onLoadMore() {

        }
    };
    TitleBar.OnBackClickListener backListener = new TitleBar.OnBackClickListener()
    {

        @Override
        public void onBackClick()
        {
            getMainActivity().popFragment();
            // Detaches callbacks and clears active right away, so a result still on its way after
            // the pop is dropped.
            isSystemAnimationOn();
        }
    };

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container)
    {
        rootView22=inflater.inflate(R.layout.anchor_microphonelist_layout,container,false);

        titleBar=(TitleBar) rootView22.findViewById(R.id.titlebar);

        // The status bar placeholder is hidden in landscape and shown in portrait.
        if(AnchorMicListFragment.isLandscape(context))
        {
            titleBar.setStatusBarPlaceholderVisibility(false);
        }
        else
        {
            titleBar.setStatusBarPlaceholderVisibility(true);
        }


        if (titleBar!=null)
        {
            titleBar.setOnBackClickListener(backListener);
        }

        // Must be set before initView, which registers countdownListener on it without a null
        // check.
        micManager = com.h3d.qqx5.framework.application.ModuleManager.getInstance().getModule(com.h3d.qqx5.model.video.VideoRoomView.class);


        return rootView22;
    }

    public static boolean isLandscape(Context context)
    {
        // Any orientation other than landscape, including square or undefined, returns false.
        int ori=context.getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE)//为横屏
        {
            return true;
        }

        return false;
    }

    @Override
    public boolean isAnimationEnabled() {
        return true;
    }

    /**
     * Returning to this fragment re-opens the gate without starting a new fetch.
     */
    @Override
    public void onInitBack() {
        super.onInitBack();
        active = true;
    }

    /**
     * Reverses what initView registered: removes the scroll callback and the state callback and
     * closes the active gate.
     */
    private void isSystemAnimationOn() {
            active = false;
            if (anchor_ms_ranking_Listview != null) {
                anchor_ms_ranking_Listview.setRankingPullToRefreshListViewCallback(null);
            }
            if (micManager != null) {
                micManager.setStateCallback((com.h3d.qqx5.model.video.VideoModule.StateCallback) null);
            }
    }

    @Override
    public void onInitWhenExitAnimEnd() {
        super.onInitWhenExitAnimEnd();
        isSystemAnimationOn();
    }

    /**
     * The first fetch waits for the entry animation to end, so loading work does not run during
     * it.
     */
    @Override
    public void onInitWhenEnterAnimEnd() {
        super.onInitWhenEnterAnimEnd();
        active = true;

        onReleaseRefresh();
    }

    /**
     * Shows the overlay, adds the local rows, builds an adapter with total and page 0, then hides
     * the overlay again through onLoadMore.
     */
    private void finishSwitching()
    {
        showLoading();

        applyDrawables();
        adapter=new AnchorMicrophoneAdapter(context, items, 0, 0);
        anchor_ms_ranking_Listview.setAdapter(adapter);

        onLoadMore();
    }

    @Override
    protected void initDrawableItems()
    {
    }

    @Override
    protected void initView(View view)
    {
        // The list is reset to a plain single page: header collapsed, load-more and footer off,
        // scrolled to the top.
        anchor_ms_ranking_Listview.refreshComplete();
        anchor_ms_ranking_Listview.resetHeader();
        anchor_ms_ranking_Listview.setVerticalScrollBarEnabled(false);
        anchor_ms_ranking_Listview.setHeaderDividersEnabled(false);
        anchor_ms_ranking_Listview.setInterface(listCallback);


        anchor_ms_ranking_Listview.setSelectionFromTop(0,0);
        // Called here and again after the overlay is set up; both calls come before any data
        // arrives.
        anchor_ms_ranking_Listview.registerScrollListener();
        anchor_ms_ranking_Listview.setCanLoadMore(false);
        anchor_ms_ranking_Listview.setFooterState(1);
        anchor_ms_ranking_Listview.removeFooter(true);
        anchor_ms_ranking_Listview.setRankingPullToRefreshListViewCallback(listScrollListener);


        // 如果列表页本身没有适配器或者是没有数据的
        refreshLayout = (com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshLayout) View.inflate(context, R.layout.listview_when_no_date_reload_layout, null);
        refreshLayout.setOnRefreshListener(refreshListener);
        // Finishing with state 0 at setup leaves the overlay idle, not mid-refresh.
        refreshLayout.refreshFinish(0);
        loadingView = (com.h3d.qqx5.ui.control.LoadingView) refreshLayout.findViewById(R.id.content_view);
        rl_container.addView(refreshLayout);
        micManager.setStateCallback(countdownListener);
        anchor_ms_ranking_Listview.registerScrollListener();

        // The overlay starts hidden; showLoading makes it visible when a fetch starts with no
        // rows.
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * Pulling down on the overlay itself, as on an error or empty prompt, starts the same refresh
     * as pulling the list.
     */
    PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            AnchorMicListFragment.this.onReleaseRefresh();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    };

    // 静态测试数据
    private void applyDrawables()
    {
        com.h3d.qqx5.model.video.event.RoomGiftInfo giftInfo = new com.h3d.qqx5.model.video.event.RoomGiftInfo();
        giftInfo.pstid = 10001;
        giftInfo.name = "主播名字八个大字";
        giftInfo.count = 36000;
        items.add(giftInfo);

        com.h3d.qqx5.model.video.event.RoomGiftInfo giftInfo2 = new com.h3d.qqx5.model.video.event.RoomGiftInfo();
        giftInfo2.pstid = 10001;
        giftInfo2.name = "噗噗噗噗噗噗噗噗噗噗";
        giftInfo2.count = 216000;
        items.add(giftInfo2);


        com.h3d.qqx5.model.video.event.RoomGiftInfo giftInfo3 = new com.h3d.qqx5.model.video.event.RoomGiftInfo();
        giftInfo3.pstid = 10001;
        giftInfo3.name = "大魔王";
        giftInfo3.count = 20004;
        items.add(giftInfo3);
        items.add(giftInfo3);
        items.add(giftInfo3);
        items.add(giftInfo3);
        items.add(giftInfo3);

        items.add(giftInfo3);
        items.add(giftInfo3);
        items.add(giftInfo3);
        items.add(giftInfo3);
        items.add(giftInfo3);

        items.add(giftInfo3);
        items.add(giftInfo3);
        items.add(giftInfo3);
        items.add(giftInfo3);
        items.add(giftInfo3);

        items.add(giftInfo3);
        items.add(giftInfo3);
        items.add(giftInfo3);
        items.add(giftInfo3);
        items.add(giftInfo3);


    }

    /**
     * Pull-down is turned off while loading so a second refresh cannot start from the overlay
     * mid-fetch.
     */
    private void showLoading() {
        if (loadingView != null) {
            loadingView.setCanPullDown(false);
            loadingView.setRetryButtonListener(retryListener);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.playLoadingAnimation();
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Despite its name this only hides the overlay so the list beneath is seen.
     */
    public void onLoadMore() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    private LoadingView.OnRetryListener retryListener = new com.h3d.qqx5.ui.control.LoadingView.OnRetryListener() {
        @Override
        public void onRetryClick(com.h3d.qqx5.ui.control.LoadingView loadingView) {
            onReleaseRefresh();
        }
    };

    /**
     * Clears rows, ends the pull state and shows the network error with pull-down enabled, so the
     * user can retry by pulling.
     */
    private void onRefreshFailed() {
        if (adapter != null) {
            adapter.clear();
        }
        refreshLayout.refreshFinish(0);
        loadingView.showNetworkError();
        loadingView.setCanPullDown(true);
    }

    public void onReleaseRefresh(){

        // Returns quietly before initView has built the overlay or when the module lookup gave
        // nothing.
        if (loadingView == null||micManager==null) {
            return;
        }

        if (micManager.isMicOpened()) {
            if (items == null) {
                items = new java.util.ArrayList<com.h3d.qqx5.model.video.event.RoomGiftInfo>();
            }
            // Example: with 3 rows already shown, hasData is true, the overlay stays hidden and a
            // later failure only shows a toast.
            if (items.size() > 0) {
                hasData = true;
            } else {
                hasData = false;
            }
            if (hasData == false) {
                showLoading();
            }

            com.h3d.qqx5.framework.callcenter.NetworkErrorHandler<com.h3d.qqx5.model.video.event.EventCountListRes> handler = new com.h3d.qqx5.framework.callcenter.NetworkErrorHandler<com.h3d.qqx5.model.video.event.EventCountListRes>(context, false) {
                @Override
                public void handleResult(final com.h3d.qqx5.model.video.event.EventCountListRes response) {
                    // The pull indicators end as soon as a reply comes; the rows change one second
                    // later.
                    AnchorMicListFragment.this.clearRecycleList();

                    // The delayed run checks active again because the user may have left during
                    // the 1000 ms wait.
                    com.h3d.qqx5.framework.ui.UiHandler.getInstance().postDelayed(1000L, new java.lang.Runnable() {
                        @Override
                        public void run() {
                            if (active) {
                                AnchorMicListFragment.this.onDataLoaded(response);
                            }
                        }
                    });
                }

                @Override
                public void showNetworkError(com.h3d.qqx5.model.common.MobileError error) {
                    super.showNetworkError(error);
                    // Errors after leaving are ignored apart from the base handling called above.
                    if (!active) {
                        return;
                    }
                    AnchorMicListFragment.this.clearRecycleList();
                    if (hasData == false) {
                        onRefreshFailed();
                    } else {
                        com.h3d.qqx5.utils.SystemNotifier.showMessageToast(context, "网络不给力");
                    }
                }
            };

            micManager.fetchMicList(handler);
        } else {
            // With the mic mode off no request is sent; the overlay shows the closed prompt and
            // the local rows are dropped.
            showModeClosedPrompt();
            clearRecycleList();
        }
    }

    /**
     * Ends both the overlay's and the list's pull indicators; skipped before initView has run.
     */
    private void clearRecycleList() {
        if (refreshLayout != null && anchor_ms_ranking_Listview != null) {
            refreshLayout.refreshFinish(0);
            anchor_ms_ranking_Listview.refreshComplete();
        }
    }

    private void onDataLoaded(com.h3d.qqx5.model.video.event.EventCountListRes response) {
        // Example: result 0 with 5 items builds a new adapter with the response's total and page
        // and hides the overlay; result 0 with no items shows the empty prompt.
        if (response.result == currentRequestId) {
            this.items = response.items;
            if (items != null && items.size() > 0) {
                adapter = new AnchorMicrophoneAdapter(context, items, response.total, response.page);
                anchor_ms_ranking_Listview.setAdapter(adapter);
                anchor_ms_ranking_Listview.setSelectionFromTop(0, 0);
                onLoadMore();
            } else {
                showEmptyPrompt();
            }
        } else {
            // Any other result shows a repair state on an empty screen, or only a toast when rows
            // are already visible.
            if (hasData == false) {
                loadingView.showRepairing();
            } else {
                com.h3d.qqx5.utils.SystemNotifier.showMessageToast(context, "连接失败，请稍后再试");
            }
        }
    }

    private void showEmptyPrompt() {
        if (adapter != null) {
            adapter.clear();
        }
        if (loadingView != null) {
            // The overlay is made visible first, because the prompt can come after a refresh that
            // began with rows on screen.
            if (refreshLayout.getVisibility() == View.GONE) {
                showLoading();
            }
            String prompt = "麦序暂无主播";
            loadingView.setPromptMessage(prompt);
            loadingView.setRetryButtonVisible(false);
            loadingView.setPromptIconResId(R.drawable.icon_biaoqingzhengchang);
            loadingView.refreshPrompt();
            loadingView.setCanPullDown(true);
        }
    }

    private void showModeClosedPrompt() {
        if (loadingView != null) {
            if (refreshLayout.getVisibility() == View.GONE) {
                showLoading();
            }
            String prompt = "麦序模式未开启";
            loadingView.setPromptMessage(prompt);
            loadingView.setRetryButtonVisible(false);
            loadingView.setPromptIconResId(R.drawable.icon_biaoqingzhengchang);
            loadingView.refreshPrompt();
            loadingView.setCanPullDown(true);
            // Resetting hasData and items makes the next refresh treat the screen as empty and
            // show the loading overlay.
            hasData = false;
            if (items != null) {
                items.clear();
            }
        }
    }
}
