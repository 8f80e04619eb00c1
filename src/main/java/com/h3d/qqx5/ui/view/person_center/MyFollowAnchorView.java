/*
 * Shows the signed-in player's followed anchors inside a swappable container and reacts to the
 * presenter's load results. The constructor builds a DiscoverPresenter with this view as its
 * callback, inflates a standalone pull-to-refresh layout that holds a LoadingView, and inflates
 * the main layout to find the container. Every load goes through presenter.loadFollowAnchors with
 * the player's own charId. onFollowAnchorsLoaded then places one of three children in the
 * container: the follow list, a recommendation view, or the refresh layout in an error state.
 */
package com.h3d.qqx5.ui.view.person_center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.EventLoadFollowingAnchorInfoRes;
import com.h3d.qqx5.model.video.event.EventRoomMemberListRes;
import com.h3d.qqx5.model.video.event.NamedEvent41420;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.discover.DiscoverCallbacks;
import com.h3d.qqx5.ui.view.discover.DiscoverPresenter;
import com.h3d.qqx5.ui.view.discover.FollowAnchorListView;
import com.h3d.qqx5.ui.view.discover.RecommendAnchorView;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshLayout;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

public class MyFollowAnchorView extends RelativeLayout implements DiscoverCallbacks.AnchorCardCallback
{
	private VideoModule videoModel;//用于获取自己的信息playerID
	private VideoRoomView followService;
	private PullToRefreshLayout refreshLayout;//用于刷新和加载框！
	private LoadingView loadingView;//用于现实加载圈圈的view！
	/*************************************************************/
	//follow anchors
	private RelativeLayout container;//装载关注的可改变的容器
	private FollowAnchorListView followListView;//listview展示的view
	private RecommendAnchorView recommendView;//加载推荐和冷门的view
	private DiscoverPresenter presenter = null;//处理关注请求逻辑的自定对象
	//fragment
	private BaseFragment fragment;//关注的fragment对象
	private MainFragmentActivity activity;//首页的fragment容器 MainFragmentActiity 对象
	private Context context;//应用的上下文
	private String tag = "MyFollowAnchorView";
	/**
	 * Works as a first-attach flag rather than a running count. attachRefreshView raises it from 0
	 * to 1 on its first call only, and no shown code lowers it, so later calls skip the initial
	 * spinner and attach.
	 */
	private int addedCount = 0;//计数器

	public MyFollowAnchorView(Context context,BaseFragment fragment,MainFragmentActivity activity)
	{
		super(context);
		this.context = context;
		presenter = new DiscoverPresenter(this.context, this);
		// Inflated with no parent so it can be moved in and out of container;
		// onFollowAnchorsLoaded and onRefresh re-add it after removeAllViews.
		refreshLayout = (PullToRefreshLayout) View.inflate(this.context, R.layout.listview_when_no_date_reload_layout, null);
		loadingView = (LoadingView) refreshLayout.findViewById(R.id.content_view);
		this.activity = activity;
		this.fragment = fragment;
		followService = ModuleManager.getInstance().getModule(VideoRoomView.class);
		videoModel = ModuleManager.getInstance().getModule(VideoModule.class);
		initView();
	}
	
	private void initView()
	{
		LayoutInflater.from(context).inflate(R.layout.myfollowanchor_layout,MyFollowAnchorView.this,true);
		container = (RelativeLayout) findViewById(R.id.rl_follow_anchor_container);
	}
	
	private void reloadData()
	{
		attachRefreshView();
		requestFollowList();
	}
	
	private void attachRefreshView()
	{
		bindListeners(refreshLayout, loadingView);
		// Overrides the setCanPullDown(true) just made inside bindListeners, so after attaching,
		// the loading view cannot be pulled down.
		loadingView.setCanPullDown(false);
		if(addedCount==0){
			loadingView.playLoadingAnimation();	//for the waitting of first demond
			// The parent check keeps the same view from being added twice, which Android rejects
			// for a view that already has a parent.
			if(refreshLayout.getParent()==null)
				container.addView(refreshLayout);
			addedCount++;
		}
	}
	
