/*
 * Shows a room's fan contribution list, loaded through FansContributionPresenter and reloaded by a
 * 60-second timer, by pull-down on either the list or the empty/error layout, and by a retry
 * button. initView wires the views, builds the presenter and adapter, then starts the first load.
 * The presenter answers through showFansList, showEmpty, showLoadError or showError. Tapping a row
 * asks the presenter for a player card, which comes back through showPlayerCard and is laid over
 * layoutView. A back-press handler dismisses that card. releaseSwitcherState stops the timer and
 * releases the presenter.
 */
package com.h3d.qqx5.ui.view.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.event.AnchorEntry;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.room.presenter.FansContributionContract;
import com.h3d.qqx5.room.presenter.FansContributionPresenter;
import com.h3d.qqx5.ui.adapter.anchor.FansContributionAdapter;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshLayout;
import com.h3d.qqx5.ui.view.rank.RankingPullToRefreshListview;
import com.h3d.qqx5.ui.view.video.player.PlayerBaseCardView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class FansContributionFragment extends BaseFragment implements AdapterView.OnItemClickListener, FansContributionContract.View2, TitleBar.OnBackClickListener, RankingPullToRefreshListview.RefreshCallback {

	@FieldTag
	private RelativeLayout rl_content_container;
	
	@FieldTag
	private RankingPullToRefreshListview lv_fans_contribution;

	@FieldTag
	private TitleBar titlebar;

	/**
	 * Created in initView. Its isRoomReady() gates every load, so no request is sent while the
	 * room is not ready.
	 */
	private FansContributionPresenter cardPresenter;

	/**
	 * Holds the LoadingView used for the loading, empty and error states. It is shown in place of
	 * the list whenever there are no rows to display.
	 */
	private PullToRefreshLayout pullToRefreshLayout;

	private LoadingView loadingView;

	private ViewGroup layoutView;
	private RelativeLayout titleBarContainer;
	private PlayerBaseCardView playerCardView;
	private FansContributionAdapter adapter;
	/**
	 * True in landscape. The adapter only receives it at construction. The card view receives it
	 * again on each showPlayerCard.
	 */
	private boolean fullScreen;
	private VideoRoomView roomInfo = null;
	/**
	 * Holds the last list delivered. The error callbacks check whether it is non-empty to choose
	 * between a toast and a full error screen.
	 */
	private ArrayList<AnchorEntry> contributions;
	

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		// Inflated without attaching to container. The root is kept because the player card view
		// is added to it later.
		layoutView = (ViewGroup) View.inflate(getBaseApplication(), R.layout.fragment_fanscontribution_list, null);
		return layoutView;
	}

	@Override
	protected void initView(View success) {

		// Built here and added into rl_content_container, so it sits alongside the list and only
		// one of the two is made visible at a time.
		pullToRefreshLayout = (PullToRefreshLayout) View.inflate(context, R.layout.listview_when_no_date_reload_layout, null);

		loadingView = (LoadingView) pullToRefreshLayout.findViewById(R.id.content_view);
		pullToRefreshLayout.setOnRefreshListener(refreshListener);
		
		titlebar.setOnBackClickListener(this);
		titleBarContainer = (RelativeLayout) titlebar.findViewById(R.id.rl_titlebar_container);
		

		rl_content_container.addView(pullToRefreshLayout);
		cardPresenter = new FansContributionPresenter(context, this);
		roomInfo = ModuleManager.getInstance().getModule(VideoModule.class);

		// Orientation is read once here and frozen into the adapter. onInitBack refreshes only the
		// field.
		fullScreen = FansContributionFragment.isLandscape(context);
		adapter = new FansContributionAdapter(context, lv_fans_contribution, fullScreen, roomInfo);
		adapter.setTagName(tagName);
		lv_fans_contribution.setAdapter(adapter);
		lv_fans_contribution.registerScrollListener();// 注册滑动监听
		
		lv_fans_contribution.setInterface(this);
		lv_fans_contribution.setVerticalScrollBarEnabled(false);
		lv_fans_contribution.setHeaderDividersEnabled(false);
		lv_fans_contribution.setOnItemClickListener(this);
		
		loadingView.playLoadingAnimation();
		// A new handler is registered again in onInitBack and onInitGoForward, so back presses
		// reach it each time this fragment becomes current.
		getMainActivity().registerBackPressListener(new BackPressHandler());
		
		adjustTitleBarForOrientation();
		
		// Each run calls refreshFansList again, which requests data and posts this same task,
		// so the list reloads every 60 seconds. The task is assigned before the first call below
		// so that call can schedule it.
		refreshTask = new Runnable( ) {
			@Override
			public void run( ) {
				refreshFansList();// 设置每隔60秒刷新
			}
		};

		refreshFansList();
		
	}

	Runnable refreshTask;

	@Override
	public void onInitWhenEnterAnimEnd() {
		super.onInitWhenEnterAnimEnd();
	}

	@Override
	public void onInitBack() {
		super.onInitBack();
		// On return, the title bar height and orientation flag are recomputed, and the adapter's
		// scrolling flag is cleared before the rows are redrawn.
		adjustTitleBarForOrientation();
		fullScreen = FansContributionFragment.isLandscape(context);
		adapter.setScrolling(false);
		adapter.notifyDataSetChanged();
		getMainActivity().registerBackPressListener(new BackPressHandler());
	}

	@Override
	public void onInitGoForward() {
		super.onInitGoForward();
		getMainActivity().registerBackPressListener(new BackPressHandler());
	}

	@Override
	public void onPause() {
		super.onPause();
		if (pullToRefreshLayout != null) {
			// Ends any pull-down animation still running when the fragment pauses.
			pullToRefreshLayout.refreshFinish(0);
		}
	}
	
	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	@Override
	protected void initDrawableItems() {

	}

	private class BackPressHandler extends ViewContracts.ActionItem {

		@Override
		public boolean canActivate() {
			// Consumes the back press only while the card is visible and AppConfig.loadingLock is
			// false. Returning false leaves the press to other listeners.
			if (!AppConfig.loadingLock && playerCardView != null && playerCardView.getIsViewVisible()) {
				Logger2.debug(tagName, "onBackPress: !!!!");
				playerCardView.dismissCard();
				return true;
			}
			return false;
		}
	}

	/**
	 * 请求数据，并在60秒后再次刷新
	 */
	private void refreshFansList() {
	
		// The retry listener is reinstalled on every refresh. A retry tap does nothing while the
		// room is not ready.
		loadingView.setRetryButtonListener(new LoadingView.OnRetryListener( ) {
			@Override
			public void onRetryClick(LoadingView view) {
				if (cardPresenter.isRoomReady()) {
					loadingView.playLoadingAnimation();
					loadingView.setCanPullDown(false);
					refreshFansList();
				}
			}
		});
		// When the room is not ready, no request is made, but the timer below is still
		// rescheduled, so the next attempt comes 60 seconds later.
		if (cardPresenter.isRoomReady()) {
			cardPresenter.loadFansList();
		}
		
		// Removing before posting keeps at most one pending run. For example, a pull-refresh 20 s
		// into a cycle cancels the run due at 60 s, and the next automatic load happens at 80 s.
		if (refreshTask != null) {
			UiHandler.getInstance().removeCallback(refreshTask);
		}
		UiHandler.getInstance().postDelayed(60 * 1000, refreshTask);
	}
	
	//=====================接口实现区===================

	@Override
	public void showFansList(ArrayList<AnchorEntry> contributions) {
		this.contributions = contributions;
		lv_fans_contribution.setVisibility(View.VISIBLE);
		lv_fans_contribution.refreshComplete();
		loadingView.refreshPrompt();
		loadingView.hide();
		loadingView.setVisibility(View.VISIBLE);
		// Hides the empty/error layout so the list is the only visible content.
		pullToRefreshLayout.setVisibility(View.GONE);
		pullToRefreshLayout.refreshFinish(0);
		
		adapter.setData(contributions);
		adapter.notifyDataSetChanged();
		lv_fans_contribution.setVisibility(View.VISIBLE);
	}

	@Override
	public void showEmpty() {
		showEmptyState(loadingView);
	};
	
	/**
	 * Swaps the list for the pull layout with a "no people" prompt and hides the retry button.
	 * Pulling down then goes through refreshListener.
	 */
	private void showEmptyState(LoadingView loadingView) {

		lv_fans_contribution.setVisibility(View.GONE);
		pullToRefreshLayout.setVisibility(View.VISIBLE);
		pullToRefreshLayout.refreshFinish(0);

		loadingView.setPromptMessage(context.getString(R.string.have_no_people));
		loadingView.setPromptIconResId(R.drawable.icon_biaoqingmaimeng_has_no_persion);
		loadingView.setRetryButtonVisible(false);
		loadingView.refreshPrompt();
		this.loadingView.setCanPullDown(true);
	}

	@Override
	public void showLoadError() {
		// If rows are already on screen, they are kept and only a toast is shown. Otherwise the
		// list is replaced by the repairing screen.
		if (contributions != null && contributions.size() > 0) {
			SystemNotifier.showConnectFailedRetryToast(context);
			lv_fans_contribution.refreshComplete();
		} else {
			lv_fans_contribution.setVisibility(View.GONE);
			pullToRefreshLayout.setVisibility(View.VISIBLE);
			pullToRefreshLayout.refreshFinish(0);
			lv_fans_contribution.setVisibility(View.GONE);
			this.loadingView.setCanPullDown(true);
			loadingView.showRepairing();
		}
	}

	@Override
	public void showError(MobileError errorType) {
		if (contributions != null && contributions.size() > 0) {
			// Only network and timeout errors raise a toast. Any other error type just closes the
			// list's refresh header.
			if (errorType == MobileError.Mobile_Error_NoNetWork || errorType == MobileError.Mobile_Error_NetWorkErr) {
				SystemNotifier.showNoNetworkToast(context);
			} else if (MobileError.Mobile_Error_Timeout == errorType) {
				SystemNotifier.showConnectFailedToast(context);
			}
			lv_fans_contribution.refreshComplete();
		} else {
			lv_fans_contribution.setVisibility(View.GONE);
			pullToRefreshLayout.setVisibility(View.VISIBLE);
			pullToRefreshLayout.refreshFinish(0);
			lv_fans_contribution.setVisibility(View.GONE);
			this.loadingView.setCanPullDown(true);
			loadingView.showNetworkError();
		}
	}

	@Override
	public void showMessage(String toastMsg) {
		SystemNotifier.showMessageToast(context, toastMsg);
	}

	/**
	 * 点击返回键
	 */
	@Override
	public void onBackClick() {
		getMainActivity().popFragment();
	}
	
	//==================RefreshCallback推拉回调========================
	
	@Override
	public void onReleaseRefresh( ) {
		// This is the pull-down on the list itself. If the room is not ready, the header is closed
		// after 1 second and no request is sent.
		if (cardPresenter.isRoomReady()) {
			refreshFansList();
		} else {
			UiHandler.getInstance().postDelayed(1000, new Runnable( ) {
				@Override
				public void run( ) {
					lv_fans_contribution.refreshComplete();
				}
			});
		}
	}

	@Override
	public void onLoadMore( ) {
	}
	
	
	//=======================局部刷新==========================
	PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener( ) {
		@Override
		public void onRefresh(PullToRefreshLayout layout) {
			if (cardPresenter.isRoomReady()) {
				refreshFansList();
			} else {
				UiHandler.getInstance().postDelayed(1000, new Runnable( ) {
					@Override
					public void run( ) {
						pullToRefreshLayout.refreshFinish(0);
					}
				});
			}
		}

		@Override
		public void onLoadMore(PullToRefreshLayout layout) {}
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Rows whose view has no tag are ignored. The entry itself is read from the R.id.tag_first
		// tag.
		if (view.getTag() != null) {
			long anchorId = ((AnchorEntry) view.getTag(R.id.tag_first)).anchorId;

			boolean isFollow = roomInfo.isAnchorFollowed(anchorId);

			openPlayerCard(anchorId, 16, isFollow, "queary_player_card_activity_fanscontribution", "player_card_activity_fanscontribution");
		}
	}
	
	/** 打开名片 */
	private void openPlayerCard(long anchorId, int shortFlag, boolean isFollow, String logTag, String eventName) {

		// The click is ignored whenever ClickUtil.isRepeatClick() returns true.
		if (ClickUtil.isRepeatClick()) {
			return;
		}
		// The card view is created on the first tap and reused after that.
		if (playerCardView == null) {
			// 创建名片View
			createPlayerCardView();
		}
		playerCardView.setEventName(eventName);
		// The list's hashCode is sent with the request alongside the anchor id and flags.
		cardPresenter.requestFansContribution(anchorId, shortFlag, isFollow, logTag, lv_fans_contribution.hashCode());
	}

	/*** 创建名片View */
	private void createPlayerCardView() {
		if (playerCardView == null) {
			playerCardView = new PlayerBaseCardView(context, layoutView, tagName, false);
		}
	}
	
	@Override
	public void showPlayerCard(final PlayerCardInfo cardInfo, boolean isFollow) {
		// Makes sure the card view exists even if this callback arrives without openPlayerCard
		// having created it.
		createPlayerCardView();
		playerCardView.setIsMobileAdmin(roomInfo.isMobileAdmin());
		playerCardView.setIsInRoom(true);
		playerCardView.setFullScreen(fullScreen);
		playerCardView.setInfoOnView(this, cardInfo, isFollow, 16);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.leftMargin = 0;
		params.topMargin = 0;
		// The card view is added to fill layoutView. Its margins are zeroed so it covers the whole
		// fragment.
		layoutView.addView(playerCardView.getCardView(), params);
		playerCardView.showCard();
		Logger2.debug(tagName, "(showBasePlayerCardView) : debugCard show");
	}
	
	@Override
	public void releaseSwitcherState() {
		// Stops the 60-second cycle. Nulling refreshTask makes later refreshFansList calls
		// skip removing it.
		super.releaseSwitcherState();
		cardPresenter.release();
		UiHandler.getInstance().removeCallback(refreshTask);
		refreshTask = null;
	}
	
	private void adjustTitleBarForOrientation() {
		// Landscape uses a 61 dp title bar with no status-bar placeholder. Portrait uses 42 dp and
		// shows the placeholder.
		if (isLandscape(context)) {
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) titleBarContainer.getLayoutParams();
			rl.height = DensityUtil.dpToPx(61);
			titleBarContainer.setLayoutParams(rl);
			titlebar.setStatusBarPlaceholderVisibility(false);
		} else {
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) titleBarContainer.getLayoutParams();
			rl.height = DensityUtil.dpToPx(42);
			titleBarContainer.setLayoutParams(rl);
			titlebar.setStatusBarPlaceholderVisibility(true);
		}
	}
}
