/*
 * Shows the task center as two swipeable pages, activity tasks and daily tasks, each holding a
 * pull-to-refresh list plus a loading layout for placeholder states. Every fetch goes through
 * requestTasks to the presenter, whether on entering, pulling down, retrying or after a reward is
 * taken. TaskListCallback hands a good reply to handleTaskInfo, which enables the title-bar
 * take-all button and rebinds both adapters; replies and network errors end in updateLoadState,
 * which finishes refreshing and picks list, placeholder or toast. Reward taking, per task or all
 * at once, returns through GiftTakeCallback, which shows the reward dialog and refetches.
 * currentTab, set on page change, limits the no-network and timeout toasts to the visible page.
 */
package com.h3d.qqx5.ui.view.person_center;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.reward.VideoActivityInfo;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.model.activity.event.GetActivityCenterInfosRes;
import com.h3d.qqx5.model.activity.event.TakeVideoActivityRewardsRes;
import com.h3d.qqx5.model.activity.type.VideoActivityCenterType;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.presenter.TaskCenterContract;
import com.h3d.qqx5.presenter.TaskCenterPresenter;
import com.h3d.qqx5.ui.guardgift.GiftPagerAdapter;
import com.h3d.qqx5.ui.guardgift.TaskListAdapter;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.PageScrollListener;
import com.h3d.qqx5.ui.control.PagerSlidingTabStrip;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.HViewPager;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshLayout;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshListView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * 任务中心
 */
