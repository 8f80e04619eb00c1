/*
 * Shows the user's guard gift entries (NestSummaryInfo rows) in a pull-to-refresh list and lets
 * the user claim a gift, open an anchor card from a row header, or enter a live room by tapping a
 * row. All requests go through GuardGiftPresenter. The list request's GuardGiftListCallback sorts
 * the result and passes it to onGiftListLoaded, while gift claims and card data come back through
 * the GuardGiftContract.View2 methods showRewardResult and showGuardCard. showLoadState finishes
 * both pull indicators and switches between the list layout and the loading/empty layout. The
 * presenter is built in onCreate, the first list request runs in onInitWhenEnterAnimEnd, and
 * releaseSwitcherState releases presenter and adapter.
 */
package com.h3d.qqx5.ui.view.person_center;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.reward.CReward;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.video.info.NestSummaryInfo;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.personcenter.event.TakeRewardRes;
import com.h3d.qqx5.model.video.VideoHelper;
import com.h3d.qqx5.presenter.GuardGiftContract;
import com.h3d.qqx5.presenter.GuardGiftPresenter;
import com.h3d.qqx5.ui.guardgift.GuardGiftAdapter;
import com.h3d.qqx5.ui.control.HRelativeLayout;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshLayout;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshListView;
import com.h3d.qqx5.ui.view.rank.AnchorCardView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.FadeStatUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.NetworkUtils;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 用于显示守护礼包的列表
 * 
 */
public class GuardGiftFragment extends BaseFragment implements GuardGiftContract.View2, TitleBar.OnBackClickListener
{

	/** 下拉刷新 */
	public static final int MODE_REFRESH = 1;
	/** 上拉加载更多 */
	public static final int MODE_MORE = 2;
	/** 重试 */
	public static final int MODE_RETRY = 3;
	@FieldTag
	private HRelativeLayout rl_guard_gift_container;
	@FieldTag
	private PullToRefreshListView lv_guard_gift;
	@FieldTag
	private TitleBar titleBar;
	@FieldTag
	private PullToRefreshLayout prv_guard_gift_refreshLayout;
	@FieldTag
	private GuardGiftLoadingView mLoadingView;
	@FieldTag
	private TakeGuardGiftView dialog_receive_guard_gift;
	@FieldTag
	private PullToRefreshLayout prv_loading_Layout;

