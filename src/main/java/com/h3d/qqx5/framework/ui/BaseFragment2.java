/*
 * Adds a shared five-tab bottom bar to fragments built on BaseFragment. Once the view exists,
 * bindBottomView finds the VideoRoomBottomView, hands it bottomClickListener and highlights the
 * tab that matches the concrete fragment class. A tab click reports a statistics event, re-themes
 * the bar and switches fragment through getFragmentSwitcher. It then refreshes the red-dot tips
 * and moves the open state between the barrage and follow flags on VideoModule. The tips come from
 * asynchronous requests whose callbacks update module state and the bar's tip visibility. A static
 * TimerManager, shared by every instance, drives a per-second sign-in refresh that is scheduled
 * only while the timer is not paused.
 */
package com.h3d.qqx5.framework.ui;

import android.os.Bundle;
import android.view.View;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.signin.SignInModuleApi;
import com.h3d.qqx5.model.signin.data.SigninRewardNotifyRes;
import com.h3d.qqx5.model.videolist.VideoListApi;
import com.h3d.qqx5.model.videolist.event.VideoListRefreshEvent;
import com.h3d.qqx5.model.activity.event.GetActivityCompletedCountRes;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.logic.RankingModule;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.ui.card.EntranceType;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.discover.DiscoverFragment;
import com.h3d.qqx5.ui.view.person_center.PersonCenterPage;
import com.h3d.qqx5.ui.view.rank.RankingFragment;
import com.h3d.qqx5.ui.view.video.LiveFragment;
import com.h3d.qqx5.ui.view.video.VideoRoomBottomView;
import com.h3d.qqx5.ui.view.videosquare.VideoSquareFragment;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.HashMap;

public abstract class BaseFragment2 extends BaseFragment {
	/**
	 * Fetched lazily from ModuleManager by whichever tips refresh runs first, then reused by both
	 * the sign-in and the task-center refresh.
	 */
	private SignInModuleApi signInModel;
	/**
	 * Fetched lazily on the first small-video refresh; its visible flag lets later refreshes skip
	 * the network request.
	 */
	private VideoListApi smallVideoModel;
	public final int modeOne = 1;
	public final int modeTwo = 2;
	/**
	 * Used as the concert tab index (3) by onConcertClick and bindBottomView.
	 */
	public final int modeThree = 3;
	/**
	 * Stays null until bindBottomView finds R.id.ll_video_bottom, so every use checks for null and
	 * fragments without the bar still work.
	 */
	public VideoRoomBottomView bottomView = null;
	
	/**
	 * Static, so every fragment instance shares one timer and one paused flag.
	 */
	private static TimerManager sTipsManager;

	@Override
	public void onViewCreated(View inflatedView, Bundle savedInstanceState) {
		super.onViewCreated(inflatedView, savedInstanceState);
		// onInitGoForward and onInitBack bind again, so the listener and theme are reapplied each
		// time the page is entered.
		bindBottomView();
	}
	
