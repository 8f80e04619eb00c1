/*
 * Drives the "my level" screen, which shows the player's own level bar, a wealth bar and a list of
 * anchors, with data supplied by a MyLevelPresenter through the MyLevelContract.View2 callbacks.
 * initView shows the loading view and creates the presenter, but the first load only starts in
 * onFragmentAnimEnd, and a retry tap reloads the same way. showLevel fills both bars and rebuilds
 * the anchor rows. Tapping a row hands that anchor's id to the presenter, and the card data shown
 * through showAnchorInfo appears in an AnchorCardView over the main layout. A back-press handler
 * registered on each entry path closes that card before the screen itself.
 */
package com.h3d.qqx5.ui.view.mylevel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.model.personcenter.event.VideoRoomPlayerInfo;
import com.h3d.qqx5.presenter.level.MyLevelContract;
import com.h3d.qqx5.presenter.level.MyLevelPresenter;
import com.h3d.qqx5.ui.StrokeTextViewHelper;
import com.h3d.qqx5.ui.anchor.MyLevelHelpDialog;
import com.h3d.qqx5.ui.control.HRelativeLayout;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.mylevel.adapter.MyLevelAdapter;
import com.h3d.qqx5.ui.view.rank.AnchorCardView;
import com.h3d.qqx5.ui.view.video.player.PlayerBaseCardView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.List;

/**
 * "我的等级"界面
 */