	private void bindListeners(PullToRefreshLayout wraper, LoadingView anchorList){
		wraper.setOnRefreshListener(refreshListener);
		anchorList.setCanPullDown(true);
		anchorList.setRetryButtonListener(retryListener);
		setLoadingViewPaddingBottom(anchorList);
	}
	
	private void setLoadingViewPaddingBottom(LoadingView anchorList)
	{
		anchorList.setPadding(0, 0, 0, DensityUtil.dpToPx(45.0F));
	}
	
	/**
	 * 请求获取关注列表！
	 */
	public void requestFollowList()
	{
		Logger2.log(tag,"playerID: "+videoModel.getOwnCharInfo().charId);
		presenter.loadFollowAnchors(videoModel.getOwnCharInfo().charId, false);
	}
	
	
	LoadingView.OnRetryListener retryListener = new LoadingView.OnRetryListener()
	{
		@Override
		public void onRetryClick(LoadingView loadingView)
		{
			// Rapid repeated taps are ignored, so a burst of taps does not send a burst of
			// requests.
			if(!ClickUtil.isRapidClick()){
				loadingView.playLoadingAnimation();
				presenter.loadFollowAnchors(videoModel.getOwnCharInfo().charId, false);
			}
		}
	};
	
	private void resetToTop()
	{
		if(refreshLayout!=null){
			Logger2.log(tag, " reSetViewToTop()  mADLoadingRefreshLayout");
			refreshLayout.resetViewToTop();
		}	
		if(followListView!=null){
			followListView.stopRefresh();
		}		
	}

	@Override
	public void onFollowAnchorsFailed(MobileError code)
	{
		// The toasts are shown only when a list already exists. In both branches the loading view
		// ends in the network-error state with pull-down off.
		refreshLayout.refreshFinish(0);
		if(followListView!=null){//the view is not empty and some error happen!
			followListView.stopRefresh();
			if (code==MobileError.Mobile_Error_NoNetWork || code==MobileError.Mobile_Error_NetWorkErr)
			{
				SystemNotifier.showNoNetworkToast(context);
			}
			else if (code==MobileError.Mobile_Error_Timeout)
			{
				SystemNotifier.showConnectFailedToast(context);
			}
			if(loadingView!=null){
				loadingView.showNetworkError();
				loadingView.setCanPullDown(false);
			}
		}else{
			if(loadingView!=null){      //the view is empty and some error happen!
				loadingView.showNetworkError();
				loadingView.setCanPullDown(false);
			}
		}
	}

	@Override
	public void onFollowAnchorsLoaded(EventLoadFollowingAnchorInfoRes event, boolean showAll)
	{
		refreshLayout.refreshFinish(0);	//cancel the refresh animation
		// Picks the followed anchors when anchorList is non-empty, otherwise recommended anchors
		// when commendAnchors is non-empty, otherwise the refresh layout in the repairing state; a
		// null event falls to the last case.
		if(event!=null && event.anchorList.size()>0){//返回有效的关注数据

			event.mergeIntimacyInfo();//关注主播亲密度显示
			// With showAll, the existing list widget stays in place and only its data is replaced;
			// otherwise a new FollowAnchorListView is built and swapped in. Every call in this
			// class passes false.
			if(showAll){//是刷新操作
				followListView.setFollowList(event.anchorList);
				followListView.stopRefresh();
			}else{
				followListView = new FollowAnchorListView(context, tag, event, presenter, fragment, activity, container,FollowAnchorFragment.class);
				followListView.setSourceName("FOLLOW_ANCHOR_FRAGMENT");
				container.removeAllViews();
				followListView.stopRefresh();
				container.addView(followListView);
			}
			
		}else if(event!=null && event.commendAnchors!=null && event.commendAnchors.size()>0){
			recommendView = new RecommendAnchorView(context, FollowAnchorFragment.class, event, tag, presenter);
			container.removeAllViews();
			container.addView(recommendView);
		}else{
			container.removeAllViews();
			container.addView(refreshLayout);
			loadingView.setCanPullDown(false);
			loadingView.showRepairing();
		}
	}