	private HashMap<String,String> getCommonParams() {
		// Builds a fresh parameter map from VideoModule on each call; it is attached to every
		// tab-click event report.
		return ModuleManager.getInstance().getModule(VideoModule.class).buildCommonParams(false);
	}
	/**
	 * Tab index passed to applyTheme: 0 live, 1 ranking, 2 short video, 3 concert, 4 person
	 * center. bindBottomView uses the same numbers, so change both together.
	 */
	protected void onLiveClick(View v) {
		// While ClickUtil.isRepeatClick() is true the click does nothing: no report, no theme change
		// and no page switch.
		if(!ClickUtil.isRepeatClick()){
		EventIds.reportEvent("main_to_live",getCommonParams(), true);
		if(bottomView!=null){
		    bottomView.applyTheme(0,tagName);
		} 
		// enterLive sets pending arg 1 even though the live theme index is 0.
		enterLive();
		}
	}
	protected void onRankingClick(View v) {
		if(!ClickUtil.isRepeatClick()){
		EventIds.reportEvent("main_to_ranking",getCommonParams(), true);
		if(bottomView!=null){
	       bottomView.applyTheme(1,tagName);
		} 
		enterRanking();
		}
	}
	protected void onShortVideoTagsClick(View v) {
	if(!ClickUtil.isRepeatClick()){
		EventIds.reportEvent("oss_short_video_tags_click",getCommonParams(), true);
        if(bottomView!=null){
        bottomView.applyTheme(2,tagName);
		} 
		enterShortVideoTags();
		}
	}
	protected void onConcertClick(View v) {
		if(!ClickUtil.isRepeatClick()){
		EventIds.reportEvent("main_to_concert",getCommonParams(), true);
		if(bottomView!=null){
	       // modeThree is 3, the same concert index that bindBottomView applies for
	       // DiscoverFragment.
	       bottomView.applyTheme(modeThree,tagName);
		} 
		enterConcert();
		}
	}
	protected void onPersonCenterClick(View v){
		if(!ClickUtil.isRepeatClick()){
		EventIds.reportEvent("main_to_person",getCommonParams(), true);
		if(bottomView!=null){
		    bottomView.applyTheme(4,tagName);
		} 
		// Unlike the other tabs, the person center switch is done inline, with pending arg 4.
		getFragmentSwitcher().setPendingArg(4).switchTo(PersonCenterPage.class);
		}
	}
    /**
     * Every tab click runs its handler, then refreshes all tips, then sets the follow and barrage
     * flags through swapBarrageAndFollowOpen.
     */
    protected ViewContracts.ListItemActions bottomClickListener = new ViewContracts.ListItemActions() {
		@Override
		public View.OnClickListener getFirstClick() {
			return new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onLiveClick(view);
					refreshAllTips();
					swapBarrageAndFollowOpen(false);
				}
			};
		}

		@Override
		public View.OnClickListener getSecondClick() {
			return new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onRankingClick(view);
					refreshAllTips();
					swapBarrageAndFollowOpen(false);
				}
			};
		}

		@Override
		public View.OnClickListener getThirdClick() {
			return new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onShortVideoTagsClick(view);
					refreshAllTips();
					// Only the short-video tab passes true, moving an open barrage to follow;
					// every other tab moves an open follow back to barrage.
					swapBarrageAndFollowOpen(true);
				}
			};
		}
		@Override
		public View.OnClickListener getFourthClick() {
			return new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onConcertClick(view);
					refreshAllTips();
					swapBarrageAndFollowOpen(false);
				}
			};
		}
		@Override
		public View.OnClickListener getFifthClick() {
			return new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onPersonCenterClick(view);
					refreshAllTips();
					swapBarrageAndFollowOpen(false);
				}
			};
		}
	};
    
    /**
     * The sign-in notify and task-center callbacks both set the same sign-in tip from
     * isPersonCenterRedPointShown, so whichever answers last decides the tip's visibility.
     */
    public void refreshAllTips() {
        refreshSignInTips();
        refreshSmallVideoTips();
    	refreshTaskCenterTips();
	}
    private void refreshSmallVideoTips(){
    	if(smallVideoModel==null){
    		smallVideoModel = ModuleManager.getInstance().getModule(VideoListApi.class);
    	}
    	// A cached visible flag shows the tip at once without a request. On the square page, or
    	// when the flag is false, the switch is requested and the response decides the tip.
    	if (smallVideoModel.isVisible() && !(this instanceof VideoSquareFragment)) {
    		if (this.bottomView != null) {
    			this.bottomView.setSmallVideoTipsVisibility(View.VISIBLE);
    		}
		} else {
		NetworkErrorHandler<VideoListRefreshEvent> errorCallback = new NetworkErrorHandler<VideoListRefreshEvent>(getBaseApplication(), false) {
			@Override
			public void handleResult(VideoListRefreshEvent t) {
				if (bottomView != null) {
					bottomView.setSmallVideoTipsVisibility(
							t.enabled ? View.VISIBLE : View.GONE);
							// The flag is stored only when the bar exists; while it stays true,
							// later refreshes skip the request.
							smallVideoModel.setVisible(t.enabled);
				}
			}
		};
		// The request id is the hashCode of a fixed string, so it is the same int on every call.
		smallVideoModel.requestVideoSwitch(this instanceof VideoSquareFragment, errorCallback, "updateSmallVideoTips".hashCode());
	   }
    }

	private void refreshSignInTips() {
		if (signInModel == null) {
			signInModel = ModuleManager.getInstance().getModule(SignInModuleApi.class);
		}
		NetworkErrorHandler<SigninRewardNotifyRes> errorCallback = new NetworkErrorHandler<SigninRewardNotifyRes>(getBaseApplication(), false) {
			@Override
			public void handleResult(SigninRewardNotifyRes t) {
				// Either flag turns the daily notice on. For example, notifyAccumulate true with
				// notifyDaily false still calls setNotifyDaily(true).
				if (t.notifyAccumulate || t.notifyDaily) {
					signInModel.setNotifyDaily(true);
				} else {
					signInModel.setNotifyDaily(false);
				}

				// The accumulate notice is taken from notifyFlag, not from notifyAccumulate.
				signInModel.setNotifyAccumulate(t.notifyFlag);
				if (bottomView != null) {
					// Visibility is read from VideoModule's person-center red point, not directly
					// from this response.
					bottomView.setSignInTipsVisibility(isPersonCenterRedPointShown() ? View.VISIBLE : View.GONE);
				}
			}
		};
		signInModel.requestSigninNotify(errorCallback, "updateSignInTips".hashCode());
	}
	private void refreshTaskCenterTips() {
		if (signInModel == null) {
			signInModel = ModuleManager.getInstance().getModule(SignInModuleApi.class);
		}
		NetworkErrorHandler<GetActivityCompletedCountRes> errorCallback = new NetworkErrorHandler<GetActivityCompletedCountRes>(BaseFragment2.this.getBaseApplication(), false) {
			@Override
			public void handleResult(GetActivityCompletedCountRes t) {
				// A null result or a nonzero extra leaves signedInToday unchanged, but the tip
				// below is still refreshed. When extra is 0, a completedCount of 2 gives true and
				// 0 gives false.
				if (t != null && t.extra == 0) {
					boolean signedInToday = t.completedCount != 0;
					signInModel.setSignedInToday(signedInToday);
				}
				if (bottomView != null) {
					bottomView.setSignInTipsVisibility(isPersonCenterRedPointShown() ? View.VISIBLE : View.GONE);
				}
			}
		};
		signInModel.requestSigninContent(errorCallback, "updateTaskCenterTips".hashCode());
	}
	private boolean isPersonCenterRedPointShown() {
		// Each check is logged with this fragment's tagName.
		boolean isPersenCenterItemShowRedPoinit = ModuleManager.getInstance().getModule(VideoModule.class).isPersonCenterItemShowRedPoint();
		Logger2.log(tagName, "(isPersenCenterItemShowRedPoinit) isPersenCenterItemShowRedPoinit:" + isPersenCenterItemShowRedPoinit);
		return isPersenCenterItemShowRedPoinit;
	}
	@Override
	protected void onPostResume() {
		// Each resume tries to start the timer-driven sign-in refresh.
		refreshTipsIfNeeded();
	}
	
	/**
	 * Schedules a once-per-second refreshSignInTips run on the shared timer, then sets paused so that
	 * later resumes skip scheduling.
	 */
	public void refreshTipsIfNeeded() {
		if (sTipsManager == null) {
        	sTipsManager = TimerManager.getInstance();
        }
        // Once any instance has scheduled the refresh, the shared paused flag makes later calls
        // from every instance return here.
        if (sTipsManager.isPaused()) return;
        // The Runnable holds this fragment, so the periodic refreshes run refreshSignInTips on the
        // instance that scheduled them.
        sTipsManager.scheduleEverySecondUntilTime(new Runnable() {
			@Override
			public void run() {
                refreshSignInTips();
			}
		});
        sTipsManager.setPaused(true);
	}
	public void bindBottomView() {
		// When the layout has no bar, bottomView keeps whatever value it already had.
		if (this.findView(R.id.ll_video_bottom)!=null){
			bottomView=(VideoRoomBottomView) this.findView(R.id.ll_video_bottom);
			bottomView.setVclick(bottomClickListener);
	  // Maps the fragment class to its tab: LiveFragment 0, RankingFragment 1, VideoSquareFragment
	  // 2, DiscoverFragment 3, PersonCenterPage 4. Any other subclass gets the listener but no
	  // showBottom or theme.
	  if (this instanceof LiveFragment) {
		bottomView.showBottom(EntranceType.VIDEOROOMENTRA);
		bottomView.applyTheme(0,tagName);
	  } else if (this instanceof RankingFragment) {
		bottomView.showBottom(EntranceType.VIDEOROOMENTRA);
		bottomView.applyTheme(1,tagName);
	  } else if (this instanceof VideoSquareFragment) {
		bottomView.showBottom(EntranceType.VIDEOROOMENTRA);
		bottomView.applyTheme(2,tagName);
	  } else if (this instanceof DiscoverFragment) {
		bottomView.showBottom(EntranceType.VIDEOROOMENTRA);
		bottomView.applyTheme(modeThree,tagName);
	  } else if (this instanceof PersonCenterPage) {
		bottomView.showBottom(EntranceType.VIDEOROOMENTRA);
		bottomView.applyTheme(4,tagName);
	  }
	  }
	}
	@Override
	protected void onPostStart() {
	}
	@Override
	public void onLeaveUI2() {
		super.onLeaveUI2();
	}
	
	/**
	 * Swaps which of the two flags is on. True moves an open barrage to follow, and false moves an
	 * open follow back to barrage. If the source flag is off nothing changes.
	 */
	private void swapBarrageAndFollowOpen(boolean toFollow){
		// Both flags are read before either is written, so the checks below see the state from
		// before the swap.
		VideoModule model = ModuleManager.getInstance().getModule(VideoModule.class);
		boolean beOpen = model.isBarrageOpen();
		boolean followOpen = model.isFollowOpen();
		if(toFollow){
			if(beOpen){	
			model.setFollowOpen(true);
			model.setBeOpen(false);
			}
		}else{
			if(followOpen){
			model.setBeOpen(true);
			model.setFollowOpen(false);
			}
		}
	}
	private void enterConcert() {
		// The concert tab opens DiscoverFragment with pending arg 3.
		getFragmentSwitcher().setPendingArg(3).switchTo(DiscoverFragment.class);
		Logger2.log("BOTTOM", "vieoroom entrance : tag all: discover");
	}
	private void enterRanking() {
		// The isFromClick arg is put before switchTo so that it is in place when the ranking page
		// is switched in.
		getFragmentSwitcher().putArg("isFromClick", true);
		getFragmentSwitcher().setPendingArg(0).switchTo(RankingFragment.class);
		Logger2.log("BOTTOM", "vieoroom entrance : tag all: 145");
		// 每次进入 排行榜时
		resetRankingData();
		// Runs after refreshAll, on the same RankingModule, each time the ranking tab is entered.
		markRankingRead();
	}
	private void resetRankingData() {
		RankingModule model = ModuleManager.getInstance().getModule(RankingModule.class);
		model.refreshAll();
	}
	private void markRankingRead() {
		RankingModule model = ModuleManager.getInstance().getModule(RankingModule.class);
		model.releaseAll();
	}
	private void enterLive() {
		// The pending arg is set in its own call before switchTo, with the same effect as the
		// chained calls used by the other tabs.
		getFragmentSwitcher().setPendingArg(1);
		getFragmentSwitcher().switchTo(LiveFragment.class);
	}
	private void enterShortVideoTags() {
		// The short-video page is switched to without a pending arg.
		getFragmentSwitcher().switchTo(VideoSquareFragment.class);
	}

	public BaseFragment2() {
	}
	
	@Override
	public void onVisibleUI() {
		super.onVisibleUI();
	}
	
	@Override
	public void onInitGoForward(){
	 	super.onInitGoForward();
	 	// Going forward and coming back both rebind the bar and refresh all tips.
	 	bindBottomView();
	 	refreshAllTips();
	}
    
	@Override
	public void onInitBack(){
	 	super.onInitBack();
	 	bindBottomView();
	 	refreshAllTips();
	}
}
