/*
 * Shows a seat-map ranking with no paging: load-more is off and both onLoadMore callbacks are
 * empty. loadData sets hasCache from dataCache, shows the spinner when it is empty and calls
 * requestData. On success with a nonzero seatMapId and a non-empty seats map, dataCache becomes
 * that map and, 1000 ms later, showRanking installs a new PkRankListAdapter. Other results show
 * the repairing screen or a toast. Refresh, retry and release-refresh all call loadData.
 */
package com.h3d.qqx5.ui.view.room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.RoomSeatInfo;
import com.h3d.qqx5.model.video.event.RoomSeatMapInfo;
import com.h3d.qqx5.model.video.event.RoomSeatMapResponse;
import com.h3d.qqx5.ui.anchor.PkRankListAdapter;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshLayout;
import com.h3d.qqx5.ui.view.rank.RankingPullToRefreshListview;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.HashMap;

public class PKRankingView extends LinearLayout {
	private Context context;
	private VideoRoomView modelService;

	/**
	 * This value is read only when showRanking builds the adapter, so setFullScreen affects the
	 * next ranking shown.
	 */
	private boolean fullScreen = false;
	private RankingPullToRefreshListview rankingList;
	private PullToRefreshLayout refreshLayout;
	private LoadingView loadingView;
	private PkRankListAdapter adapter;
	private RelativeLayout pkContainer;

	/**
	 * Null until the first loadData. After a successful response it is the response's own seats
	 * map, not a copy.
	 */
	HashMap<Integer, RoomSeatInfo> dataCache;

	private boolean hasCache = false;

	public PKRankingView(Context context) {
		super(context);
		this.context = context;
		modelService = ModuleManager.getInstance().getModule(
				VideoRoomView.class);
		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.pkranking_layout, this, true);
		pkContainer = (RelativeLayout) this.findViewById(R.id.rl_container_pk);
		rankingList = (RankingPullToRefreshListview) this
				.findViewById(R.id.anchor_pk_ranking_Listview);
		rankingList.refreshComplete();
		rankingList.resetHeader();
		rankingList.setVerticalScrollBarEnabled(false);
		rankingList.setHeaderDividersEnabled(false);
		rankingList.setInterface(rankingListener);
		rankingList.setSelectionFromTop(0, 0);
		rankingList.registerScrollListener();
		rankingList.setCanLoadMore(false);
		
		rankingList.setFooterState(1);
		rankingList.removeFooter(true);

		refreshLayout = (PullToRefreshLayout) View.inflate(context, R.layout.listview_when_no_date_reload_layout, null);
		refreshLayout.setOnRefreshListener(refreshListener);
		refreshLayout.refreshFinish(0);
		loadingView = (LoadingView) refreshLayout.findViewById(R.id.content_view);
		pkContainer.addView(refreshLayout);
		rankingList.registerScrollListener();
        refreshLayout.setVisibility(View.GONE);
	}

	private void resetRefresh() {
		if (refreshLayout == null || rankingList == null) {
			return;
		}
		refreshLayout.refreshFinish(0);
		rankingList.refreshComplete();
	}
	
	private void showLoading() {
		if (loadingView == null) {
			return;
		}
		loadingView.setCanPullDown(false);
		loadingView.setRetryButtonListener(retryListener);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.playLoadingAnimation();
		refreshLayout.setVisibility(View.VISIBLE);
	}
	
	public void hideLoading() {
		if (loadingView == null) {
			return;
		}
		loadingView.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Called only when nothing is cached: it ends the refresh and shows the network-error screen
	 * with pull-down enabled.
	 */
	private void showLoadFailed() {
			refreshLayout.refreshFinish(0);
			loadingView.showNetworkError();
			loadingView.setCanPullDown(true);
	}
	
	public void setFullScreen(boolean fullscreen) {
		this.fullScreen = fullscreen;
	}

	/**
	 * Clears the cache whatever the argument is, so the next loadData treats the view as empty and
	 * shows the spinner.
	 */
	public void setCacheData(boolean cache) {
		if (dataCache != null) {
			dataCache.clear();
		}
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		if (loadingView == null || modelService == null)
			return;
		if (dataCache == null) {
			dataCache = new HashMap<Integer, RoomSeatInfo>();
		}
		if (dataCache.size() > 0) {
			hasCache = true;
		} else {
			hasCache = false;
		}
		if (!hasCache) {
			showLoading();
		}
		requestData();
	}

	private void requestData() {
		NetworkErrorHandler<RoomSeatMapResponse> handler = new NetworkErrorHandler<RoomSeatMapResponse>(
				context, false) {
			public void handleResult(RoomSeatMapResponse result) {
				resetRefresh();
				final RoomSeatMapInfo seatMap = result.seatMapInfo;
				// A seatMapId of 0 counts as no seat map.
				if (seatMap.seatMapId != 0) {
					// dataCache is replaced before the size check, so an empty seats map leaves
					// the cache empty and the repairing screen is shown.
					dataCache = seatMap.seats;
					if (dataCache != null && dataCache.size() > 0) {
						// showRanking runs 1000 ms later and reads dataCache at that moment.
						UiHandler.getInstance().postDelayed(1000,
								new Runnable() {

									@Override
									public void run() {
										showRanking(seatMap);
									}

								});
					} else {
						loadingView.showRepairing();
					}
				} else {
					// hasCache is the value computed by the loadData call that issued this
					// request.
					if (!hasCache) {
						loadingView.showRepairing();
					}else {
						SystemNotifier.showMessageToast(context, "连接失败，请稍后再试");
					}
				}
			}

			public void showNetworkError(final MobileError mobileError) {
				super.showNetworkError(mobileError);
				resetRefresh();
				if (!hasCache) {
					showLoadFailed();
				}else {
					SystemNotifier.showMessageToast(context, "网络不给力");
				}
			}

		};
		modelService.requestSeatMap(handler);
	}

	/**
	 * Builds a new adapter on every success, passing the seat map's name, its seat count and
	 * fullScreen, then scrolls to the top and hides the overlay.
	 */
	private void showRanking(RoomSeatMapInfo seatMap) {
		adapter = new PkRankListAdapter(context, dataCache,
				seatMap.seatMapName, seatMap.seatCount, fullScreen);
		rankingList.setAdapter(adapter);
		rankingList.setSelectionFromTop(0, 0);
		hideLoading();
	}

	LoadingView.OnRetryListener retryListener = new LoadingView.OnRetryListener() {
		@Override
		public void onRetryClick(LoadingView loadingView) {
			loadData();
		}
	};

	@SuppressWarnings("unused")
	private void fillDefaultData() {
		dataCache = new HashMap<Integer, RoomSeatInfo>();
		RoomSeatInfo seat = new RoomSeatInfo();
		seat.seatRole = 2;
		seat.seatJoinTime = 999999999;
		seat.seatLastTime = 500;
		seat.seatStatus = 0;
		seat.seatUserId = 0;
		seat.seatId = 1;
		seat.seatSpeakState = 2;
		dataCache.put(0, seat);
		dataCache.put(1, seat);
		dataCache.put(2, seat);
		dataCache.put(3, seat);
	}

	/**
	 * 下拉刷新监听
	 */
	PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			loadData();
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		}
	};

	RankingPullToRefreshListview.RefreshCallback rankingListener = new RankingPullToRefreshListview.RefreshCallback() {
		@Override
		public void onReleaseRefresh() {
			loadData();
		}

		@Override
		public void onLoadMore() {
		}
	};
}
