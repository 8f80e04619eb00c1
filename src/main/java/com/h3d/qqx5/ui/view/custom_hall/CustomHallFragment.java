/*
 * Runs a customer-service hall screen: a swipeable pager with a tab strip holds a question-inquiry
 * page and a room-list page, and a number-getter panel lies over them. The listener fields turn
 * user actions in the child views into calls on the presenter built in onCreate. The presenter
 * answers through the HallView methods, which hand data or error types back to the matching child
 * view. currentPage is set by the page listener and read on leave and return, so only the page in
 * view saves its time cache or reloads.
 */
package com.h3d.qqx5.ui.view.custom_hall;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceHallInfoRes;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceRoomListRes;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceZoneTicketInfoRes;
import com.h3d.qqx5.presenter.customhall.CustomHallPresenterImpl;
import com.h3d.qqx5.presenter.customhall.HallContract;
import com.h3d.qqx5.ui.adapter.pager.ViewPagerAdapter;
import com.h3d.qqx5.ui.control.PageScrollListener;
import com.h3d.qqx5.ui.control.PagerSlidingTabStrip;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.HViewPager;
import com.h3d.qqx5.ui.view.setting.WebViewFragment;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class CustomHallFragment extends BaseFragment implements HallContract.HallView,
        TitleBar.OnBackClickListener, TitleBar.OnMenuClickListener{
    
    
    /**
     * Built in onCreate with this fragment as its view, before any view exists, and released in
     * releaseSwitcherState; every listener below calls it without a null check.
     */
    private HallContract.HallPresenter presenter;
    
    @FieldTag
    private PagerSlidingTabStrip psts_custom_hall_viewpaper_tabs;
    
    @FieldTag
    private HViewPager vp_custom_hall_pager_content;
    
    @FieldMarker
    private TitleBar tb_custom_hall_title;
    
    @FieldTag
    private CustomHallNumberGetterView qingv_number_getter;
    
    /**
     * Root of the inflated layout; loadingView is looked up inside it, so createView must run
     * before initLoadingView hands loadingView to DialogManager.
     */
    private View layoutView;
    
    private View loadingView;
    
    private ViewPagerAdapter pagerAdapter;
    
    private final String helpPageUrl = "file:///android_asset/customer_hall_help_page.html";
    
    private final String helpPageTitle = "客服系统指南";
    
    /**
     * Index 0 is the inquiry page and index 1 the room list; this order must match the order pages
     * are added to pageViews and the positions tested in onPageSelected and onExitHook.
     */
    private String[] tabTitles = {"问题咨询", "房间列表"};
    
    private ArrayList<View> pageViews;
    
    private CustomHallQuestionInquiryView questionInquiryView = null;
    
    private CustomHallRoomListView roomListView = null;
    
    /**
     * Starts at 0, the first tab, and is updated only in onPageSelected; onExitHook treats -1 the
     * same as 0.
     */
    private int currentPage = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CustomHallPresenterImpl(context, this);
    }
    
    
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        layoutView = inflater.inflate(R.layout.fragment_custom_hall_layout, parent, false);
        loadingView = layoutView.findViewById(R.id.rl_all_loading);
        ProgressBar pb = (ProgressBar) loadingView.findViewById(R.id.rl_all_loading_progress);
        // Only API levels above 22 get the replacement spinner drawable; on 22 and below the
        // layout's own drawable stays.
        if(Build.VERSION.SDK_INT > 22){
            pb.setIndeterminateDrawable(context.getApplicationContext().getResources().getDrawable(R.drawable.progress_circle_loading_high));
        }
        return layoutView;
    }
    
    /**
     * Registers this screen's spinner with the shared DialogManager, then cancels any loading in
     * progress so the screen opens with the spinner hidden; it runs both when returning and when
     * entering forward.
     */
    private void initLoadingView(){
        Logger2.debug(tagName, "initLoadingView");
        DialogManager.getInstance().setLoadingView(loadingView);
        DialogManager.getInstance().cancelLoading();
    }
    
    @Override
    protected void initView(View rootView) {
        setUpViews();
    }
    
    @Override
    public void onInitBack() {
        super.onInitBack();
        initLoadingView();
        
        // A new back handler is registered on every return as well as on forward entry, so the
        // panel check below runs for each back press.
        getMainActivity().registerBackPressListener(new CustomHallBackHandler());
    }
    
    @Override
    public void onInitGoForward() {
        super.onInitGoForward();
        initLoadingView();
        getMainActivity().registerBackPressListener(new CustomHallBackHandler());
    }
    
    private void setUpViews() {
        tb_custom_hall_title.showMenu();
        tb_custom_hall_title.setOnBackClickListener(this);
        // The help icon is drawn 17dp square, converted to pixels for the current density.
        tb_custom_hall_title.setMenu(this, R.drawable.btn_mylevel_help, DensityUtil.dpToPx(17.0F), DensityUtil.dpToPx(17.0F));
        initViewPagerAndTabs();
        qingv_number_getter.setQuestionInquiryNumberGetterListener(numberGetterListener);
    }
 
    private void initQuestionInquiryData() {
        Logger2.info(tagName, "(initQuestionInquiryData) ");
        presenter.loadQuestionInquiryData();
    }
    
    private void initRoomListData() {
        Logger2.info(tagName, "(initRoomListData) ");
        presenter.loadRoomListData();
    }
    
    /**
     * Both child views must exist before they are added to pageViews. The adapter and tab strip
     * are bound while the list is still empty, so updateTabs and notifyDataSetChanged must follow
     * the adds for both to show the two pages.
     */
    private void initViewPagerAndTabs() {
        Logger2.debug(tagName, "(initViewPageTabsAndTabs) ");
        initQuestionInquiryView();
        initRoomListView();
        psts_custom_hall_viewpaper_tabs.setShouldExpand(true);
        psts_custom_hall_viewpaper_tabs.setIsInRankingListFragment(true);
        
        psts_custom_hall_viewpaper_tabs.setIndicatorColor(context.getResources().getColor(
                R.color.purple_text_week_star_gift_name)); // 设置栏目下方变色部分的颜色
        psts_custom_hall_viewpaper_tabs.setUnderlineHeight(DensityUtil.dpToPx(2.0F));
        psts_custom_hall_viewpaper_tabs.setselectedTabTextColor(context.getResources().getColor(
                R.color.purple_text_week_star_gift_name));
        psts_custom_hall_viewpaper_tabs.setTextColorResource(R.color.black_text_week_star_player_and_anchor_name); // 设置文字颜色
        psts_custom_hall_viewpaper_tabs.setTextSize(DensityUtil.dpToPx(14.0F)); // 设置文字大小
        psts_custom_hall_viewpaper_tabs.setCurrentPosition(0);
        pageViews = new ArrayList<View>();

        pagerAdapter = new ViewPagerAdapter(pageViews, tabTitles);
        vp_custom_hall_pager_content.setAdapter(pagerAdapter);
        psts_custom_hall_viewpaper_tabs.setViewPager(vp_custom_hall_pager_content, pageChangeListener);

        pageViews.add(questionInquiryView);
        pageViews.add(roomListView);
        psts_custom_hall_viewpaper_tabs.updateTabs();
        pagerAdapter.notifyDataSetChanged();
    }
    
    private void initQuestionInquiryView() {
        questionInquiryView = new CustomHallQuestionInquiryView(context);
        questionInquiryView.setQuestionInquiryListener(questionInquiryListener);
    }
    
    private void initRoomListView() {
        roomListView = new CustomHallRoomListView(context);
        roomListView.setRoomListListener(roomListListener);
    }
    
    @Override
    protected void initDrawableItems() {
        Logger2.debug(tagName, "(initViewDrawableValues) ");
    }
    
    /**
     * A reload request goes straight to the presenter. A number-getter click opens the panel at
     * once with the zone's id and name, then asks for that zone's ticket info, which arrives later
     * in showNumberGetterInfo.
     */
    CustomHallQuestionInquiryView.QuestionInquiryListener questionInquiryListener = new CustomHallQuestionInquiryView.QuestionInquiryListener(){

        @Override
        public void onReloadRequested() {
            Logger2.info(tagName, "(onRefesh) mQuestionInquiryListener");
            initQuestionInquiryData();
        }

        @Override
        public void onNumberGetterClicked(int zoneId, String zoneName) {
            Logger2.info(tagName, "(getNumberByRoomId) zoneId:" + zoneId + "_zoneName:" + zoneName);
            qingv_number_getter.showView(zoneId, zoneName);
            presenter.loadNumberGetterInfo(zoneId);
        }
        
    };
    
    CustomHallRoomListView.RoomListListener roomListListener = new CustomHallRoomListView.RoomListListener(){

        @Override
        public void onRefreshRequested() {
            Logger2.info(tagName, "(onRefesh) mRoomListListener");
            initRoomListData();
        }
        
    };
    
    /**
     * Passes the chosen zone and room type to the presenter; success comes back through
     * onNumberTaken, which closes the panel.
     */
    CustomHallNumberGetterView.NumberGetterListener numberGetterListener = new CustomHallNumberGetterView.NumberGetterListener(){

        @Override
        public void onSelect(int zoneId, String zoneName, int roomType) {
            Logger2.info(tagName, "(getNumber) zongId:" + zoneId + "_zoneName:" + zoneName + "_roomType:" + roomType);
            presenter.getNumber(zoneId, zoneName, roomType);
        }
        
    };
    
    /**
     * The URL, title and flag are put on UISwitcher before switchTo, so the help page is opened
     * with them.
     */
    @Override
    public void onMenuClick() {
        Logger2.debug(tagName, "(onMenuClick) ");
        UISwitcher.getInstance().putArg("LoadInAppWebViewFragment_URL", helpPageUrl);
        UISwitcher.getInstance().putArg("LoadInAppWebViewFragment_TITLE", helpPageTitle);
        UISwitcher.getInstance().putArg("isXFractionable", true);
        UISwitcher.getInstance().switchTo(WebViewFragment.class);
    }
    
    @Override
    public void onBackClick() {
        Logger2.debug(tagName, "(onBackclick) ");
        getMainActivity().popFragment();
    }
    
    /**
     * Only the inquiry page keeps a time cache; leaving while the room list is in view saves
     * nothing.
     */
    @Override
    public void onLeaveUI2() {
        super.onLeaveUI2();
        if(currentPage == 0 && questionInquiryView != null){
            questionInquiryView.saveTimeCache();
        }
    }
    
    /**
     * Releases the presenter and detaches this screen's spinner from DialogManager, pairing with
     * onCreate and initLoadingView.
     */
    @Override
    public void releaseSwitcherState() {
        super.releaseSwitcherState();
        presenter.release();
        DialogManager.getInstance().clearLoadingView();
    }
    
    /**
     * On return, only the page last in view is asked to reload if needed; the other page waits
     * until it is selected again.
     */
    @Override
    public void onExitHook() {
        super.onExitHook();
        Logger2.info(tagName, "(onExeBackFragmentAnimEndWhenBack) ");
        if(currentPage == -1 || currentPage == 0){
            if(questionInquiryView != null){
                questionInquiryView.refreshIfIsNeedReload();
            }
        }
        else if (currentPage == 1) {
            if(roomListView != null){
                Logger2.info(tagName, "(onExeBackFragmentAnimEndWhenBack) refreshRoomListView");
                roomListView.refreshIfIsNeedReload();
            }
        }
    }
    
    @Override
    public void showQuestionInquiry(CEventGetServiceHallInfoRes hallInfo) {
        Logger2.info(tagName, "(onNotifyQuestionInquiryDatasSuccess) onNotifyQuestionInquiryDatasSuccess:" + hallInfo);
        if(questionInquiryView != null){
            questionInquiryView.setDatas(hallInfo);
            questionInquiryView.notifyDataChanged();
        }
    }

    @Override
    public void onQuestionInquiryFailed(int errorType) {
        Logger2.info(tagName, "(onNotifyQuestionInquiryDatasFailed) errorType:" + errorType);
        if(questionInquiryView != null){
            questionInquiryView.refreshFailed(errorType);
        }
    }
    
    @Override
    public void showRoomList(CEventGetServiceRoomListRes roomListRes) {
        Logger2.info(tagName, "(onNotifyRoomListDatasSuccess) cEventGetRoomListDataRes:" + roomListRes);
        if(roomListView != null){
            roomListView.setDatas(roomListRes);
            roomListView.notifyDataChanged();
            roomListView.completeRefresh();
        }
    }
    
    /**
     * completeRefresh is called after both success and failure, so a room-list refresh ends in
     * either outcome.
     */
    @Override
    public void onRoomListFailed(int errorType) {
        Logger2.info(tagName, "(onNotifyRoomListDatasFailed) errorType:" + errorType);
        if(roomListView != null){
            roomListView.refreshFailed(errorType);
            roomListView.completeRefresh();
        }
    }
    
    @Override
    public void showNumberGetterInfo(CEventGetServiceZoneTicketInfoRes ticketInfoRes) {
        Logger2.info(tagName, "(onNotifyNumberGetterInfoDatasSuccess) cEventGetQuestionInqueryDataResL:" + ticketInfoRes);
        if(qingv_number_getter != null){
            qingv_number_getter.setDatas(ticketInfoRes);
            qingv_number_getter.notifyDataChanged();
        }
    }
  
    /**
     * zoneId is only logged; the panel is hidden only if it is still showing.
     */
    @Override
    public void onNumberTaken(int zoneId) {
        Logger2.info(tagName, "(onNotifyGetNumberResultDatasSuccess) zoneId:" + zoneId);
        if(qingv_number_getter.getIsShowing()){
            qingv_number_getter.hideView();
        }
    }
    
    /**
     * Returning true consumes the back press. With the loading lock clear, a showing panel is closed and
     * the press consumed; if nothing is showing, false reports the press as unhandled. With
     * the loading lock set, the press is always consumed.
     */
    private class CustomHallBackHandler extends ViewContracts.ActionItem{
        
        @Override
        public boolean canActivate() {
            boolean result = true;
            if(!AppConfig.loadingLock){
                if(qingv_number_getter.getIsShowing()){
                    qingv_number_getter.hideView();
                } else {
                    result = false;
                }
            }
            return result;
        }
        
    }
    
    /**
     * Keeps the pages in step with the tabs. Example: swiping from 0 to 1 saves the inquiry view's
     * time cache, lets the room list reload if needed, then sets currentPage to 1. Swiping back
     * reloads the inquiry view if needed. currentPage is written last so onLeaveUI2 and onExitHook
     * see the selected page.
     */
    PageScrollListener pageChangeListener = new PageScrollListener() {
        
        @Override
        public void onPageSelected(int position) {
            Logger2.info(tagName, "onPageSelected) position:" + position);
            if(position == 1){
                if(questionInquiryView != null){
                    questionInquiryView.saveTimeCache();
                }
                if(roomListView != null){
                    roomListView.refreshIfIsNeedReload();
                }
            } else if(position == 0){
                if(questionInquiryView != null){
                    questionInquiryView.refreshIfIsNeedReload();
                }
            }
            currentPage = position;
        }
        
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Logger2.debug(tagName, "(onPageScrolled) ");
        }
        
        @Override
        public void onPageScrollStateChanged(int state) {
            Logger2.debug(tagName, "(onPageScrollStateChanged) position:" + state);
        }
    };
}
