/*
 * Shows two web pages in a two-tab pager, concert presale at position 0 and my tickets at position
 * 1. Each page is a container whose single child is swapped between a pull-to-refresh layout
 * holding a WebView and a pull-to-refresh loading layout that shows a spinner or a network error.
 * reloadTab starts a load, arms a 10-second timeout task and records the refresh mode. Each tab's
 * WebViewClient calls startRefresh when the first page after a reload finishes, while
 * onReceivedError or the timeout task calls handleLoadResult to show the error with a retry
 * button. Tab selection, resuming after more than five minutes paused and onInitBack trigger
 * reloads; onBackClick cancels both timeouts and releaseSwitcherState destroys both WebViews.
 */
package com.h3d.qqx5.ui.view.webpage;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.ui.adapter.pager.ViewPagerAdapter;
import com.h3d.qqx5.ui.control.HRelativeLayout;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.PageScrollListener;
import com.h3d.qqx5.ui.control.PagerSlidingTabStrip;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.HViewPager;
import com.h3d.qqx5.ui.view.discover.DiscoverWebview;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshLayout;
import com.h3d.qqx5.utils.AdvertisementJumpUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * 购票中心
 *
 */
public class TicketCenterFragment extends BaseFragment implements TitleBar.OnBackClickListener, PageScrollListener{

    @FieldTag
    private HViewPager ticketcenter_viewPager;

    @FieldTag
    private PagerSlidingTabStrip ticketcenter_viewpaper_tabs;//层级切换画布控件

    @FieldTag
    private TitleBar titlebar;

    /**
     * Pager pages in index order, concert first and ticket second; these indices are the position
     * values passed to reloadTab, startRefresh, handleLoadResult and cancelTimeout.
     */
    private ArrayList<View> pageViews;

    private ViewPagerAdapter pagerAdapter;

    /**
     * Looked up by initWebViews inside the matching pull layouts, so each WebView is shown or
     * hidden together with its pull layout.
     */
    private DiscoverWebview ticketWebView,concertWebView;


    /**
     * Page views handed to the pager; reloadTab, startRefresh and handleLoadResult clear each one
     * and add either its pull layout or its loading layout.
     */
    private HRelativeLayout ticketContainer, concertContainer;
    private PullToRefreshLayout ticketPullLayout,concertPullLayout;
    /**
     * The loading layouts can also be pulled, which calls loadingReloadListener and reloads the
     * current tab in STATE_PULL_REFRESH mode.
     */
    private PullToRefreshLayout ticketLoadingLayout,concertLoadingLayout;

    private LoadingView ticketLoadingView, concertLoadingView;

    /**
     * Reset to 0 by reloadTab and raised to 1 by the first handled onPageFinished, so later
     * finished events of the same load are ignored until the next reload.
     */
    int ticketLoadCount = 0, concertLoadCount = 0;

    /**
     * 我的门票地址
     */
    String ticketUrl = "https://tickets.example/act/my.html";
    /**
     * 演唱会预售地址
     */
    String concertUrl = "https://tickets.example/act/index.html";

    /**
     * 控制状态，加载状态、刷新状态、重载状态
     */
    private boolean ticketLoadFailed, concertLoadFailed;
    /**
     * Set only by the timeout tasks (errorCode 0); while set, onPageFinished returns early so a
     * page finishing after the 10-second limit does not replace the error screen. reloadTab clears
     * it.
     */
    private boolean ticketTimedOut, concertTimedOut;
    /**
     * Set by onPageStarted and cleared by reloadTab before loadUrl, so onPageFinished only acts on
     * a load whose start it has seen since the reload.
     */
    private boolean ticketPageStarted, concertPageStarted;
    /**
     * Both start at initView time; onPageSelected restamps the selected tab's time and compares
     * the current time against the other tab's time.
     */
    private long concertRefreshTime, ticketRefreshTime;

