/*
 * A fragment with two tabs, a PK ranking view and a PK contribution list, shown in a view pager
 * with a sliding tab strip. createView reads the orientation into fullScreen and builds the
 * contribution list, and initView then fills the page list, attaches the adapter and loads the
 * ranking. Selecting a page loads that page's data. Clicking a contribution entry requests a
 * player card from the VideoRoomView module and, on success, adds the card to cardContainer. A
 * registered back-press handler closes a visible card before the fragment is popped, and returning
 * to the fragment reloads the ranking when the orientation has changed.
 */
package com.h3d.qqx5.ui.view.room;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.RoomNoticeInfo;
import com.h3d.qqx5.model.video.swig.VideoVipOperationResult;
import com.h3d.qqx5.ui.control.HRelativeLayout;
import com.h3d.qqx5.ui.control.PagerSlidingTabStrip;
import com.h3d.qqx5.ui.control.PageScrollListener;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.HViewPager;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.ViewPagerAdapter;
import com.h3d.qqx5.ui.view.video.player.PlayerBaseCardView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class YearFestivalFragment extends BaseFragment {
	
    /**
     * Never assigned in this class, yet initView dereferences it, so it must already be set when
     * initView runs; the same holds for vp_yearfestival_container.
     */
    @FieldTag
    private PagerSlidingTabStrip rl_yearfestival_tabs;
    @FieldTag
    private HViewPager vp_yearfestival_container;
    private HRelativeLayout cardContainer;	//主播卡片容器
    /**
     * Built when the fragment is constructed, before createView, with the application context; it
     * becomes page 0 in finishSwitching.
     */
    private PKRankingView rankFragment = new PKRankingView(getBaseApplication());
    private PKContributionListView contributeList;
    private List<View> pageViews;
    private TitleBar titleBar;
    /**
     * True when the device is in landscape; it is passed to the ranking view, the contribution
     * list and the player card.
     */
    private boolean fullScreen;
    TitleBar.OnBackClickListener titleBarListener = new TitleBar.OnBackClickListener() {

        @Override
        public void onBackClick() {
            getMainActivity().popFragment();
            clearRecycleList();
        }
    };
    private String[] tabTitles;
    private View rootView24;
    /**
     * 主持卡片
     */
    private PlayerBaseCardView cardPlayer;
    /**
     * These indices must match the order of pageViews in finishSwitching and of tabTitles: ranking
     * first, contribution second.
     */
    private int rankTabIndex = 0;
    private int contributeTabIndex = 1;
    private VideoRoomView videoModel;
	/**
	 * Updated by onPageSelected; onInitBack checks it against the ranking index before reloading
	 * the ranking.
	 */
	private int currentTab = 0;
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.yearfestival_layout, container, false);
        rootView24 = contentView;
        cardContainer = (HRelativeLayout) rootView24.findViewById(R.id.rl_container);
        titleBar = (TitleBar) rootView24.findViewById(R.id.titlebar);
        // onLoadMore uses titleBar, so titleBar has to be looked up first; the contribution list
        // needs fullScreen and so is built afterwards.
        fullScreen = onLoadMore();
        contributeList = new PKContributionListView(getBaseApplication(), fullScreen);
        if (titleBar != null) {
            titleBar.setOnBackClickListener(titleBarListener);
        }

		// Fetched here because initView and the click handler call methods on videoModel.
		videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
        return contentView;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onInitWhenExitAnimEnd() {
        super.onInitWhenExitAnimEnd();
    }

    @Override
    public boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected void initDrawableItems() {

    }

    @Override
    protected void initView(View contentView) {
        // Must run before setAdapter, because the adapter's getCount reads tabTitles and
        // instantiateItem reads pageViews, and both are null until this call.
        onReleaseRefresh();

        rl_yearfestival_tabs.setUnderlineHeight(DensityUtil.dpToPx(2));
        rl_yearfestival_tabs.setselectedTabTextColor(context.getResources().getColor(R.color.purple_text_week_star_gift_name));
        rl_yearfestival_tabs.setTextColorResource(R.color.black_text_week_star_player_and_anchor_name);
        rl_yearfestival_tabs.setIndicatorWidthEqualTextWidth(false);
        rl_yearfestival_tabs.setShouldExpand(true);
        rl_yearfestival_tabs.setIndicatorColor(context.getResources().getColor(R.color.purple_text_week_star_gift_name));
        rl_yearfestival_tabs.setTextSize(DensityUtil.dpToPx(14));
        // Tab width is the screen width minus 30dp.
        int tabWidth = DensityUtil.screenWidth - DensityUtil.dpToPx(30);
        rl_yearfestival_tabs.setTabWidth(tabWidth);
        vp_yearfestival_container.setAdapter(pagerAdapter);
        rl_yearfestival_tabs.setViewPager(vp_yearfestival_container, pageChangeListener);
        rl_yearfestival_tabs.setCurrentPosition(0);
        vp_yearfestival_container.setCurrentItem(0);
        contributeList.setOnContributeListItemClickedListener(new ContributeItemClickHandler());
        boolean isMobileAdmin = videoModel.isMobileAdmin();
        // tagName comes from BaseFragment; the card is later added to cardContainer by
        // showPlayerCard.
        cardPlayer = new PlayerBaseCardView(context, cardContainer, tagName, fullScreen);
        cardPlayer.setIsMobileAdmin(isMobileAdmin);
        cardPlayer.setEventName("player_card_contribution");
        // A new handler instance is registered here, in onInitBack and in onInitGoForward.
        getMainActivity().registerBackPressListener(new BackPressHandler());
        // Loads the ranking for the first tab.
        isSystemAnimationOn();
    }

    private void onReleaseRefresh() {
        tabTitles = new String[2];
        tabTitles[0] = "PK赛榜";
        tabTitles[1] = "PK赛贡献榜";
        finishSwitching();
    }

    private class BackPressHandler extends ViewContracts.ActionItem {
        @Override
        public boolean canActivate() {
            if (!AppConfig.loadingLock && cardPlayer != null) {
                if (cardPlayer.getIsViewVisible()) {
                    Logger2.log(tagName, "onBackPress: !!!!");
                    cardPlayer.dismissCard();
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void onInitBack(){
        super.onInitBack();
        getMainActivity().registerBackPressListener(new BackPressHandler());
		// The orientation may have changed while another fragment was on top. On the ranking tab,
		// a change turns off cached data and reloads the ranking; on the contribution tab,
		// fullScreen is not updated.
		if (currentTab == rankTabIndex) {
			boolean screen = onLoadMore();
			if (screen != fullScreen) {
				fullScreen = screen;
				rankFragment.setFullScreen(fullScreen);
				rankFragment.setCacheData(false);
				rankFragment.loadData();
			}
		}
    }

    @Override
    public void onInitGoForward(){
        super.onInitGoForward();
        getMainActivity().registerBackPressListener(new BackPressHandler());
    }

    private boolean onLoadMore() {
        // Hides the title bar's status-bar placeholder in landscape and shows it in portrait, then
        // returns whether the device is in landscape.
        boolean screen;
        if (isLandscape(context)) {
            titleBar.setStatusBarPlaceholderVisibility(false);
            screen = true;
        } else {
            titleBar.setStatusBarPlaceholderVisibility(true);
            screen = false;
        }
        return screen;
    }

    private void isSystemAnimationOn() {
        // Passes the current fullScreen to the ranking before every load.
        rankFragment.setFullScreen(fullScreen);
        rankFragment.loadData();
    }

    PageScrollListener pageChangeListener = new PageScrollListener() {
        @Override
        public void onPageSelected(int i) {
			currentTab = i;
            // The ranking reloads each time its tab is selected; the contribution list loads from
            // 0.
            if (i == rankTabIndex) {
                isSystemAnimationOn();
            } else if (i == contributeTabIndex) {
                contributeList.loadData(0);
            } else {
                Logger2.log(tagName, "SearchNewRoom onPageSelected oter error:" + i);
            }
        }

        @Override
        public void onPageScrolled(int i, float v,int j){

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    ViewPagerAdapter pagerAdapter = new ViewPagerAdapter() {
        // Pages are fixed views, so instantiateItem returns the view itself as the page key and
        // isViewFromObject compares by identity.
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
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

    private void finishSwitching() {
        // The order here fixes each page's position and must match the tab indices.
        pageViews = new ArrayList<View>();
        pageViews.add(rankFragment);
        pageViews.add(contributeList);
    }

    private void clearRecycleList() {

    }
    @Override
    public void onInitWhenEnterAnimEnd() {
        super.onInitWhenEnterAnimEnd();
    }

    /**
     * 跳转至玩家卡片
     */
    private void showPlayerCard(PlayerCardInfo info) {
        cardPlayer.setFullScreen(fullScreen);
        // The card covers the whole container.
        RelativeLayout.LayoutParams viewPanalLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        viewPanalLayout.leftMargin = 0;
        viewPanalLayout.topMargin = 0;
   
        
        
        // A nonzero guild id marks the player as a family member.
        boolean isFamily = info.getCardBaseInfo().getGuildId() != 0;
        cardPlayer.setInfoOnView(this,info,isFamily,4);

        // The same card view is reused, so it is removed from any earlier parent before being
        // added again; addView would throw otherwise.
        if(null != cardPlayer && cardPlayer.getCardView().getParent() != null) {
            ((ViewGroup)cardPlayer.getCardView().getParent()).removeView(cardPlayer.getCardView());
        }

        cardContainer.addView(cardPlayer.getCardView(), viewPanalLayout);
        cardPlayer.showCard();

    }

    // loads the player card and shows it on success
	private void loadPlayerCard(long playerId) {
		// The result code is compared with the success value of VideoVipOperationResult. On
		// success the query is recorded as successful and the card is shown; otherwise it is
		// recorded as failed and a connection-failed retry toast appears.
		NetworkErrorHandler<PlayerCardInfo> networkErrorHandler = new NetworkErrorHandler<PlayerCardInfo>(
				context) {
			@Override
			public void handleResult(PlayerCardInfo debugCard) {
				int result = debugCard.getResult();
				Logger2.log(tagName,
						"(toBasePlayerCard) : debugCard is VVOR_Success");
				if (result == VideoVipOperationResult.VVOR_Success.swigValue()) {
					UserBehavior.recordUserAction(
							"queary_player_card_contribution", true, false,
							0L, null);
					showPlayerCard(debugCard);
				} else {
					UserBehavior.recordUserAction(
							"queary_player_card_contribution", false,
							false, 0L, null);
					SystemNotifier.showConnectFailedRetryToast(context);
					Logger2.log(
							tagName,
							"toBasePlayerCard() onRequestSucc  程序哥哥努力抢修中 result"
									+ result);
				}
			}
		};
		Logger2.log(tagName, "(toBasePlayerCard) : debugCard begin load");
		// The handler's hashCode is passed as the last argument of the request.
		videoModel.requestPlayerCard(playerId, 4, networkErrorHandler, networkErrorHandler.hashCode());
	}

    /**
     *贡献榜点击事件 
     *
     */
    public interface ContributeItemClickListener {
        public void onItemClicked(RoomNoticeInfo noticeInfo);
    }

    /**
     * 贡献榜点击事件
     *
     */
    class ContributeItemClickHandler implements ContributeItemClickListener {
        @Override
        public void onItemClicked(RoomNoticeInfo noticeInfo) {
			// The admin flag is read again on every click, so the card uses the current value.
			boolean isMobileAdmin = videoModel.isMobileAdmin();
            cardPlayer.setIsMobileAdmin(isMobileAdmin);
            cardPlayer.setIsInRoom(true);
            // The entry's noticeId is used as the player id for the card request.
            loadPlayerCard(noticeInfo.noticeId);
        }

    }


}