public class TaskCenterFragment extends BaseFragment implements TaskCenterContract.View2,
        TitleBar.OnBackClickListener, TitleBar.OnMenuClickListener, PageScrollListener {

    /**
     * Fetch modes handed to requestTasks. Only MODE_RETRY changes behaviour there, by restarting
     * both loading animations; TaskListCallback carries the mode on to handleTaskInfo, where it is
     * only logged.
     */
    public static final int MODE_REFRESH = 1;
    public static final int MODE_RETRY = 2;
    public static final int MODE_ENTER = 3;


    /**
     * These FieldTag fields are never assigned in this class, yet they are used from initView on,
     * so they must already be set by then.
     */
    @FieldTag
    private PagerSlidingTabStrip psts_task_center_tabs;
    @FieldTag
    private HViewPager vp_task_center;
    @FieldTag
    private TakeTaskGiftView dialog_take_task_gift;
    /**
     * Tab captions in page order: index 0 matches TAB_ACTIVITY and index 1 TAB_DAILY, the same
     * order the two pages are added in initTaskLists.
     */
    private String[] tabTitles = new String[]{"活动任务", "每日任务"};

    private TextView menuText;

    /**
     * Page indexes, compared with currentTab and passed as the flag to bindTaskList.
     */
    private static final int TAB_ACTIVITY = 0;
    private static final int TAB_DAILY = 1;
    /**
     * 当前Tab
     */
    private int currentTab;

    /**
     * Created in onCreate and released in releaseSwitcherState; serves both the task list fetch
     * and the reward requests.
     */
    private TaskCenterContract.Presenter presenter;

    private View rootView;

    /**
     * Activity page views: the refresh layout holds the task list, and the loading layout holds
     * the LoadingView for the loading, error, maintenance and all-done states; updateLoadState
     * decides which of the two layouts is shown.
     */
    private PullToRefreshLayout activityRefreshLayout;
    private PullToRefreshListView activityListView;
    private PullToRefreshLayout activityLoadingLayout;
    private TaskListAdapter activityAdapter;
    private LoadingView activityLoadingView;

    /**
     * Daily page views, with the same roles as the activity ones above.
     */
    private PullToRefreshLayout dailyRefreshLayout;
    private PullToRefreshListView dailyListView;
    private PullToRefreshLayout dailyLoadingLayout;
    private TaskListAdapter dailyAdapter;
    private LoadingView dailyLoadingView;

    @FieldTag
    private TitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TaskCenterPresenter(context, this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_task_center, null);
        return rootView;
    }

    @Override
    protected void initView(View view) {

        // setupTitleBar assigns menuText, which setRewardButtonEnabled later reads when task data
        // arrives.
        setupTitleBar();

        // needInitWhenEnter is a BaseFragment flag; no fetch is made in initView, and the first
        // one is the MODE_ENTER request in onInitWhenEnterAnimEnd.
        needInitWhenEnter = true;
        // A new BackKeyHandler is registered here and again in onInitGoForward and onInitBack, so
        // the back key can close the reward dialog after each of these entry points.
        getMainActivity().registerBackPressListener(new BackKeyHandler());

        setupViews();
    }

    /**
     * 标题栏
     */
    private void setupTitleBar() {


        titleBar.showMenu();
        //设置标题栏监听
        titleBar.setOnBackClickListener(this);

        // 设置右侧菜单
        titleBar.setMenuText(this, "快速领取奖励", -1, DensityUtil.dpToPx(28f), DensityUtil.dpToPx(89f));

        //设置右侧菜单
        menuText = titleBar.getMenuTextView();

        menuText.setGravity(Gravity.CENTER);
        menuText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.48f);
        // The take-all menu starts disabled with the already-taken background. updateRewardState
        // enables it once a fetched task is completed, and setRewardButtonEnabled keeps the
        // enabled state and the background in step.
        menuText.setEnabled(false);

        menuText.setBackgroundResource(R.drawable.bg_task_center_has_taken);
    }

    private void setupViews() {

        //配置Tab
        setupTabs();
        //配置任务列表
        initTaskLists();
        //配置加载视图
        configureLoadingViews();
    }

    private void configureLoadingViews() {
        // Pull gestures on the loading views are off while loading. updateLoadState turns
        // pull-down back on when it shows an error, maintenance or all-done state, so the user can
        // pull to refetch.
        activityLoadingView.setCanPullDown(false);
        activityLoadingView.setCanPullUp(false);
        activityLoadingView.setRetryButtonListener(activityRetryListener);
        activityLoadingView.playLoadingAnimation();
        dailyLoadingView.setCanPullDown(false);
        dailyLoadingView.setCanPullUp(false);
        dailyLoadingView.setRetryButtonListener(dailyRetryListener);
        dailyLoadingView.playLoadingAnimation();
    }

    private void initTaskLists() {
        // 活动listview
        View view1 = View.inflate(context, R.layout.activity_and_daily_task_listview, null);
        // Both pages inflate the same layout, so each view is looked up in its own inflated page
        // and never in rootView, which keeps the two sets of identical ids apart.
        activityRefreshLayout = (PullToRefreshLayout) view1.findViewById(R.id.prv_task_refreshLayout);
        activityListView = (PullToRefreshListView) view1.findViewById(R.id.lv_task);
        // Only pull-down refresh is used; onLoadMore is empty in both refresh listeners.
        activityListView.setCanPullUp(false);
        //loadingLayout
        activityLoadingLayout = (PullToRefreshLayout) view1.findViewById(R.id.prv_loading_Layout);
        activityLoadingView = (LoadingView) view1.findViewById(R.id.mLoadingView);
        //adapter
        activityAdapter = new TaskListAdapter(context, activityListView, true, tagName);
        activityListView.setAdapter(activityAdapter);
        // 每日listview

        View view2 = View.inflate(context, R.layout.activity_and_daily_task_listview, null);
        dailyRefreshLayout = (PullToRefreshLayout) view2.findViewById(R.id.prv_task_refreshLayout);
        dailyListView = (PullToRefreshListView) view2.findViewById(R.id.lv_task);
        dailyListView.setCanPullUp(false);
        //loadingLayout
        dailyLoadingLayout = (PullToRefreshLayout) view2.findViewById(R.id.prv_loading_Layout);
        dailyLoadingView = (LoadingView) view2.findViewById(R.id.mLoadingView);
        //adapter
        dailyAdapter = new TaskListAdapter(context, dailyListView, false, tagName);
        dailyListView.setAdapter(dailyAdapter);

        //设置adapter
        ArrayList<View> lists = new ArrayList<View>();
        // The add order fixes the page indexes: view1 is page 0 (TAB_ACTIVITY) and view2 is page 1
        // (TAB_DAILY), matching tabTitles.
        lists.add(view1);
        lists.add(view2);
        GiftPagerAdapter adapter = new GiftPagerAdapter(lists, tabTitles);
        vp_task_center.setAdapter(adapter);
        psts_task_center_tabs.setCurrentPosition(0);
        // This fragment is passed in here, but its PageScrollListener callbacks are empty;
        // currentTab is tracked by the listener set in setupTabs instead.
        psts_task_center_tabs.setViewPager(vp_task_center, this);
        //取消平滑滚动
        vp_task_center.setSmoothScroll(false);

        //设置下拉刷新
        activityRefreshLayout.setOnRefreshListener(activityRefreshListener);
        // Each page's listener is set on both its list layout and its loading layout, so pulling
        // down works whichever one is visible; a pull on either page refetches both pages.
        activityLoadingLayout.setOnRefreshListener(activityRefreshListener);
        dailyRefreshLayout.setOnRefreshListener(dailyRefreshListener);
        dailyLoadingLayout.setOnRefreshListener(dailyRefreshListener);

        // 设置任务领取监听器
        activityAdapter.setOnTaskClickListener(new TaskListAdapter.OnTaskClickListener() {

            @Override
            public void onTakeGift(int position, VideoActivityInfo info) {

                // Taking a reward needs a completed task and is skipped while
                // ClickUtil.isRepeatClick() returns true. The request passes false with this task's id
                // and type, unlike the menu's take-all call (true, 0, 0).
                if (!ClickUtil.isRepeatClick() && info != null && info.isCompleted()) {

                    GiftTakeCallback callback = new GiftTakeCallback(context, true);

                    // The type is sent as the ordinal of VAC_NormalActivity. The reply goes to
                    // GiftTakeCallback, not to TaskListCallback.
                    presenter.loadTaskList(info.activityId, VideoActivityCenterType.VAC_NormalActivity.ordinal(),
                            false, callback, tagName.hashCode());

                }

            }
        });

        // 设置任务领取监听器
        dailyAdapter.setOnTaskClickListener(new TaskListAdapter.OnTaskClickListener() {

            @Override
            public void onTakeGift(int position, VideoActivityInfo info) {

                if (!ClickUtil.isRepeatClick() && info != null && info.isCompleted()) {

                    GiftTakeCallback callback = new GiftTakeCallback(context, true);

                    // Same request as the activity page, with the VAC_DailyActivity ordinal as the
                    // type.
                    presenter.loadTaskList(info.activityId, VideoActivityCenterType.VAC_DailyActivity.ordinal(), false,
                            callback, tagName.hashCode());

                }
            }
        });
    }

    /**
     * 配置Tab
     */
    private void setupTabs() {

        psts_task_center_tabs.setShouldExpand(true);
        psts_task_center_tabs.setAllCaps(false);
        psts_task_center_tabs.setIndicatorColor(context.getResources()
                .getColor(R.color.purple_text_week_star_gift_name));
        psts_task_center_tabs.setUnderlineHeight(DensityUtil.dpToPx(2f));
        psts_task_center_tabs.setselectedTabTextColor(context.getResources().getColor(
                R.color.purple_text_week_star_gift_name));
        psts_task_center_tabs.setTextColorResource(R.color.black_text_week_star_player_and_anchor_name);
        psts_task_center_tabs.setTextSize(DensityUtil.dpToPx(14f));
        psts_task_center_tabs.setTabPaddingLeftRight(24);
        // Keeps currentTab on the selected page; updateLoadState uses it to decide whether a
        // network toast belongs to the page in view.
        psts_task_center_tabs.setOnPageChangeListener(new HViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    protected void initDrawableItems() {

    }

    @Override
    public void onBackClick() {
        // 回到上一层
        getFragmentSwitcher().switchBack();
    }


    @Override
    public void onMenuClick() {

        // Same guard as the per-task take button, so the take-all request is skipped while
        // ClickUtil.isRepeatClick() returns true.
        if (!ClickUtil.isRepeatClick()) {
            // 一键领取
            GiftTakeCallback callback = new GiftTakeCallback(context, true);
            // Ids and type of 0 with true ask for all rewards at once; the reply goes through the
            // same GiftTakeCallback as single takes.
            presenter.loadTaskList(0, 0, true, callback, tagName.hashCode());
        }
    }

    @Override
    public void onInitWhenEnterAnimEnd() {
        // Runs the first fetch once the enter animation has ended; until then both pages show the
        // loading animation started in configureLoadingViews.
        super.onInitWhenEnterAnimEnd();

        // 请求任务数据
        requestTasks(MODE_ENTER);
    }


    /**
     * The retry button on either page refetches both pages, as the refresh listeners do.
     */
    LoadingView.OnRetryListener activityRetryListener = new LoadingView.OnRetryListener() {
        @Override
        public void onRetryClick(LoadingView view) {
            requestTasks(MODE_RETRY);
        }
    };
    LoadingView.OnRetryListener dailyRetryListener = new LoadingView.OnRetryListener() {
        @Override
        public void onRetryClick(LoadingView view) {
            requestTasks(MODE_RETRY);
        }
    };

    /**
     * Every fetch covers both pages at once, because one GetActivityCenterInfosRes carries both
     * lists.
     */
    private void requestTasks(int mode) {

        // A retry starts from a shown error or maintenance placeholder, so the loading animation
        // is replayed on both pages first; other modes leave the views as they are.
        if (mode == MODE_RETRY) {
            activityLoadingView.playLoadingAnimation();
            dailyLoadingView.playLoadingAnimation();
        }
        TaskListCallback taskListCallback = new TaskListCallback(context, true, mode);
        presenter.fetchTaskInfo(taskListCallback);
    }


    PullToRefreshLayout.OnRefreshListener activityRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout panel) {

            requestTasks(MODE_REFRESH);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout panel) {

        }
    };
    PullToRefreshLayout.OnRefreshListener dailyRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout panel) {

            requestTasks(MODE_REFRESH);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout panel) {

        }
    };

    /**
     * These PageScrollListener callbacks are left empty; page selection is handled in setupTabs.
     */
    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * Back-press action that lets the back key dismiss the reward dialog.
     */
    private class BackKeyHandler extends ViewContracts.ActionItem {
        @Override
        public boolean canActivate() {
            // Back is consumed only when AppConfig.loadingLock is false and the reward dialog
            // is showing. The dialog is then reset and true is returned; otherwise false leaves
            // normal back handling in place.
            if (!AppConfig.loadingLock) {

                // 隐藏领取奖励弹出层
                if (dialog_take_task_gift.isShowing()) {
                    dialog_take_task_gift.reset();
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isActionVisible() {
            return false;
        }
    }

    /**
     * Registers a fresh handler, as initView does, when this fragment is entered going forward.
     */
    @Override
    public void onInitGoForward() {
        super.onInitGoForward();

        // 启用新的返回按钮处理
        getMainActivity().registerBackPressListener(new BackKeyHandler());
    }

    @Override
    public void onInitBack() {
        super.onInitBack();

        // 启用新的返回按钮处理
        getMainActivity().registerBackPressListener(new BackKeyHandler());
    }

    @Override
    public void releaseSwitcherState() {
        super.releaseSwitcherState();

        // The presenter made in onCreate is released together with the switcher state.
        presenter.release();
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean isAnimationEnabled() {
        return true;
    }

    /**
     * Runs only for a reply with status 0. The button state is worked out from both lists before
     * either adapter is rebound.
     */
    private void handleTaskInfo(GetActivityCenterInfosRes info, int refreshMode) {

        Logger2.debug(tagName, info.toString() + ",refreshMode = " + refreshMode);

        ArrayList<VideoActivityInfo> lists = info.activityInfos;
        ArrayList<VideoActivityInfo> dailyLists = info.dailyActivityInfos;
        updateRewardState(lists, dailyLists);
        bindTaskList(lists, activityAdapter, TAB_ACTIVITY);
        bindTaskList(dailyLists, dailyAdapter, TAB_DAILY);

    }

    /**
     * 标题栏：是否可领取对应状态
     */
    private void updateRewardState(ArrayList<VideoActivityInfo> lists, ArrayList<VideoActivityInfo> dailyLists) {
        // Enabled if any task in either list is completed. Example: activity list [not done, not
        // done] and daily list [not done, done] leave false after the first loop and give true in
        // the second. Null or empty lists count as no completed tasks.
        boolean canEnable = false;
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).isCompleted()) {
                    canEnable = true;
                    break;
                }
            }
        }

        // The daily list is scanned only when no activity task was completed.
        if (!canEnable && dailyLists != null && dailyLists.size() > 0) {
            for (int i = 0; i < dailyLists.size(); i++) {
                if (dailyLists.get(i).isCompleted()) {
                    canEnable = true;
                    break;
                }
            }
        }
        setRewardButtonEnabled(canEnable);
    }

    /**
     * 设置奖励按钮可用性
     */
    private void setRewardButtonEnabled(boolean canEnable) {
        // The enabled state and the background change together, so the button never looks takeable
        // while it is disabled.
        menuText.setEnabled(canEnable);
        menuText.setBackgroundResource(
                canEnable ? R.drawable.selector_bg_take_task_gift : R.drawable.bg_task_center_has_taken);
    }

    private void bindTaskList(ArrayList<VideoActivityInfo> lists, TaskListAdapter activityAdapter, int flag) {
        // The adapter is cleared before either branch, so each fetch replaces the page's tasks
        // rather than adding to them. The empty branch is chosen when lists is null or empty and
        // the adapter reports no tasks; it passes state 9 or 10, which updateLoadState treats
        // alike as all-done, with isActivity choosing the message.
        activityAdapter.clear();
        if ((lists == null || lists.size() == 0) && activityAdapter.getTasks().size() == 0) {

            //没有任务时，显示对应项
            if (flag == TAB_ACTIVITY)
                updateLoadState(activityRefreshLayout, activityLoadingLayout, activityLoadingView,
                        MobileError.Mobile_Error_Success, 9, true);
            else
                updateLoadState(dailyRefreshLayout, dailyLoadingLayout, dailyLoadingView,
                        MobileError.Mobile_Error_Success, 10, false);
        } else {

            // With tasks present, state 0 hides the loading layout if it is up and shows the list.
            activityAdapter.addTasks(lists);
            if (flag == TAB_ACTIVITY)
                updateLoadState(activityRefreshLayout, activityLoadingLayout, activityLoadingView,
                        MobileError.Mobile_Error_Success, 0, true);
            else
                updateLoadState(dailyRefreshLayout, dailyLoadingLayout, dailyLoadingView,
                        MobileError.Mobile_Error_Success, 0, false);
        }

    }


    /**
     * Handles replies to reward requests, both single takes and take-all.
     */
    private class GiftTakeCallback extends NetworkErrorHandler<TakeVideoActivityRewardsRes> {

        public GiftTakeCallback(Context context, boolean isShowWaittingDialog) {
            super(context, isShowWaittingDialog);
        }

        @Override
        public void handleResult(TakeVideoActivityRewardsRes result) {
            if (result != null) {
                // Success, already-acquired and overdue each show the dialog with that result's
                // ordinal and then refetch both pages as MODE_REFRESH, so the task states and the
                // take-all button update; any other result leaves the screen unchanged.
                if (result.result == TakeVideoActivityRewardsRes.RewardResult.TVARR_Success.ordinal()) {
                    dialog_take_task_gift.showRewardState(result.rewards,
                            TakeVideoActivityRewardsRes.RewardResult.TVARR_Success.ordinal());
                    requestTasks(MODE_REFRESH);
                } else if (result.result == TakeVideoActivityRewardsRes.RewardResult.TVARR_Acquired.ordinal()) {
                    dialog_take_task_gift.showRewardState(result.rewards,
                            TakeVideoActivityRewardsRes.RewardResult.TVARR_Acquired.ordinal());
                    requestTasks(MODE_REFRESH);
                } else if (result.result == TakeVideoActivityRewardsRes.RewardResult.TVARR_OverDue.ordinal()) {
                    dialog_take_task_gift.showRewardState(result.rewards,
                            TakeVideoActivityRewardsRes.RewardResult.TVARR_OverDue.ordinal());
                    requestTasks(MODE_REFRESH);
                }
            }

        }

        @Override
        public void showNetworkError(MobileError mobileError) {
            super.showNetworkError(mobileError);

        }
    }

    private class TaskListCallback extends NetworkErrorHandler<GetActivityCenterInfosRes> {

        /**
         * Mode of the request that created this callback, passed on to handleTaskInfo.
         */
        private int refreshMode;

        public TaskListCallback(Context context, boolean isShowWaittingDialog, int mode) {
            super(context, isShowWaittingDialog);
            refreshMode = mode;
        }

        @Override
        public void handleResult(GetActivityCenterInfosRes info) {

            // Only status 0 is bound. Any other status leaves both lists as they were and ends
            // loading with the error state.
            if (info != null) {
                if (info.status == 0) {
                    handleTaskInfo(info, refreshMode);
                } else {
                    // Here the error status is shown as state 1: the network-error placeholder if
                    // a loading layout is up, otherwise a toast chosen by the error.
                    // Mobile_Error_Success matches neither toast, so in that case no toast
                    // appears.
                    updateLoadState(activityRefreshLayout, activityLoadingLayout, activityLoadingView,
                            MobileError.Mobile_Error_Success, 1, true);
                    updateLoadState(dailyRefreshLayout, dailyLoadingLayout, dailyLoadingView,
                            MobileError.Mobile_Error_Success, 1, false);
                }
            }

        }

        @Override
        public void showNetworkError(MobileError mobileError) {
            // No-network, network-error and timeout show state 1 on the tabs. Other errors show
            // state 2. The base showNetworkError is not called here.
            if (mobileError == MobileError.Mobile_Error_NoNetWork || mobileError == MobileError.Mobile_Error_NetWorkErr
                    || mobileError == MobileError.Mobile_Error_Timeout) {
                // Example: a timeout while the activity list is showing and the activity tab is
                // selected gives state 1 with the loading layout hidden and currentTab equal to
                // TAB_ACTIVITY, so the connect-failed toast shows once; the daily call matches no
                // tab and stays silent.
                updateLoadState(activityRefreshLayout, activityLoadingLayout, activityLoadingView, mobileError,
                        1, true);
                updateLoadState(dailyRefreshLayout, dailyLoadingLayout, dailyLoadingView, mobileError,
                        1, false);
            } else {
                // State 2 shows the maintenance placeholder on a page that is still in its loading
                // layout; on a page showing its list it shows the connect-failed-retry toast
                // instead.
                updateLoadState(activityRefreshLayout, activityLoadingLayout, activityLoadingView, mobileError,
                        2, true);
                updateLoadState(dailyRefreshLayout, dailyLoadingLayout, dailyLoadingView, mobileError,
                        2, false);
            }
        }
    }


    /**
     * state：0 有数据，1 网络错误，2 维护中，其他值显示任务完成提示
     */
    private void updateLoadState(PullToRefreshLayout nomarlLayout, PullToRefreshLayout loadingLayout,
                                 LoadingView loadingView, MobileError error, int state, boolean isActivity) {

        // Both pull indicators are finished first, whatever the state, so a pending pull-down
        // always stops.
        if (nomarlLayout != null)
            nomarlLayout.refreshFinish(0);
        if (loadingLayout != null)
            loadingLayout.refreshFinish(0);
        // The loading layout's visibility tells whether the page shows a placeholder (visible) or
        // its list (gone); each branch uses it to choose between changing the placeholder and
        // showing a toast.
        if (state == 0) {
            if (loadingLayout.getVisibility() == View.VISIBLE) {

                loadingView.refreshPrompt();
                loadingLayout.setVisibility(View.GONE);
                nomarlLayout.setVisibility(View.VISIBLE);
            }

        } else if (state == 1) {

            // Pull-down is turned back on for the placeholder, so the user can refetch by pulling
            // as well as with the retry button.
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                loadingView.showNetworkError();
                loadingView.setCanPullDown(true);
            } else if (currentTab == (isActivity == false ? TAB_DAILY : TAB_ACTIVITY)) {
                if (error == MobileError.Mobile_Error_NoNetWork || error == MobileError.Mobile_Error_NetWorkErr)
                    SystemNotifier.showNoNetworkToast(context);
                else if (error == MobileError.Mobile_Error_Timeout)
                    SystemNotifier.showConnectFailedToast(context);
            }

        } else if (state == 2) {

            if (loadingLayout.getVisibility() == View.VISIBLE) {
                loadingView.showRepairing();
                loadingView.setCanPullDown(true);
            } else {
                SystemNotifier.showConnectFailedRetryToast(context);
            }

        } else {
            // Any state other than 0, 1 or 2, such as the 9 and 10 from bindTaskList, shows the
            // all-done placeholder; isActivity picks that page's message, and the list is hidden.
            if (loadingLayout != null) {
                loadingView.showTaskComplete(isActivity);
                loadingView.setCanPullDown(true);
                loadingLayout.setVisibility(View.VISIBLE);
                nomarlLayout.setVisibility(View.GONE);
            }
        }

    }

}
