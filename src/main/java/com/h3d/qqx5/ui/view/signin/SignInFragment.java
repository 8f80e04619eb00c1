/*
 * Shows the sign-in page: a grid of daily rewards fed by SignInPropAdapter and a strip of
 * accumulated-sign reward boxes, both filled by a SignInPresenter through the View2 callbacks.
 * initView builds the presenter, adapter and listeners, but the first refreshAll is sent only
 * after the entry animation ends; the loading view's retry button sends it again. Daily data
 * reaches the adapter through showDailyRewards, whose background sort ends in onSignDataLoaded
 * hiding the loader. The back-press handler is registered on init, back and forward;
 * releaseSwitcherState tears everything down and nulls the presenter.
 */
package com.h3d.qqx5.ui.view.signin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.ViewLayoutParams;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.signin.data.AccumulateRewardGroup;
import com.h3d.qqx5.model.signin.data.DailySigninReward;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.presenter.signin.SignInContract;
import com.h3d.qqx5.presenter.signin.SignInPresenter;
import com.h3d.qqx5.ui.control.GridViewWithHeaderAndFooter;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.signin.adapter.SignInPropAdapter;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * 签到界面
 */
public class SignInFragment extends BaseFragment implements SignInContract.View2,
        TitleBar.OnBackClickListener, AccumulateSignView.OnAccumulateRewardsClickedListener,
        SignInPropAdapter.OnSignDataLoadedListener {

    @FieldTag
    private TitleBar titlebar;
    @FieldTag
    private GridViewWithHeaderAndFooter daily_sign_grid_view;
    @FieldTag
    private AccumulateSignView asv_accumulate_sign_container;
    @FieldTag
    private AccumulateRewardInfoMaskView accumulate_reward_info_mask;

    private SignInPropAdapter dailySignAdapter;
    private HashMap<Integer, ArrayList<DailySigninReward>> signDataMap;
    private HashMap<Integer, AccumulateRewardGroup> rewardInfoMap;

    /**
     * Hash of the tag name. The adapter's imageDir is set to the same tag name, so day sign-in
     * requests and refreshes carry the same id. The reward claim in onRewardsClicked uses it too.
     */
    private long requestId = this.tagName.hashCode();
    private SignInContract.Presenter presenter;

    @FieldTag
    private LoadingView content_loading;

    private VideoRoomView videoModel;

    private View rootView;

    /**
     * Never assigned here, so the adapter starts with false until showDailyRewards passes the real
     * value.
     */
    private boolean signedToday;

    @Override
    protected void initView(View view) {
        initLoadingView();
        // initLoadingView leaves the loader hidden. It is shown here and stays up until
        // onSignDataLoaded reports data or an error switches it to the network-error state.
        content_loading.show();
        presenter = new SignInPresenter(getBaseApplication(), this);
        // Must run before the adapter is built: its constructor calls loadSignDays, which reads
        // the map's key set and would throw on null.
        initDataMaps();
        dailySignAdapter = new SignInPropAdapter(getBaseApplication(), signDataMap, signedToday, 0);
        dailySignAdapter.setListener(this);
        // Needs the adapter to exist, since the computed sizes are stored on it.
        computeItemSize();
        // The adapter hashes this string to get the sign-in request id, so it must equal tagName
        // for that id to match requestId.
        dailySignAdapter.setImageDir(this.tagName);
        dailySignAdapter.setPresenter(presenter);
        View head = View.inflate(getActivity(), R.layout.signin_head_view, null);

        head.setClickable(false);
        // 头部布局，不响应grid_view的点击
        daily_sign_grid_view.addHeaderView(head);

        daily_sign_grid_view.setAdapter(dailySignAdapter);
        daily_sign_grid_view.setIsFramSignInFragment(true);
        videoModel = getService(VideoRoomView.class);
        // The adapter selects the same tab index when a day cell is clicked.
        videoModel.selectTab(9);
        titlebar.setOnBackClickListener(this);
        asv_accumulate_sign_container.setOnAccumulateRewardsClickedListener(this);

        // 奖励信息弹出框 根据进度条左边距和礼物宽度定位
        accumulate_reward_info_mask
                .setOffset(asv_accumulate_sign_container.getSignProgressBarMarginLeft(),
                        asv_accumulate_sign_container.getRewardGiftItemWidth());
        // Clicks on the mask arrive in onViewClickHook, which hides it.
        accumulate_reward_info_mask.setOnClickListener(this);

        // Lets the reward mask take back presses first. The handler is registered again in
        // onInitBack and onInitGoForward, and removed in releaseSwitcherState.
        getMainActivity().registerBackPressListener(new AccumulateBackPressHandler());
    }

    // 按屏幕宽度计算每格的宽高
    private void computeItemSize() {
        // Four cells per row, three 12dp gaps and another 10dp. At density 3 on a 1080px-wide
        // screen: (1080 - 30 - 36*3) / 4 = 942 / 4 = 235 px per cell after integer division. The
        // image width is then 235 + 66 = 301 px.
        int w = (DensityUtil.screenWidth - DensityUtil.dpToPx(10.0F) - DensityUtil
                .dpToPx(12.0F) * 3) / 4;
        dailySignAdapter.setItemSize(w);
        dailySignAdapter.setImageWidth(w + DensityUtil.dpToPx(22.0F));
    }

    @Override
    public void onFragmentAnimEnd() {
        super.onFragmentAnimEnd();
        if (presenter != null) {
            // Requests wait until the entry animation is over. presenter is null once
            // releaseSwitcherState has run.
            presenter.refreshAll(requestId, false, false);
        }
    }

    private void initLoadingView() {
        content_loading.playLoadingAnimation();
        content_loading.hide();
        content_loading.setRetryButtonVisible(true);
        content_loading.setRetryButtonListener(new LoadingView.OnRetryListener() {

            @Override
            public void onRetryClick(LoadingView view) {
                // Restarts the spinner and re-sends the same refresh. This listener is removed in
                // releaseSwitcherState before the presenter is nulled.
                content_loading.playLoadingAnimation();
                presenter.refreshAll(requestId, false, false);
            }
        });
    }

    private void initDataMaps() {
        signDataMap = new HashMap<Integer, ArrayList<DailySigninReward>>();
        rewardInfoMap = new HashMap<Integer, AccumulateRewardGroup>();
    }

    @Override
    protected void initDrawableItems() {
        drawableItems = new ArrayList<ViewLayoutParams>();
        drawableItems.add(new ViewLayoutParams(R.id.back_icon, R.drawable.btn_fanhui,
                R.drawable.btn_fanhuianxia));

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = View.inflate(getActivity(), R.layout.signin, null);
        return rootView;
    }

    @Override
    public void showDailyRewards(HashMap<Integer, ArrayList<DailySigninReward>> signDataMap,
            boolean signedToday, int currentDay) {
        // The adapter's flags and map are set before loadSignDays, whose posted callback publishes
        // the sorted days and redraws using them.
        dailySignAdapter.setSignedToday(signedToday);
        dailySignAdapter.setCurrentDay(currentDay);
        dailySignAdapter.setSignDataMap(signDataMap);
        dailySignAdapter.loadSignDays();
        // 滚动到当前签到日所在的行
        if (currentDay >= 15) {
            // Scrolls only from day 15 on. currentDay 15 gives ceil(0/3)+1 = 1, so selection 4.
            // currentDay 20 gives ceil(5/3)+1 = 3, so selection 10. currentDay 22 gives
            // ceil(7/3)+1 = 4, so selection 13.
            int row = (int) Math.ceil((currentDay + 1 - 16.0) / 3) + 1;
            daily_sign_grid_view.setSelection(3 * row + 1);
        }
    }

    @Override
    public void showSignInError(MobileError error, boolean showToast) {
        // Only the no-network, network-error and timeout codes produce a toast. Whatever the code,
        // the loader then moves to its network-error state with the retry button.
        if (showToast) {
            if (error == MobileError.Mobile_Error_NoNetWork
                    || error == MobileError.Mobile_Error_NetWorkErr) {
                SystemNotifier.showNoNetworkToast(getBaseApplication());
            } else if (error == MobileError.Mobile_Error_Timeout) {
                SystemNotifier.showConnectFailedToast(getBaseApplication());
            }
        }

        content_loading.showNetworkError();
    }

    @Override
    public void onViewClickHook(View v) {
        switch (v.getId()) {
        case R.id.accumulate_reward_info_mask:
            // 奖励信息dialog
            accumulate_reward_info_mask.hide();
            break;
        default:
            break;
        }

    }

    @Override
    public void onSignDataLoaded(boolean isNotEmpty) {
        // An empty day list leaves the loader visible.
        if (isNotEmpty) {
            content_loading.hide();
        }
    }

    // 注销
    @Override
    public void releaseSwitcherState() {
        super.releaseSwitcherState();
        // After this the presenter is nulled, and the retry listener is cleared below as well.
        presenter.release();
        // Clears the adapter's map, positions and listener, so a sort still in flight is dropped
        // when it posts back.
        dailySignAdapter.reset();
        asv_accumulate_sign_container.reset();
        daily_sign_grid_view.clearHeaderFooter();
        signDataMap.clear();
        rewardInfoMap.clear();
        rootView.setOnTouchListener(null);
        content_loading.setRetryButtonListener(null);
        cachedView = null;

        getMainActivity().removeBackPressListener();
        presenter = null;
    }

    @Override
    public void showRefresh() {
        content_loading.hide();
    }

    @Override
    public void showAccumulateRewards(TreeMap<Integer, AccumulateRewardGroup> rewardMap,
            int drawablePropsCount, int frontDisplayItems, int behindDisplayItems) {
        asv_accumulate_sign_container.refreshRewards(rewardMap, drawablePropsCount,
                frontDisplayItems, behindDisplayItems);

    }

    @Override
    public boolean isAnimationEnabled() {
        return true;
    }

    @Override
    public void showAccumulateReward(AccumulateRewardGroup rewardGroup) {
        DialogManager.getInstance().showDialog(
                new ReceiveRewardsDialogContent(getActivity(), rewardGroup));

    }

    private class AccumulateBackPressHandler extends ViewContracts.ActionItem {

        @Override
        public boolean canActivate() {
            // Returning true consumes the back press, so with the reward mask open the first back
            // closes the mask instead of leaving the page.
            if (accumulate_reward_info_mask.isShowing()) {
                accumulate_reward_info_mask.hide();
                return true;
            }
            return false;
        }

        @Override
        public boolean isActionVisible() {
            return false;
        }

    }

    @Override
    public void onInitBack() {
        super.onInitBack();
        getMainActivity().registerBackPressListener(new AccumulateBackPressHandler());
    }

    @Override
    public void onInitGoForward() {
        super.onInitGoForward();
        getMainActivity().registerBackPressListener(new AccumulateBackPressHandler());
    }

    @Override
    public void onBackClick() {
        getMainActivity().popFragment();
    }

    @Override
    public void onRewardsClicked(int position, boolean canDraw, int style,
            AccumulateRewardGroup rewardGroup) {
        Logger2.debug(tagName, "onAccumulateRewardsClicked()" + "index" + position + "isGet"
                + canDraw + "rewardBox" + rewardGroup);

        // canDraw and style describe the box that was clicked. A claimable box sends a claim with
        // the tag-name id; any other box shows its contents in the mask, placed by the box
        // position.
        if (canDraw) {
            // 点击了能领取的宝箱 领取箱子内的道具
            presenter.getReward(style, tagName.hashCode());
        } else {
            // 显示奖励道具信息
            accumulate_reward_info_mask.show(position, rewardGroup);
        }
    }
}