	/**
	 * 延迟重新加载数据
	 */
	public void reloadDelayed()
	{
		// Runs reloadData on the UI handler after a delay of 500. Before the first attach, the
		// container is cleared so the refresh layout becomes its only child; after that, the
		// existing content stays while the request runs.
		UiHandler.getInstance().postDelayed(500, new Runnable()
		{
			@Override
			public void run()
			{
				if(addedCount==0)	//for the waiting of first demond
					container.removeAllViews();
				reloadData();
			}
		});
	}
	
	public void refreshAndResetToTop()
	{
		attachRefreshView();
		resetToTop();
	}
	
	/**
	 * 注意此处不会重置列表到顶部！
	 */
	public void reloadAndRequest()
	{
		attachRefreshView();
		presenter.loadFollowAnchors(videoModel.getOwnCharInfo().charId, false);
	}
	
	public void refreshFollowList()
	{
		presenter.loadFollowAnchors(videoModel.getOwnCharInfo().charId, false);
	}
	
	public boolean handleBackPressed()
	{
		// The back press is delegated to the list so it can consume it; with no list yet, it is
		// reported as not handled.
		return followListView!=null?followListView.onBackPressed():false;
	}

	@Override
	public void onRefresh()
	{
		container.removeAllViews();
		container.addView(refreshLayout);
		loadingView.playLoadingAnimation();
	}

	@Override
	public void onRequestFailed(MobileError code)
	{
		// Dropping the reference once the view is no longer shown makes setEnabled a no-op until
		// recommendations load again.
		if (recommendView != null && recommendView.getParent() == null) recommendView = null;
		// Every branch disables pull-down. A timeout shows the repairing state, and every other
		// error, no network included, shows the network-error state.
		if (code == MobileError.Mobile_Error_NoNetWork || MobileError.Mobile_Error_NetWorkErr == code) {
			loadingView.setCanPullDown(false);
			loadingView.showNetworkError();
		} else if (code == MobileError.Mobile_Error_Timeout) {
			loadingView.setCanPullDown(false);
			loadingView.showRepairing();
		}else {
			loadingView.setCanPullDown(false);
			loadingView.showNetworkError();
		}
	}

	@Override
	public void setLoading(boolean state)
	{
		// Only true triggers a reload; false is ignored, so nothing here stops a load already
		// under way.
		if(state){
			reloadData();
		}
	}

	@Override
	public void onPlaybackRoomsFailed() {}
	@Override
	public void onPlaybackFailed() {}
	@Override
	public void onPlaybackLoaded(NamedEvent41420 event) {}
	@Override
	public void onPlaybackRoomsLoaded(EventRoomMemberListRes event) {}

	@Override
	public void setEnabled(boolean value)
	{
		// Does not call super, so this layout's own enabled flag is unchanged. Only the
		// recommendation view's like control is toggled, and nothing happens while there is no
		// recommendation view.
		if (recommendView != null)
			recommendView.setLikeEnabled(value);
	}

	@Override
	public void onDismiss()
	{
		// Same steps as the runnable in reloadDelayed, run at once.
		if(addedCount==0)	//for the waiting of first demond
			container.removeAllViews();
		reloadData();
	}
	
	PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener()
	{	
		@Override
		public void onRefresh(PullToRefreshLayout ptrLayout)
		{//刷新关注列表
			// A pull-down refresh reloads with showAll false, so onFollowAnchorsLoaded rebuilds
			// the list view; onLoadMore below does nothing.
			presenter.loadFollowAnchors(videoModel.getOwnCharInfo().charId, false);
		}
		@Override
		public void onLoadMore(PullToRefreshLayout ptrLayout)
		{}
	};

}