	private AnchorCardView anchorCardView;
	/** 守护礼包的列表数据视图 */
	GuardGiftAdapter guardGiftAdapter;
	/** 守护礼包的请求逻辑 */
	GuardGiftPresenter guardGiftPresenter;
	/** fragment的一级视图 */
	private View layoutView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The presenter receives this fragment as its view, and every request below goes through
		// it, so it must exist before initView wires the listeners.
		guardGiftPresenter = new GuardGiftPresenter(context, this);
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container)
	{
		layoutView = LayoutInflater.from(context).inflate(R.layout.fragment_guard_gift, null);
		return layoutView;
	}

	@Override
	protected void initView(View rootView)
	{

		titleBar.setOnBackClickListener(this);
		needInitWhenEnter = true;
		// Registers a back handler so the back key first closes the gift dialog; onInitGoForward
		// and onInitBack register a fresh one each time the page is re-entered.
		getMainActivity().registerBackPressListener(new DialogBackHandler());
		initGuardGiftListView();
	}

	@Override
	protected void initDrawableItems()
	{
	};

	/**
	 * Pull-down on the list and pull-down on the loading layout both end in a MODE_REFRESH
	 * request; pull-up is disabled on both, so nothing here requests MODE_MORE.
	 */
	private void initGuardGiftListView()
	{
		Logger2.debug(tagName, "initTopicListView()");
		prv_guard_gift_refreshLayout.setOnRefreshListener(refreshListener);

		guardGiftAdapter = new GuardGiftAdapter(context, lv_guard_gift, tagName);
		lv_guard_gift.setAdapter(guardGiftAdapter);
		lv_guard_gift.setCanPullUp(false);
		mLoadingView.setCanPullDown(false);
		mLoadingView.setCanPullUp(false);
		mLoadingView.setRetryButtonListener(retryListener);
		// The loading view keeps its loading state until the first showLoadState call switches it.
		mLoadingView.showLoading();
		prv_loading_Layout.setOnRefreshListener(loadMoreListener);
		lv_guard_gift.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
			{
				// Taps are ignored while ClickUtil.isRepeatClick() returns true. The header and gift
				// callbacks follow the same rule.
				if (!ClickUtil.isRepeatClick())
				{
					// The click position is used directly as an index into the adapter list, so
					// this assumes the list view adds no header rows.
					NestSummaryInfo nInfo = guardGiftAdapter.getList().get(position);
					// The entry's creditsLevel is what is passed as the room id; enterRoom refuses
					// 0 or a room that is not live.
					enterRoom(nInfo.creditsLevel, nInfo.isLive);
				}
			}
		});
		guardGiftAdapter.setListener(new GuardGiftAdapter.OnGuardGiftClickListener()
		{

			@Override
			public void onPortraitClick(View view, int pos)
			{
			}

			@Override
			public void onHeaderClick(View view, int pos)
			{
				if (!ClickUtil.isRepeatClick())
				{
					NestSummaryInfo nInfo = guardGiftAdapter.getList().get(pos);
					// The tapped view's hashCode is passed through as the channelId argument of
					// the card request.
					showAnchorCard(nInfo.nestId, view.hashCode());
				}
			}

			@Override
			public void onGiftClick(View view, int pos)
			{
				if (!ClickUtil.isRepeatClick())
				{
					if (!NetworkUtils.isNetworkAvailable(context))
					{
						SystemNotifier.showNoNetworkToast(context);
					}
					else
					{
						receiveGuardGift(pos);
					}
				}
			}
		});
	}

	/**
	 * 点击礼包 跳出的逻辑处理
	 */
	private void receiveGuardGift(int pos)
	{
		// handleResult is empty, so this handler only reports network errors through the
		// superclass (showError is true).
		NetworkErrorHandler<TakeRewardRes> handler = new NetworkErrorHandler<TakeRewardRes>(context, true)
		{
			@Override
			public void showNetworkError(MobileError error)
			{
				super.showNetworkError(error);
			};

			@Override
			public void handleResult(TakeRewardRes result)
			{

			}

		};

		NestSummaryInfo nInfo = guardGiftAdapter.getList().get(pos);
		// A nonzero rank selects the first argument and sets the flag: rank 3, memberCount 120
		// sends (3, nestId, true); rank 0 sends (120, nestId, false).
		boolean buy = nInfo.rank != 0;
		guardGiftPresenter.queryGuardGift(buy ? nInfo.rank : nInfo.memberCount, nInfo.nestId, nInfo.rank != 0, handler);
	}

	@Override
	public void showRewardResult(TakeRewardRes result)
	{
		// The result's timestamp is matched against nestId. If no entry matches, nInfo is null and
		// a Success result shows nothing, while AlreadyTaken still shows its tip.
		NestSummaryInfo nInfo = findGiftById(result.timestamp);
		if (result.ret == TakeRewardRes.TakeResult.TGRRT_Invalid.value)
		{
			Logger2.debug(tagName, "领取或查询失败");
		}
		else if (result.ret == TakeRewardRes.TakeResult.TGRRT_Success.value)
		{
			if (nInfo != null)
			{
				dialog_receive_guard_gift.showRewards(result.isTaken, result.rewardList, result.rankValue);
				if (result.isTaken)
				{
					// Setting rank to 0 marks the entry as claimed locally, so the next tap on it
					// queries with memberCount and the false flag.
					nInfo.rank = 0;
					guardGiftAdapter.notifyDataSetChanged();
				}
			}

		}
		else if (result.ret == TakeRewardRes.TakeResult.TGRRT_AlreadyTaken.value)
		{
			if (nInfo != null)
			{
				nInfo.rank = 0;
				guardGiftAdapter.notifyDataSetChanged();
			}

			showTip("该礼包已经被领取啦！");
		}
		else if (result.ret == TakeRewardRes.TakeResult.TGRRT_AlreadyTop.value)
		{
			showTip("您已经是最高级的守护啦~没有可获得的礼包了哦！");
		}
		else if (result.ret == TakeRewardRes.TakeResult.TGRRT_CannotTake.value)
		{
			showTip("您的守护等级有更新，请刷新界面重试~");
		}
		else if (result.ret == TakeRewardRes.TakeResult.TGRRT_LevelNotExist.value)
		{
			Logger2.debug(tagName, "该守护级别不存在或者没有礼包");
		}

	}

	@Override
	public void showGuardCard(PlayerCardInfo pci)
	{
		if (pci != null)
		{
			// The rich-info list is what the loading view shows as its no-gift content; a null
			// list leaves that view unchanged.
			List<CReward> noguardList = pci.getRichInfos();
			if (noguardList != null && mLoadingView != null)
				mLoadingView.setNoGuardGift(noguardList);

		}
	}

	/**
	 * Linear search that returns the first entry whose nestId equals id; null if the adapter is
	 * not created yet or nothing matches.
	 */
	private NestSummaryInfo findGiftById(long id)
	{
		if (guardGiftAdapter != null)
		{
			List<NestSummaryInfo> nests = guardGiftAdapter.getList();
			for (int i = 0; i < nests.size(); i++)
			{
				if (id == nests.get(i).nestId)
				{
					return nests.get(i);
				}
			}
		}
		return null;
	}

	private void showTip(String str)
	{
		// Builds a single-button tip dialog whose button text is "确定"; every callback is empty, so
		// confirming only closes it.
		ViewContracts.ViewItem viewItem = new ViewContracts.ViewItem(null, str, true)
		{

			@Override
			public String getDisplayName()
			{
				return null;
			}

			@Override
			public void notifyCallback()
			{

			}

			@Override
			public String getDescription()
			{
				return "确定";
			}

			@Override
			public String getSecondaryText()
			{
				return null;
			}

			@Override
			public void onHide()
			{
			}
		};
		DialogManager.getInstance().showDialog(viewItem);
	}

	/**
	 * 发东拉取礼包的协议拉取礼包
	 * 
	 * @param mode
	 */
	private void requestGuardGifts(int mode)
	{
		// Only a retry puts the loading view back into its loading state; a refresh leaves the
		// current views as they are until the result arrives.
		if (mode == MODE_RETRY)
		{
			mLoadingView.setCanPullUp(false);
			mLoadingView.showLoading();
		}
		// Each request gets its own callback that carries the mode, so onGiftListLoaded can tell
		// whether to clear the list or append to it.
		GuardGiftListCallback callback = new GuardGiftListCallback(context, true, mode);
		guardGiftPresenter.sendGuardGift(mode, callback);
	}

	/**
	 * 弹出主播小卡片并填充数据
	 */
	private void showAnchorCard(long anchorId, long channelId)
	{
		Logger2.debug(tagName, "(AnchorCardView===) come to toAchorCard ");
		// The card view is created once, added to the container, and reused for later taps.
		if (anchorCardView == null)
		{
			createAnchorCardView();
		}
		NetworkErrorHandler<AnchorCard> callback = new NetworkErrorHandler<AnchorCard>(context)
		{

			@Override
			public void handleResult(AnchorCard anchorCard)
			{
				// isAutoReply is treated as the success flag for the card data; otherwise a
				// connect-failed toast is shown.
				if (anchorCard.isAutoReply())
				{
					// is show anchorCard===
					if (FadeStatUtils.isShowing(1))
					{
						Logger2.debug(tagName, "(AnchorCardView===)  anchorCard===isShowing: " + FadeStatUtils.isShowing(1));
					}
					else
					{
						Logger2.debug(tagName, "(AnchorCardView===) :    onRequestSucc  !!!");
						// Makes sure the grey backdrop is visible, fills the card, then calls
						// hide() before fadeIn() so the fade starts from hidden.
						if (anchorCardView.getGreyViewBg().getVisibility() == View.GONE)
						{
							anchorCardView.getGreyViewBg().setVisibility(View.VISIBLE);
						}
						anchorCardView.setCardVisibility(View.VISIBLE);
						anchorCardView.setAnchorCardInfo(anchorCard);
						anchorCardView.hide();
						anchorCardView.fadeIn();
					}
				}
				else
				{
					SystemNotifier.showConnectFailedRetryToast(context);
				}
			}

		};
		Logger2.debug(tagName, "(AnchorCardView===) :    anchorCard===hide  !!!" + FadeStatUtils.isShowing(1));
		// No request is sent while card 1 is showing; handleResult checks again because a card may
		// have opened while the request was pending.
		if (!FadeStatUtils.isShowing(1))
		{
			guardGiftPresenter.loadGuardList(anchorId, callback, channelId);
		}
	}

	/**
	 * 创建主播小卡片并加入容器（初始隐藏）
	 */
	private void createAnchorCardView()
	{
		anchorCardView = new AnchorCardView(context, null, rl_guard_gift_container, this, true, tagName);
		anchorCardView.setSourceName(SOURCE_NAME);
		anchorCardView.setMainActivity(getMainActivity());
		rl_guard_gift_container.addView(anchorCardView);
		anchorCardView.setCardVisibility(View.GONE);
	}

	private static final String SOURCE_NAME = "RANKING_FRAGMENT";

	/**
	 * 进入直播房间
	 * 
	 * @param roomId
	 *            房间号
	 * @param islive
	 *            是否正在直播，未直播时提示无法进入
	 */
	private void enterRoom(int roomId, boolean islive)
	{
		Logger2.error("RankingIntoRoomDeBug", "roomId-" + roomId);
		// A roomId of 0 or a room that is not live only shows the no-live toast.
		if (roomId != 0 && islive)
		{
			// 记录进入房间的开始时间
			UserBehavior.putStartTime("enter_room", System.currentTimeMillis());

			RoomEnterOptions options = new RoomEnterOptions();
			options.setRoomId(roomId);
			VideoHelper.enterRoomById2(options);
		}
		else
		{
			SystemNotifier.showMessageToast(context, context.getString(R.string.list_click_no_live_tips));
		}

	}

	@Override
	public boolean isCacheable()
	{
		return true;
	}

	@Override
	public boolean isAnimationEnabled()
	{
		return true;
	}

	/**
	 * 分页加载对象
	 */
	private class GuardGiftListCallback extends NetworkErrorHandler<PlayerCardInfo>
	{
		private int mode;

		/**
		 * mode is one of MODE_REFRESH, MODE_MORE or MODE_RETRY and is passed on to
		 * onGiftListLoaded.
		 */
		public GuardGiftListCallback(Context context, boolean showError, int requestMode) {
			super(context, showError);
			this.mode = requestMode;
		}

		@Override
		public void handleResult(PlayerCardInfo guardGiftList)
		{
			// A null result leaves the list and the loading views unchanged.
			if (guardGiftList != null)
			{
				sortGifts(guardGiftList);
				onGiftListLoaded(guardGiftList, mode);
			}
		}

		@Override
		public void showNetworkError(MobileError error)
		{
			// Only no-network, network-error and timeout errors reach showLoadState(…, 1). Other
			// errors reach showLoadState(…, 2).
			if (error == MobileError.Mobile_Error_NoNetWork || error == MobileError.Mobile_Error_NetWorkErr || error == MobileError.Mobile_Error_Timeout)
				showLoadState(error, 1);
			else
				showLoadState(error, 2);
		}

	}

	private void sortGifts(PlayerCardInfo guardGiftList)
	{
		// Sorts in place by memberCount descending, then nestId ascending: (5,id 9),(5,id 2),(8,id
		// 4) becomes (8,4),(5,2),(5,9).
		Collections.sort(guardGiftList.getRankInfos(), new Comparator()
		{
			@Override
			public int compare(Object lhs, Object rhs)
			{
				NestSummaryInfo left = (NestSummaryInfo) lhs;
				NestSummaryInfo right = (NestSummaryInfo) rhs;
				int result = -1;
				if (left.memberCount > right.memberCount)
				{
					result = -1;
				}
				else if (left.memberCount < right.memberCount)
				{
					result = 1;
				}
				else if (left.nestId > right.nestId)
				{
					result = 1;
				}
				else if (left.nestId < right.nestId)
				{
					result = -1;
				}
				else
				{
					result = 0;
				}
				return result;
			}
		});
	}

	/**
	 * 礼包列表拉到成功之后调动
	 * 
	 * @param guardGiftList
	 *            礼包数据信息
	 */
	public void onGiftListLoaded(PlayerCardInfo guardGiftList, int mode)
	{
		List<NestSummaryInfo> rankinfo = guardGiftList.getRankInfos();

		// MODE_MORE appends to the current rows; every other mode clears them first.
		if (mode != MODE_MORE)
		{
			guardGiftAdapter.clearItems();
		}
		// && binds tighter than ||, so this reads "rankinfo is null, or (it is empty and the
		// adapter is empty)"; an empty result with rows already present adds nothing and reports
		// state 0.
		if (rankinfo == null || rankinfo.size() == 0 && guardGiftAdapter.getList().size() == 0)
		{
			mLoadingView.setNoGuardGift(guardGiftList.getRichInfos());
			showLoadState(MobileError.Mobile_Error_Success, 3);
		}
		else
		{
			guardGiftAdapter.addItems(rankinfo);
			showLoadState(MobileError.Mobile_Error_Success, 0);
		}
	}

	/**
	 * 回退逻辑的相关控制
	 * 
	 */
	private class DialogBackHandler extends ViewContracts.ActionItem
	{

		@Override
		public boolean canActivate()
		{
			boolean isHandled = false;
			// Back is consumed only when the gift dialog is showing and AppConfig.loadingLock
			// is false. Returning false lets the activity handle it.
			if (!AppConfig.loadingLock && dialog_receive_guard_gift.isShowing())
			{
				dialog_receive_guard_gift.hideAndReset();
				isHandled = true;
			}
			return isHandled;
		}

		@Override
		public boolean isPending()
		{
			// Always false, so this handler never reports pending work.
			return false;
		}
	}

	/**
	 * 初始化的时候执行下拉列表的数据请求和事件刷新
	 */
	@Override
	public void onInitWhenEnterAnimEnd()
	{
		super.onInitWhenEnterAnimEnd();
		// First list load, run once the enter animation has finished.
		requestGuardGifts(MODE_REFRESH);
	}

	/**
	 * 初始化的时候添加一个回退的事件
	 */
	@Override
	public void onInitGoForward()
	{
		super.onInitGoForward();
		getMainActivity().registerBackPressListener(new DialogBackHandler());
	}

	/**
	 * 回退的时候添加一个回退的事件
	 */
	@Override
	public void onInitBack()
	{
		super.onInitBack();
		getMainActivity().registerBackPressListener(new DialogBackHandler());
	}

	@Override
	public void onBackClick()
	{
		getFragmentSwitcher().switchBack();
	}

	/**
	 * 页面重置的释放问题
	 */
	@Override
	public void releaseSwitcherState()
	{
		super.releaseSwitcherState();
		// Releases the presenter and then the adapter when the switcher drops this page.
		guardGiftPresenter.release();
		guardGiftAdapter.release();
	}

	/**
	 * Pull-down handler for the list layout; load-more is unused because pull-up is disabled.
	 */
	PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener()
	{
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
		{
			requestGuardGifts(MODE_REFRESH);
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
		{
			// do nothing
		}
	};
	/**
	 * Retry button on the loading view; MODE_RETRY also resets that view to loading before the
	 * request.
	 */
	GuardGiftLoadingView.OnRetryListener retryListener = new GuardGiftLoadingView.OnRetryListener()
	{
		@Override
		public void onRetryClick(GuardGiftLoadingView loadingView)
		{
			requestGuardGifts(MODE_RETRY);
		}
	};
	/**
	 * Used on the loading layout: pulling down there reloads with MODE_REFRESH, the same as on the
	 * list.
	 */
	PullToRefreshLayout.OnRefreshListener loadMoreListener = new PullToRefreshLayout.OnRefreshListener()
	{
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
		{
			requestGuardGifts(MODE_REFRESH);
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
		{
			// do nothing
		}
	};

	/**
	 * 根据加载状态切换列表与加载视图：0 加载成功，1 网络错误，2 请求失败，其他 无数据
	 */
	public void showLoadState(MobileError error, int stateout)
	{
		// Both pull indicators are finished before any state is applied, whichever layout started
		// the pull.
		if (prv_guard_gift_refreshLayout != null)
			prv_guard_gift_refreshLayout.refreshFinish(0);
		if (prv_loading_Layout != null)
			prv_loading_Layout.refreshFinish(0);
		// Success: if the loading layout is up, it is hidden and the list shown; if the list is
		// already visible nothing else changes.
		if (stateout == 0)
		{
			if (prv_loading_Layout.getVisibility() == View.VISIBLE)
			{
				mLoadingView.showError();
				prv_loading_Layout.setVisibility(View.GONE);
				prv_guard_gift_refreshLayout.setVisibility(View.VISIBLE);
			}

		}
		else if (stateout == 1)
		{
			// Network-type error: the loading view shows the error and allows pull-down to retry.
			// If the list is visible, only a toast is shown, chosen by error type.
			if (prv_loading_Layout.getVisibility() == View.VISIBLE)
			{
				mLoadingView.showNetworkError();
				mLoadingView.setCanPullDown(true);
				mLoadingView.hideEmpty();
			}
			else
			{
				if (error == MobileError.Mobile_Error_NoNetWork || error == MobileError.Mobile_Error_NetWorkErr)
				{
					SystemNotifier.showNoNetworkToast(context);
				}
				else if (error == MobileError.Mobile_Error_Timeout)
				{
					SystemNotifier.showConnectFailedToast(context);
				}
			}
		}
		else if (stateout == 2)
		{
			// Any other request error: the loading view shows its maintenance state, or a retry
			// toast if the list is visible.
			if (prv_loading_Layout.getVisibility() == View.VISIBLE)
			{
				mLoadingView.showMaintenance();
				mLoadingView.setCanPullDown(true);
				mLoadingView.hideEmpty();
			}
			else
			{
				SystemNotifier.showConnectFailedRetryToast(context);
			}
		}
		else if (prv_loading_Layout != null)
		{
			mLoadingView.showEmpty();
			mLoadingView.setCanPullDown(true);
			prv_loading_Layout.setVisibility(View.VISIBLE);
			prv_guard_gift_refreshLayout.setVisibility(View.GONE);
		}
	}

}