public class MyLevelFragment extends BaseFragment implements MyLevelContract.View2,
        TitleBar.OnBackClickListener, TitleBar.OnMenuClickListener {

    /**
     * rootview
     */
    private View layoutView;

    private Dialog helpDialog;
    private PlayerBaseCardView videoPlayer;
    /**
     * opened and fullscreen are passed unchanged to the anchor card as its ticket state each time
     * it is shown.
     */
    private boolean opened;
    private boolean fullscreen;
    @FieldTag
    private HRelativeLayout rl_mylevel_main;
    @FieldTag
    private LoadingView content_loading;
    @FieldTag private StrokeTextView stv_mylevel_icon;
    @FieldTag private TextView tv_mylevel_text;
    @FieldTag private ProgressBar pb_mylevel_progress;
    @FieldTag private TextView tv_mylevel_exp;
    @FieldTag private TextView tv_mylevel_up;

    @FieldTag private StrokeTextView st_wealth_icon;
    @FieldTag private TextView tv_wealth_text;
    @FieldTag private ProgressBar pb_wealth_progress;
    @FieldTag private TextView tv_wealth_exp;
    @FieldTag private TextView tv_wealth_up;

    @FieldTag private LinearLayout ll_protoct;
    @FieldTag private LinearLayout ll_protoct_list;
    @FieldTag private LinearLayout ll_protoct_empty;

    private boolean paused;
    @FieldTag private RelativeLayout rl_test;

    private MyLevelContract.Presenter presenter;
    @FieldMarker
    private TitleBar titlebar;
    /**
     * The list behind the rows on screen; the adapter sorts this same list in place, so index i
     * here is the anchor in row i.
     */
    private List<VideoRoomPlayerInfo> anchors;

    /**
     * Created on the first tap and reused afterwards; the back handler and onBackClick check it
     * for null before use.
     */
    private AnchorCardView anchorCardView;

    public MyLevelFragment() {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        layoutView = View.inflate(getBaseApplication(), R.layout.fragment_mylevel, null);
        return layoutView;
    }

    @Override
    protected void initView(View view) {
        // The loading view is primed and hidden first, then shown at once so the screen shows
        // progress until the presenter reports.
        initLoadingView();
        content_loading.show();
        presenter = new MyLevelPresenter(context, this);
        titlebar.showMenu();
        titlebar.setOnBackClickListener(this);
        // The menu slot shows a 17dp square help icon, and a tap on it reaches onMenuClick.
        titlebar.setMenu(this, R.drawable.btn_mylevel_help, DensityUtil.dpToPx(17), DensityUtil.dpToPx(17));
        // Registers back handling so a hardware back first closes an open anchor card; see
        // MyLevelBackHandler.
        getMainActivity().registerBackPressListener(new MyLevelBackHandler());
    }

    @Override
    public void onFragmentAnimEnd() {
        super.onFragmentAnimEnd();
        // Data is requested only after the enter animation ends; the null check covers a call
        // before initView has created the presenter.
        if (presenter != null) presenter.loadLevelData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInitBack() {
        super.onInitBack();
        // Re-registers the back handler on this path as well, as initView does on first show.
        getMainActivity().registerBackPressListener(new MyLevelBackHandler());
    }

    @Override
    protected void initDrawableItems() {
    }

    /**
     * Back-press hook: canActivate returns true when it has consumed back itself, keeping the
     * screen open, and false to let normal back handling proceed.
     */
    private class MyLevelBackHandler extends ViewContracts.ActionItem {

        @Override
        public boolean canActivate() {
            // A visible card is faded out first; otherwise, when a card exists and the presenter
            // reports a privilege, the card's report view is dismissed instead.
            if (anchorCardView != null && anchorCardView.getIsViewVisible()) {
                anchorCardView.fadeOut((AnchorCardView.DismissCallback) null);
                return true;
            } else if (anchorCardView != null && presenter.hasPrivilege()) {
                anchorCardView.dismissReport();
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean isActionVisible() {
            // Never shown as an action; it only intercepts back.
            return false;
        }
    }

    private long lastBackTime = 0;

    /**
     * 初始化加载控件及重试按钮
     */
    private void initLoadingView() {
        // Starting the animation and then hiding the view leaves it ready but invisible, with the
        // retry button enabled for later error states.
        content_loading.playLoadingAnimation();
        content_loading.hide();
        content_loading.setRetryButtonVisible(true);
        content_loading.setRetryButtonListener(new LoadingView.OnRetryListener() {

            @Override
            public void onRetryClick(LoadingView loadingview) {
                // A retry restarts the animation and repeats the same load that onFragmentAnimEnd
                // triggers.
                content_loading.playLoadingAnimation();
                presenter.loadLevelData();
            }
        });
    }

    @Override
    public void showError() {
        content_loading.showNetworkError();
    }

    @Override
    public void showEmpty() {
        // An empty result is shown with the repairing state rather than a blank screen.
        content_loading.showRepairing();
    }

    @Override
    public void showLevel(long playerId, int myLevel, int expWealth, int expWealthUp, int level, long exp, long expUp, List<VideoRoomPlayerInfo> anchors) {
        content_loading.hide();
        refreshMyLevel(myLevel, expWealth, expWealthUp);
        // Note the argument order: expUp becomes the wealth bar's maximum and exp its progress.
        refreshWealth(level, expUp, exp);
        showAnchors(anchors);
    }

    /**
     * Rows are built only for a non-empty list; null or empty swaps in the placeholder and leaves
     * the previous anchors field as it was.
     */
    private void showAnchors(List<VideoRoomPlayerInfo> anchors) {
        if (anchors != null && anchors.size() != 0) {
            ll_protoct_empty.setVisibility(View.GONE);
            ll_protoct_list.setVisibility(View.VISIBLE);
            this.anchors = anchors;
            // The adapter sorts this same list in place, so storing the reference first still
            // matches row indexes afterwards.
            MyLevelAdapter adapter = new MyLevelAdapter(context, anchors, presenter);
            adapter.setTagName(tagName);
            fillAnchorList(ll_protoct_list, adapter);
        } else {
            ll_protoct_empty.setVisibility(View.VISIBLE);
            ll_protoct_list.setVisibility(View.GONE);
        }
    }

    /**
     * Builds every row at once into a plain LinearLayout; the old views are cleared first so a
     * reload does not append duplicate rows.
     */
    private void fillAnchorList(LinearLayout ll_container, MyLevelAdapter adapter) {
        ll_container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getItemView(i, null, null);
            ll_container.addView(v);
            v.setBackgroundResource(R.drawable.ranking_list_item_select_bg_for_view);
            // The index stored here is read back by onAnchorClicked to find the tapped anchor in
            // the anchors field.
            v.setTag(R.id.tag_click_index, i);
            // Clicks go to the fragment itself and are routed on by id in onViewClickHook.
            v.setOnClickListener(this);
        }
    }

    /**
     * myLevel is the wealth level, expWealth the bar maximum and expWealthUp the progress; for
     * example 400 and 150 give a bar at 150/400 with the texts 150 and 400.
     */
    private void refreshWealth(int myLevel, long expWealth, long expWealthUp) {
        StrokeTextViewHelper.setRankIcon(context, st_wealth_icon, myLevel);
        // Both long values are narrowed to int because ProgressBar takes int bounds.
        pb_wealth_progress.setMax((int) (expWealth));
        pb_wealth_progress.setProgress((int) (expWealthUp));
        tv_wealth_exp.setText(expWealthUp + "");
        tv_wealth_up.setText(expWealth + "");
        // The top wealth level is the last index of AppConfig.wealthIconIds with a zero maximum;
        // the numbers are hidden, the label reads MAX and the bar is forced full at 1000/1000.
        if (expWealth == 0 && myLevel == AppConfig.wealthIconIds.length - 1) {
            tv_wealth_text.setText("MAX");
            tv_wealth_exp.setVisibility(View.GONE);
            tv_wealth_up.setVisibility(View.GONE);
            pb_wealth_progress.setMax(1000);
            pb_wealth_progress.setProgress(1000);
        }
    }

    /**
     * Here expWealthUp is the maximum and expWealth the progress; for example 30 and 100 give a
     * bar at 30/100 with the texts 30 and 100.
     */
    private void refreshMyLevel(int myLevel, int expWealth, int expWealthUp) {
        StrokeTextViewHelper.setPlayerLevelTextSized(context, stv_mylevel_icon, myLevel, 9);
        pb_mylevel_progress.setMax(expWealthUp);
        pb_mylevel_progress.setProgress(expWealth);
        tv_mylevel_exp.setText(expWealth + "");
        tv_mylevel_up.setText(expWealthUp + "");
        // Level 80 with a zero threshold is treated as the cap and shown as a full MAX bar, as in
        // the wealth case.
        if (expWealthUp == 0 && myLevel == 80) {
            tv_mylevel_exp.setVisibility(View.GONE);
            tv_mylevel_up.setVisibility(View.GONE);
            tv_mylevel_text.setText("MAX");
            pb_mylevel_progress.setMax(1000);
            pb_mylevel_progress.setProgress(1000);
        }
    }

    @Override
    public void onViewClickHook(View v) {
        super.onViewClickHook(v);
        // Only anchor rows are handled here; other ids fall through after the base-class hook has
        // run.
        switch (v.getId()) {
            case R.id.ll_anchorcard_item_container:
                onAnchorClicked(v);
                break;
            default:
                break;
        }
    }

    private void showHelpDialog() {
        // The dialog opens only when the presenter returns at least one help item; otherwise the
        // failure is logged under tagName.
        List<LevelHelpItem> levelItems = presenter.getLevelItems(context);
        if (levelItems != null && levelItems.size() > 0) {
            DialogManager.getInstance().showDialog(new MyLevelHelpDialog(getActivity(), levelItems));
        } else {
            Logger2.error(tagName, "读取我的等级帮助文本失败");
        }
    }

    private void onAnchorClicked(View v) {
        // Relies on the tag set in fillAnchorList; the index maps into anchors, which keeps the
        // same sorted order as the rows.
        int index = (Integer) v.getTag(R.id.tag_click_index);
        Long anchorId = anchors.get(index).playerId;
        requestAnchorCard(anchorId, v);
    }

    // 请求主持人名片信息
    private void requestAnchorCard(Long anchorId, View v) {
        presenter.loadAnchorInfo(anchorId, v);
    }

    @Override
    public void showAnchorInfo(AnchorCard anchor) {
        showAnchorCard(anchor);
    }

    private void showAnchorCard(AnchorCard anchor) {
        if (anchorCardView == null)
            anchorCardView = new AnchorCardView(context, null, rl_mylevel_main, this, true, tagName);
        // A card still attached from an earlier tap is detached first, since Android throws when
        // adding a view that already has a parent.
        if (anchorCardView != null && anchorCardView.getParent() != null) rl_mylevel_main.removeView(anchorCardView);
        anchorCardView.getGreyViewBg().setVisibility(View.VISIBLE);
        anchorCardView.setMainActivity(getMainActivity());
        anchorCardView.setTicketState(opened, fullscreen);
        rl_mylevel_main.addView(anchorCardView);
        anchorCardView.setCardVisibility(View.VISIBLE);
        anchorCardView.setAnchorCardInfo(anchor);// 显示信息
        // Hiding before fadeIn makes each display animate from invisible, even when the card was
        // already showing.
        anchorCardView.hide();
        anchorCardView.fadeIn();
    }

    @Override
    public void onInitGoForward() {
        super.onInitGoForward();
        getMainActivity().registerBackPressListener(new MyLevelBackHandler());
    }

    @Override
    public void showLoading() {
        content_loading.playLoadingAnimation();
        content_loading.show();
    }

    @Override
    public void releaseSwitcherState() {
        super.releaseSwitcherState();
        // The presenter is released together with the base-class state.
        presenter.release();
    }

    @Override
    public void onBackClick() {
        // Any open overlay is closed before the fragment is popped.
        if (helpDialog != null && helpDialog.isShowing()) helpDialog.dismiss();
        if (anchorCardView != null  && anchorCardView.getIsViewVisible()) {
            anchorCardView.fadeOut((AnchorCardView.DismissCallback) null);
        }
        getMainActivity().popFragment();
    }

    @Override
    public void onMenuClick() {
        showHelpDialog();
    }
}