    /**
     * 指示器Title
     */
    private String[] tabTitles = {"演唱会预售", "我的门票"};
    /**
     * Pager position of the visible tab, updated in onPageSelected and passed to reloadTab by the
     * refresh listeners, onPostResume and onInitBack.
     */
    private int currentTab = 0;
    /**
     * lastPauseTime starts at 0, so on the first onPostResume the difference is the whole current
     * epoch time, far above five minutes, and the current tab is reloaded.
     */
    private long lastPauseTime = 0, lastResumeTime = 0;
    /**
     * Set by reloadTab from its caller and read by startRefresh and handleLoadResult to choose
     * which layout to show and which pull animation to finish.
     */
    private int ticketRefreshMode = STATE_RELOAD, concertRefreshMode = STATE_RELOAD;
    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private static final long REFRESH_INTERVAL_MS = 5 * 60 * 1000;
    /**
     * STATE_FIRST_LOAD is used when the web page layout is pulled, STATE_PULL_REFRESH when the
     * loading or error layout is pulled, and STATE_RELOAD for full reloads that show the spinner.
     */
    private static final int STATE_FIRST_LOAD = 1, STATE_PULL_REFRESH = 2, STATE_RELOAD = 3;

    /**
     * Cleared by handleLoadResult so that an onPageFinished arriving after an error does not call
     * startRefresh and show the failed page; reloadTab and onPageFinished set it back to true.
     */
    private boolean ticketPendingLoad = true, concertPendingLoad = true;
    /**
     * True once startRefresh has shown the page and false after handleLoadResult; onPageSelected
     * reads it together with the load-failed flag.
     */
    private boolean ticketRefreshing = false, concertRefreshing = false;
    /**
     * Inflates the fragment layout and rewrites both addresses in place through
     * WGPlatform.WGGetEncodeUrl, so later loadUrl calls in reloadTab use the encoded form.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = View.inflate(getActivity(), R.layout.fragment_ticket_center, null);
        ticketUrl = WGPlatform.WGGetEncodeUrl(ticketUrl);
        concertUrl = WGPlatform.WGGetEncodeUrl(concertUrl);
        Logger2.debug(tagName, "myTicketUrl:" + ticketUrl);
        Logger2.debug(tagName, "concertUrl:" + concertUrl);
		return view;
	}


    /**
     * For each tab it inflates a container, a pull layout holding the WebView and a loading
     * layout, and wires their refresh listeners, then sets up the pager, tabs and WebViewClients;
     * the containers get their content later from reloadTab.
     */
    @Override
    protected void initView(View view) {

        /** 我的门票表格初始化 */
        ticketContainer = (HRelativeLayout) View.inflate(context, R.layout.ticket_center_webview, null);
        ticketPullLayout = (PullToRefreshLayout) View.inflate(context, R.layout.discover_activity_view, null);
        ticketLoadingLayout = (PullToRefreshLayout) View.inflate(context, R.layout.listview_when_no_date_reload_layout, null);
        // The spinner and error view sits inside the loading layout under content_view; show,
        // showNetworkError and the retry button all act on it.
        ticketLoadingView = (LoadingView) ticketLoadingLayout.findViewById(R.id.content_view);
        // Both pull layouts share one listener and both loading layouts share another; the tab to
        // reload comes from currentTab, not from which layout fired.
        ticketPullLayout.setOnRefreshListener(pullRefreshListener);
        ticketLoadingLayout.setOnRefreshListener(loadingReloadListener);

        /**演唱会预售表格初始化*/
        concertContainer = (HRelativeLayout) View.inflate(context, R.layout.ticket_center_webview, null);
        concertPullLayout = (PullToRefreshLayout) View.inflate(context, R.layout.discover_activity_view, null);
        concertLoadingLayout = (PullToRefreshLayout) View.inflate(context, R.layout.listview_when_no_date_reload_layout, null);
        concertLoadingView = (LoadingView) concertLoadingLayout.findViewById(R.id.content_view);
        concertPullLayout.setOnRefreshListener(pullRefreshListener);
        concertLoadingLayout.setOnRefreshListener(loadingReloadListener);

        /**设置是否可以下拉*/
        ticketPullLayout.setWebViewAndLoadMore(true, false);
        concertPullLayout.setWebViewAndLoadMore(true, false);

        ticketcenter_viewPager.setSmoothScroll(false);
        initTabStyle();  //配置viewpager控件
        pageViews = new ArrayList<View>();
        /**加载顺序，演唱会预售表格，我的门票表格 */
        pageViews.add(concertContainer);
        pageViews.add(ticketContainer);
        // The adapter pairs pageViews with tabTitles by index, so both lists must keep the
        // concert-first order that matches position 0.
        pagerAdapter = new ViewPagerAdapter(pageViews, tabTitles);

        ticketcenter_viewPager.setAdapter(pagerAdapter);

        // Must follow the pull layout inflation, because the WebViews are found inside those
        // layouts, and must precede the setWebViewClient calls at the end of this method.
        initWebViews();//初始化ticketWebView，concertWebView，并为其加载属性配置

        /** 配置tabs */
        ticketcenter_viewpaper_tabs.setCurrentPosition(0);
        // Registers this fragment as the PageScrollListener, which routes tab changes to
        // onPageSelected.
        ticketcenter_viewpaper_tabs.setViewPager(ticketcenter_viewPager, this);
        ticketcenter_viewPager.setCurrentItem(currentTab);
        titlebar.setOnBackClickListener(this);

        concertRefreshTime = System.currentTimeMillis();
        ticketRefreshTime = System.currentTimeMillis();

        // 设置我的门票网页监听器，监听网页加载状态
        WebViewClient ticketWebViewClient = new WebViewClient() {

            // Every link navigation is passed to openUrl and true is returned, so the WebView
            // never navigates away from its own page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ticketPageStarted = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Trace: reloadTab sets the count to 0 and the started flag to false, loadUrl
                // fires onPageStarted (flag true), then this call sees count 0, shows the page via
                // startRefresh(1) and raises the count to 1, so further finishes are skipped until
                // the next reload.
                if (ticketPageStarted && ticketLoadCount == 0) {
                    // Returning here also skips the reset of ticketPageStarted below, leaving it
                    // set until reloadTab clears it.
                    if (ticketTimedOut) return;
                    if (ticketPendingLoad){
                        startRefresh(1);
                    }
                    // Restored even when an error cleared it, so the pending state is true again
                    // once the first finish of this load is consumed.
                    ticketPendingLoad = true;
                    ticketLoadCount++;
                }
                ticketPageStarted = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // errorCode 1 marks a load error rather than a timeout, so ticketTimedOut stays
                // false and only the cleared pending flag keeps a following onPageFinished from
                // showing the page.
                handleLoadResult(1, 1);
            }
        };

