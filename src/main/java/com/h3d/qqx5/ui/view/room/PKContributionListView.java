/*
 * Shows a paged list of contributions for a PK match. loadData(page) sends a request through
 * VideoRoomView. onDataLoaded fills the shared contributions list, which the adapter displays, or
 * picks a status screen in the LoadingView. Network failures go to showLoadFailed. hasCache is
 * recomputed on each load from whether the list holds rows, and it decides whether a problem
 * replaces the list with a full status screen or only shows a toast. Pull-to-refresh, retry and
 * release-refresh request page 0, while load-more passes the current row count.
 */
package com.h3d.qqx5.ui.view.room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.PkContributionResponse;
import com.h3d.qqx5.model.video.event.RoomNoticeInfo;
import com.h3d.qqx5.model.video.swig.VideoPK2017MyMatchStatus;
import com.h3d.qqx5.ui.anchor.SuperFanListAdapter;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshLayout;
import com.h3d.qqx5.ui.view.rank.RankingPullToRefreshListview;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class PKContributionListView extends RelativeLayout implements
		AdapterView.OnItemClickListener {
	private static final String TAG = "PKContributionListView";
	/**
	 * A response with fewer rows than this, or with none, turns load-more off.
	 */
	private static final int PAGE_SIZE = 20;
	private VideoRoomView modelService;
	private Context context;
	private RelativeLayout inflatedView;//根布局
	private RankingPullToRefreshListview rankingList;
	private boolean fullScreen = false;

	private PullToRefreshLayout refreshLayout;
	private LoadingView loadingView;
	private SuperFanListAdapter adapter;

	private RelativeLayout pkContainer;
	private int pageNumber = 0;
	/**
	 * The adapter is built on this same list object, so updates must change it in place followed
	 * by notifyDataSetChanged.
	 */
	ArrayList<RoomNoticeInfo> contributions = new ArrayList<RoomNoticeInfo>();
	/**
	 * True when the list already had rows at the time of the request; errors then show a toast
	 * instead of replacing the rows.
	 */
	private boolean hasCache = false;

	private YearFestivalFragment.ContributeItemClickListener contributeListener;

	public PKContributionListView(Context context,boolean fullScreen) {
		super(context);
		this.context = context;
		modelService = ModuleManager.getInstance().getModule(
				VideoRoomView.class);
		this.fullScreen = fullScreen;
		initView();
	}

	/**
	 * The list is inflated into this view. The loading overlay comes from a separate layout that
	 * is added into pkContainer and starts hidden. Load-more starts enabled.
	 */
	private void initView() {
		inflatedView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.pk_contributeranking_layout, this, true);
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
		rankingList.setCanLoadMore(true);
		rankingList.setFooterState(2);
		rankingList.setOnItemClickListener(this);
		adapter = new SuperFanListAdapter(context,contributions,fullScreen);
		rankingList.setAdapter(adapter);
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
	
	private void resetLoading() {
		refreshLayout.refreshFinish(0);
		loadingView.showNetworkError();
		loadingView.setCanPullDown(true);
	}
	
	/**
	 * Ends the load-more and refresh indicators. With no rows, the network-error screen is shown;
	 * otherwise the rows stay and a toast appears. Pull-down is re-enabled in both cases.
	 */
	private void showLoadFailed() {
				rankingList.onLoadMoreComplete();
				resetRefresh();
				if (!hasCache) {
					resetLoading();
				} else {
					SystemNotifier.showMessageToast(context, "网络不给力");
				}
				loadingView.setCanPullDown(true);
	}

	/**
	 * 加载数据
	 */
	public void loadData(final int page) {
		if (loadingView == null || modelService == null)
			return;
		if (contributions == null) {
			contributions = new ArrayList<RoomNoticeInfo>();
		}
		if (contributions.size() > 0) {
			hasCache = true;
		} else {
			hasCache = false;
		}
		if (!hasCache) {
			showLoading();
		}
		NetworkErrorHandler<PkContributionResponse> handler = new NetworkErrorHandler<PkContributionResponse>(context, false) {
			@Override
			public void handleResult(PkContributionResponse response) {
				onDataLoaded(response,page);
			}

			@Override
			public void showNetworkError(MobileError mobileError) {
				super.showNetworkError(mobileError);
				showLoadFailed();	//加载失败
			}
		};
		// TAG.hashCode() is passed as the request's int identifier.
		modelService.requestContributions(handler, page,
				TAG.hashCode());
	}

	/*** 数据加载完成 */
	private void onDataLoaded(PkContributionResponse response,int page) {
		
		// Example: page 0 returns 20 rows, so load-more stays on. The next onLoadMore requests 20;
		// if that returns 7 rows, load-more turns off and the list holds 27.
		if(response.contributions == null || response.contributions.size()<PAGE_SIZE){
			rankingList.setCanLoadMore(false);
		}else{
			rankingList.setCanLoadMore(true);
		}
		
		// matchStatus picks the branch: not joined shows the not-joined screen, joined checks the
		// result, and any other value shows the match-not-started screen.
		if(response.matchStatus == VideoPK2017MyMatchStatus.VPK2017MMS_NOT_JOIN_MATCH.swigValue()){
			loadingView.showAnchorNotJoined();	//没有参加本次pk
		}else if(response.matchStatus == VideoPK2017MyMatchStatus.VPK2017MMS_JOIN_MATCH.swigValue()){
			// A resultCode of 0 is handled as a failure here. If rows are cached, a toast is shown
			// and the rows are kept.
			if (response.resultCode == 0  || response.contributions == null) {
				if (hasCache) {
					SystemNotifier.showMessageToast(context, "连接失败，请稍后再试");
				} else {
					loadingView.showNoRanking();
				}
			} else {	
				if(response.contributions != null && response.contributions.size()>0){
					if(contributions == null){
						contributions = new ArrayList<RoomNoticeInfo>();
					}
					// Only page 0 clears the rows; other pages append to them.
					if(page == 0){	//第一页的时候，清空数据，重新赋值
						contributions.clear();
					}
					contributions.addAll(response.contributions);
					if(adapter == null){
						adapter = new SuperFanListAdapter(context,contributions,
								fullScreen);
					}
					
					adapter.notifyDataSetChanged();
					hideLoading();
				}else{
					loadingView.showNoRanking();
				}
	        }
		}else{
			loadingView.showMatchNotStarted();
		}
		// Runs for every branch so the refresh and load-more indicators never stay spinning.
		resetRefresh();
		rankingList.onLoadMoreComplete();
		loadingView.setCanPullDown(true);
	}

	/**
	 * Clears the rows first, so hasCache is false and the spinner shows while page 0 loads.
	 */
	LoadingView.OnRetryListener retryListener = new LoadingView.OnRetryListener() {
		@Override
		public void onRetryClick(LoadingView loadingView) {
			rankingList.setCanLoadMore(true); //设置可以加载更多
			if(contributions != null){
				contributions.clear();
			}
			loadData(0);
		}
	};

	/**
	 * 下拉刷新
	 */
	PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
		
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			rankingList.setCanLoadMore(true); //设置可以加载更多
			if(contributions != null){
				contributions.clear();
			}
			loadData(0);
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		}
	};

	/**
	 * 下拉刷新 & 加载更多
	 */
	RankingPullToRefreshListview.RefreshCallback rankingListener = new RankingPullToRefreshListview.RefreshCallback() {
		// Unlike the retry and pull-to-refresh handlers, this keeps the current rows, so a failure
		// only shows a toast and page 0 replaces the rows on success.
		@Override
		public void onReleaseRefresh() {
			rankingList.setCanLoadMore(true); //设置可以加载更多
			loadData(0);
		}

		@Override
		public void onLoadMore() {
			// The page argument is the number of rows loaded so far, not a page index.
			int count = 0;
			if(contributions != null){
				count = contributions.size();
			}
			loadData(count);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View viewEdit, int position,
			long id) {
		if (ClickUtil.isRepeatClick()) {
			return;
		}
			// The row's data is read from the view tag tag_first. Position 0 is never forwarded,
			// and the listener must be set before any row can be clicked.
			RoomNoticeInfo itemInfo =  (RoomNoticeInfo) viewEdit.getTag(R.id.tag_first);
			if(position > 0 && itemInfo != null){
				contributeListener.onItemClicked(itemInfo);
			}

	}
	
	public void setOnContributeListItemClickedListener(
			YearFestivalFragment.ContributeItemClickListener listener) {
		this.contributeListener = listener;
	}
}