        // Same handling as the ticket client, using the concert fields and position 0.
        WebViewClient concertWebViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                concertPageStarted = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (concertPageStarted && concertLoadCount == 0) {
                    if (concertTimedOut) return;
                    if (concertPendingLoad){
                        startRefresh(0);
                    }
                    concertPendingLoad = true;
                    concertLoadCount++;
                }
                concertPageStarted = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                handleLoadResult(0, 1);
            }
        };

        ticketWebView.setWebViewClient(ticketWebViewClient);
        concertWebView.setWebViewClient(concertWebViewClient);
    }

    /**
     * 重新加载的
     *
     * @param position 第几个表格，0为演唱会预售表格，1为我的门票表格
     */
    private void reloadTab(int refreshMode,int position) {
        // Removes this tab's previous timeout task before posting a new one, so an earlier
        // 10-second task cannot fire during this load.
        cancelTimeout(position);
        if (position == 1) {
            ticketLoadCount = 0;
            // After 10 * 1000 = 10000 ms without startRefresh or handleLoadResult cancelling it,
            // ticketTimeoutTask calls handleLoadResult(1, 0) and shows the timeout error.
            UiHandler.getInstance().postDelayed(10 * 1000, ticketTimeoutTask);
            ticketTimedOut = false;
            // Stays true until startRefresh or handleLoadResult clears it; the retry listener and
            // onPageSelected read it.
            ticketLoadFailed = true;
            ticketPendingLoad = true;
            ticketRefreshMode = refreshMode;

            // Only a full reload swaps in the spinner; both pull modes keep the current layout so
            // its pull indicator stays until startRefresh or handleLoadResult finishes it.
            if (ticketRefreshMode == STATE_RELOAD) {
                ticketContainer.removeAllViews();
                ticketContainer.addView(ticketLoadingLayout);
                ticketLoadingView.show();
                ticketLoadingView.setCanPullDown(false);
            }
            // Cleared before loadUrl so only the onPageStarted of this load can enable
            // onPageFinished handling.
            ticketPageStarted = false;
            ticketWebView.loadUrl(ticketUrl);
        }else if (position == 0) {
            concertLoadCount = 0;
            UiHandler.getInstance().postDelayed(10*1000, concertTimeoutTask);
            concertTimedOut = false;
            concertLoadFailed = true;
            concertPendingLoad = true;
            concertRefreshMode = refreshMode;

            if (concertRefreshMode == STATE_RELOAD) {
                concertContainer.removeAllViews();
                concertContainer.addView(concertLoadingLayout);
                concertLoadingView.show();
                concertLoadingView.setCanPullDown(false);
            }
            concertPageStarted = false;
            concertWebView.loadUrl(concertUrl);
        }
    }

    /**
     * 网页加载完成，显示WebView
     *
     * @param position 0为演唱会预售界面，1为我的门票界面
     */
    private void startRefresh(int position) {
        // Cancels the timeout so a page that has loaded is not replaced by the timeout error when
        // the 10 seconds pass.
        cancelTimeout(position);
        if (position == 1){
            ticketRefreshing = true;
            ticketLoadFailed = false;
            // STATE_RELOAD swaps the spinner layout for the web layout; STATE_FIRST_LOAD only ends
            // the pull animation on the web layout already shown; STATE_PULL_REFRESH ends the pull
            // on the loading layout and then swaps in the web layout.
            if (ticketRefreshMode == STATE_RELOAD) {
                ticketLoadingView.refreshPrompt();
                ticketLoadingView.setCanPullDown(true);
                ticketContainer.removeAllViews();
                ticketContainer.addView(ticketPullLayout);
            } else if (ticketRefreshMode == STATE_FIRST_LOAD) {
                ticketPullLayout.refreshFinish(0);
            } else if (ticketRefreshMode == STATE_PULL_REFRESH) {
                ticketLoadingLayout.refreshFinish(0);
                ticketContainer.removeAllViews();
                ticketContainer.addView(ticketPullLayout);
            }
        }else if (position == 0){
            // Mirrors the ticket branch for position 0.
            concertRefreshing = true;
            concertLoadFailed = false;
            if (concertRefreshMode == STATE_RELOAD) {
                concertLoadingView.refreshPrompt();
                concertLoadingView.setCanPullDown(true);
                concertContainer.removeAllViews();
                concertContainer.addView(concertPullLayout);
            } else if (concertRefreshMode == STATE_FIRST_LOAD) {
                concertPullLayout.refreshFinish(0);
            } else if (concertRefreshMode == STATE_PULL_REFRESH) {
                concertLoadingLayout.refreshFinish(0);
                concertContainer.removeAllViews();
                concertContainer.addView(concertPullLayout);
            }
        }
    }

    /**
     * Kept as fields so reloadTab can post, and cancelTimeout can remove, the same instance; each
     * reports a timeout (errorCode 0) for its tab.
     */
    Runnable concertTimeoutTask = new Runnable() {

        @Override
        public void run() {
            handleLoadResult(0, 0);
        }
    };

    Runnable ticketTimeoutTask = new Runnable() {

        @Override
        public void run() {
            handleLoadResult(1, 0);
        }
    };

    /**
     * 页面加载失败或超时，处理结果
     *
     * @param position 0为演唱会预售界面，1为我的门票界面
     * @param errorCode 0为超时，1为加载出错
     */
    private void handleLoadResult(int position,int errorCode) {

        // Cancels the timeout so an error from onReceivedError is not followed by a second call
        // from the timeout task.
        cancelTimeout(position);
        if (position == 1) {

            ticketRefreshing = false;

            // Only a timeout sets this; it makes a late onPageFinished return without touching the
            // layouts.
            if (errorCode == 0) {
                ticketTimedOut = true;
            }
            ticketPendingLoad = false;

            // With this false, the retry listener below takes its else branch and starts a full
            // reload.
            ticketLoadFailed = false;

            // STATE_RELOAD and STATE_FIRST_LOAD both end on the loading layout with the network
            // error and retry button, STATE_FIRST_LOAD also ending the pull on the web layout;
            // STATE_PULL_REFRESH only ends the pull on the loading layout, which is already shown.
            if (ticketRefreshMode == STATE_RELOAD) {
                ticketContainer.removeAllViews();
                ticketContainer.addView(ticketLoadingLayout);
                ticketLoadingView.setCanPullDown(true);
                ticketLoadingView.showNetworkError();
                ticketLoadingView.setRetryButtonVisible(true);

            }else if (ticketRefreshMode == STATE_FIRST_LOAD) {
                ticketContainer.removeAllViews();
                ticketContainer.addView(ticketLoadingLayout);
                ticketPullLayout.refreshFinish(0);
                ticketLoadingView.setCanPullDown(true);
                ticketLoadingView.showNetworkError();
                ticketLoadingView.setRetryButtonVisible(true);

            } else if (ticketRefreshMode == STATE_PULL_REFRESH) {
                ticketLoadingLayout.refreshFinish(0);
            }

            // The listener is replaced on each failure. If the load-failed flag is set, for
            // example by a pull on the error screen, retry shows the spinner and restores the
            // error after 10 seconds without loading; otherwise it starts a full reload of this
            // tab.
            ticketLoadingView.setRetryButtonListener(new LoadingView.OnRetryListener() {
                @Override
                public void onRetryClick(LoadingView loadingView) {

                    if (ticketLoadFailed) {
                        ticketLoadingView.show();
                        // Posted as a new anonymous task, separate from the timeout tasks that
                        // cancelTimeout removes.
                        UiHandler.getInstance().postDelayed(10*1000,new Runnable() {
                            @Override
                            public void run() {
                                ticketLoadingView.setCanPullDown(true);
                                ticketLoadingView.showNetworkError();
                                ticketLoadingView.setRetryButtonVisible(true);
                            }
                        });
                    } else {
                        reloadTab(STATE_RELOAD, 1);
                    }
                }
            });
        }else if(position == 0){
            // Same steps as the ticket branch, applied to the concert fields.
            if (errorCode == 0) {
                concertTimedOut = true;
            }
            concertPendingLoad = false;
            concertRefreshing = false;
            concertLoadFailed = false;
            if (concertRefreshMode == STATE_RELOAD) {
                concertContainer.removeAllViews();
                concertContainer.addView(concertLoadingLayout);
                concertLoadingView.setCanPullDown(true);
                concertLoadingView.showNetworkError();
                concertLoadingView.setRetryButtonVisible(true);

            }else if (concertRefreshMode == STATE_FIRST_LOAD) {
                concertContainer.removeAllViews();
                concertContainer.addView(concertLoadingLayout);
                concertPullLayout.refreshFinish(0);
                concertLoadingView.setCanPullDown(true);
                concertLoadingView.showNetworkError();
                concertLoadingView.setRetryButtonVisible(true);

            } else if (concertRefreshMode == STATE_PULL_REFRESH) {
                concertLoadingLayout.refreshFinish(0);
            }

            concertLoadingView.setRetryButtonListener(new LoadingView.OnRetryListener() {
                @Override
                public void onRetryClick(LoadingView loadingView) {
                    if (concertLoadFailed) {
                        concertLoadingView.show();
                        UiHandler.getInstance().postDelayed(10*1000,new Runnable() {
                            @Override
                            public void run() {
                                concertLoadingView.setCanPullDown(true);
                                concertLoadingView.showNetworkError();
                                concertLoadingView.setRetryButtonVisible(true);
                            }
                        });
                    } else {
                        reloadTab(STATE_RELOAD, 0);
                    }
                }
            });
        }
    }

    /**
     * Fired by a pull on either loading layout; reloads the current tab in STATE_PULL_REFRESH
     * mode. onLoadMore takes no action.
     */
    PullToRefreshLayout.OnRefreshListener loadingReloadListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            reloadTab(STATE_PULL_REFRESH, currentTab);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        }
    };

    /**
     * Fired by a pull on either web page layout; reloads the current tab in STATE_FIRST_LOAD mode.
     */
    PullToRefreshLayout.OnRefreshListener pullRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            reloadTab(STATE_FIRST_LOAD, currentTab);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        }
    };

    /**
     * 根据URL打开界面
     *
     * @param url
     */
    private void openUrl(String url) {
        // Links from both WebViews end here; the URL goes to
        // AdvertisementJumpUtil.enterRoomOrOpenBrowser together with the ERS_Normal enter-room
        // source value.
        AdvertisementJumpUtil.enterRoomOrOpenBrowser(url, 1, EnterRoomSource.ERS_Normal.swigValue());
    }

    /**
     * 取消超时任务
     * @param position
     */
    private void cancelTimeout(int position) {
        // The tasks are assigned when the fragment is constructed, so both null checks pass; any
        // other position removes nothing.
        if (position == 1) {
            if (ticketTimeoutTask != null) {
                UiHandler.getInstance().removeCallback(ticketTimeoutTask);
            }
        } else if (position == 0) {
            if (concertTimeoutTask != null) {
                UiHandler.getInstance().removeCallback(concertTimeoutTask);
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
            // Example: paused at time t and resumed at t + 301000 ms, the difference 301000
            // exceeds 300000, so the current tab reloads with the spinner; a shorter pause leaves
            // the page as it is.
            lastResumeTime = System.currentTimeMillis();
            //暂停超过了5分钟
            if (lastResumeTime - lastPauseTime > REFRESH_INTERVAL_MS) {
                reloadTab(STATE_RELOAD, currentTab);
            }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read by onPostResume to measure how long the fragment was paused.
        lastPauseTime = System.currentTimeMillis();
    }
   /**
    * 负责初始化状态
    */
    @Override
    public void onInitBack() {
        // Returns the tab strip and pager to position 0 and fully reloads the tab held in
        // currentTab.
        super.onInitBack();
        concertRefreshing = false;
        ticketcenter_viewpaper_tabs.setCurrentPosition(0);
        ticketcenter_viewPager.setCurrentItem(0);
        reloadTab(STATE_RELOAD,currentTab);
    }
    @Override
    protected void initDrawableItems() {

    }

    /**
     * 初始化两个WebView并配置属性
     */
    private void initWebViews() {

        // Both pull layouts come from the same layout resource, so the webview_discover lookup is
        // scoped to each layout to get two separate WebViews.
        ticketWebView = (DiscoverWebview) ticketPullLayout.findViewById(R.id.webview_discover);
        concertWebView = (DiscoverWebview) concertPullLayout.findViewById(R.id.webview_discover);
        onViewBound(ticketWebView);
        onViewBound(concertWebView);

        // No cache, so every reload fetches the page from the network; JavaScript is on, and wide
        // viewport with overview mode fits the page to the screen width.
        ticketWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        ticketWebView.getSettings().setJavaScriptEnabled(true);
        ticketWebView.getSettings().setUseWideViewPort(true);
        ticketWebView.getSettings().setLoadWithOverviewMode(true);

        concertWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        concertWebView.getSettings().setJavaScriptEnabled(true);
        concertWebView.getSettings().setUseWideViewPort(true);
        concertWebView.getSettings().setLoadWithOverviewMode(true);

    }

    /**
     * Styles the tab strip: tabs spread evenly, the indicator and selected text share one color
     * resource, and sizes are converted from dp to pixels.
     */
    private void initTabStyle(){

        /** tab配置*/
        ticketcenter_viewpaper_tabs.setIsInRankingListFragment(true);
        /**  设置tab均匀分布 */
        ticketcenter_viewpaper_tabs.setShouldExpand(true);
        /** 设置tab下划线颜色 */
        ticketcenter_viewpaper_tabs.setIndicatorColor(context.getResources().getColor(R.color.purple_text_week_star_gift_name));
        /** 设置tab下划线高度 */
        ticketcenter_viewpaper_tabs.setUnderlineHeight(DensityUtil.dpToPx(2.0F));
        /** 设置tab选中文字颜色 */
        ticketcenter_viewpaper_tabs.setselectedTabTextColor(context.getResources().getColor(R.color.purple_text_week_star_gift_name));
        /** 设置tab文字颜色 */
        ticketcenter_viewpaper_tabs.setTextColorResource(R.color.black_text_week_star_player_and_anchor_name);
        /** 设置tab文字大小 */
        ticketcenter_viewpaper_tabs.setTextSize(DensityUtil.dpToPx(14.0F));

    }

    /**
     * Required by PageScrollListener; scroll state and offsets need no handling here.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * 切换到第state个表格
     * @param state
     */
    @Override
    public void onPageSelected(int state) {
        // Stores the selected position, then scrolls to the top the web layout of each tab whose
        // load-failed flag is false.
        currentTab = state;
        if (!concertLoadFailed){
            concertPullLayout.resetViewToTop();
        }
        if (!ticketLoadFailed){
            ticketPullLayout.resetViewToTop();
        }
        // For the selected tab: if its load-failed or refreshing flag is set, it restamps this
        // tab's refresh time and reloads only when now minus the other tab's refresh time exceeds
        // 300000 ms; otherwise it reloads at once. Example: selecting tab 1 with ticketRefreshing
        // true and concertRefreshTime six minutes old gives 360000 > 300000, so it reloads.
        if (state == 1){
            //已加载过，超过5分钟才重新加载
            if (ticketLoadFailed || ticketRefreshing){
                ticketRefreshTime = System.currentTimeMillis();
                lastResumeTime = System.currentTimeMillis();
                if (lastResumeTime - concertRefreshTime > REFRESH_INTERVAL_MS){
                    reloadTab(STATE_RELOAD, currentTab);
                }
            }else{
                reloadTab(STATE_RELOAD, currentTab);
            }
        }else if(state == 0){
            //已加载过，超过5分钟才重新加载
            if (concertLoadFailed || concertRefreshing){
                concertRefreshTime = System.currentTimeMillis();
                lastResumeTime = System.currentTimeMillis();
                if (lastResumeTime - ticketRefreshTime > REFRESH_INTERVAL_MS){
                    reloadTab(STATE_RELOAD, currentTab);
                }
            }else{
                reloadTab(STATE_RELOAD, currentTab);
            }
        }
    }

    /**
     * 离开当前界面回收资源
     */
    @Override
    public void releaseSwitcherState() {
        // Destroys both WebViews when the fragment leaves.
        super.releaseSwitcherState();
        destroyWebView(concertWebView);
        destroyWebView(ticketWebView);
    }

    /**
     * 销毁当前页面
     */
    @Override
    public void onBackClick() {
        // Pops this fragment, then removes both pending timeout tasks so neither calls
        // handleLoadResult after leaving.
        getMainActivity().popFragment();

        //第一个是演唱会预售界面，第二个是我的门票界面
        cancelTimeout(0);
        cancelTimeout(1);
    }

    /**
     * Detaches the WebView from its parent before destroy, since WebView.destroy expects a view
     * already removed from the hierarchy; loading about:blank first replaces the current page.
     */
    protected void destroyWebView(WebView mWebView) {
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                if (parent instanceof ViewGroup)
                    ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.clearHistory();
            mWebView.destroyDrawingCache();
            mWebView.freeMemory();
            mWebView.loadUrl("about:blank");
            mWebView.destroy();
        }
    }
}
