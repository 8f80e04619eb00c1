/*
 * Shows the watch history in a pull-to-refresh list under a loading overlay, with a title-bar menu
 * that clears it. Opening the screen, pull-to-refresh, retry and a return after more than five
 * minutes away each call loadHistory. The presenter answers through onLevelsLoaded, onLevelsEmpty
 * or onLoadStart. Each of these switches the overlay between hidden, the empty prompt and a
 * network error, and the clear menu is shown only while rows are listed.
 */
package com.h3d.qqx5.ui.view.videohistory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.presenter.mylevel.MyLevelContract;
import com.h3d.qqx5.presenter.mylevel.MyLevelFragmentPresenter;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.personcenter.event.PlayerCardEntry;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.rank.RankingPullToRefreshListview;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class VideoHistoryFragment extends BaseFragment
implements MyLevelContract.MyLevelView,TitleBar.OnBackClickListener,TitleBar.OnMenuClickListener,RankingPullToRefreshListview.RefreshCallback{
	private static final String	TAG								= "VideoHistoryFragment";
	private View rootView;
	private VideoHistoryListViewAdapter	adapter											= null;
	
	/**
	 * Milliseconds at the last leave or pause. It stays 0 until one of those runs, so a resume
	 * before then sees a gap far above the timeout and reloads.
	 */
	private long								mLeaveTime;
	/**
	 * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
	 */
	private static final long					BACKGROUND_TIMEOUT	= 5*60*1000;
	
	@FieldMarker
	private TitleBar title_bar;
	
	@FieldTag
	private RankingPullToRefreshListview lv_video_history;
	
	@FieldTag
	private LoadingView										content_loading	= null;
	private MyLevelContract.MyLevelPresenterApi presenter;
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		// The container argument is not used; the layout is inflated from the application context
		// with no parent.
		rootView=View.inflate(getBaseApplication(), R.layout.fragment_video_history, null);
		return rootView;
	} 

	@Override
	protected void initView(View rootView) {
		// initLoadingView ends by hiding the overlay, so show() must follow it to keep the loading
		// state visible until the first presenter callback.
		initLoadingView();
		content_loading.show();
		// The presenter is set only here. releaseSwitcherState calls it without a null check, so
		// that hook needs initView to have run first.
		presenter=new MyLevelFragmentPresenter(context, this);
		title_bar.setOnBackClickListener(this);
		title_bar.setMenu(this, R.drawable.btn_videohistory_clean, DensityUtil.dpToPx(19f), DensityUtil.dpToPx(22.5f), DensityUtil.dpToPx(19.7f));
		lv_video_history.setInterface(this);
		lv_video_history.setCanLoadMore(false);
		lv_video_history.setFooterState(1);
		lv_video_history.removeFooter(true);
		adapter=new VideoHistoryListViewAdapter(context, lv_video_history, 0, TAG);
		lv_video_history.setAdapter(adapter);
		
		lv_video_history.registerScrollListener();
		lv_video_history.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
	}
	@Override
	protected void initDrawableItems() {
		
	}
	@Override
	public void onInitBack() {
		super.onInitBack();
		loadHistory();
	}
	
	private void loadHistory() {
		if(presenter!=null)
		presenter.onLoadLevelsStart();
	}
	
	
	private void initLoadingView(){
		content_loading.playLoadingAnimation();
		content_loading.hide();
		content_loading.setRetryButtonVisible(true);              //网络错误类
		content_loading.setRetryButtonListener(new LoadingView.OnRetryListener() {
			
			@Override
			public void onRetryClick(LoadingView view) {
				// Retry restarts the animation and reloads; the next presenter callback decides
				// what the overlay shows.
				content_loading.playLoadingAnimation();
				loadHistory();
			}
		});
	    
	}
	@Override
	public void onInitGoForward() {
		super.onInitGoForward();
	}
	@Override
	public void releaseSwitcherState() {
		super.releaseSwitcherState();
		this.presenter.release();
	}
	
	
	@Override
	public void onBackClick() {
		getMainActivity().popFragment();
	}

	@Override
	public void onMenuClick() {
		// The overrides supply the title, confirm and cancel texts. notifyCallback passes the
		// clear request to presenter.onLoadLevelInfo, which is answered through onLevelInfoLoaded.
		DialogManager.getInstance().showDialog(new ViewContracts.ViewItem(null,"此操作将清空观看历史记录") {
			@Override
			public String getDisplayName() {
				return "提示";
			}
			
			@Override
			public String getDescription() {
				return "确定";
			}
			
			@Override
			public String getSecondaryText() {
				return "取消";
			}
			
			@Override
			public void notifyCallback() {
				super.notifyCallback();
				presenter.onLoadLevelInfo();
			}
		});
	}
	@Override
	public void onLeaveUI2() {
		Logger2.log(TAG, "onLeaveUI !!!!!");
		super.onLeaveUI2();
		mLeaveTime = System.currentTimeMillis();
	}
	@Override
	public void onPause() {
		Logger2.log(TAG, "(onPause) : onPause!");
		super.onPause();
		mLeaveTime = System.currentTimeMillis();
	}
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
		UiHandler.getInstance().postDelayed(500L, new Runnable() {
			@Override
			public void run() {
				reloadIfAwayTooLong();
			}
		});

	}
	
	//离开界面超过BACKGROUND_TIMEOUT后回来时重新拉取数据
	private void reloadIfAwayTooLong(){
		// Example: leaving at time T and returning at T + 360000 gives 360000 > 300000, so the
		// overlay is shown and the data reloaded. Returning at T + 120000 only logs the gap.
		if(System.currentTimeMillis() - mLeaveTime > BACKGROUND_TIMEOUT){
			content_loading.playLoadingAnimation();
			content_loading.show();
			loadHistory();
		}else{
			Logger2.log(TAG, "mBackTime - mLeaveTime: " + (System.currentTimeMillis() - mLeaveTime));
		}
	}
	

	@Override
	public void onLoadStart() {
		// Ends the pull-to-refresh. If rows from an earlier load are present, they stay and only a
		// log is written; otherwise the overlay shows a network error with retry and the clear
		// menu is hidden.
		lv_video_history.refreshComplete();
		if (adapter != null && adapter.getCount() > 0) {
			Logger2.log(TAG, "endLoadingNetError()"+"如果重新拉取页面，但是之前已经有缓存的数据了");
		} else {
			content_loading.show();
			content_loading.setRetryButtonVisible(true);		//网络错误类
			content_loading.showNetworkError();
			title_bar.hideMenu();
		}
	}

	@Override
	public void onLevelsEmpty() {
		lv_video_history.refreshComplete();
		content_loading.show();
		showNoHistoryPrompt();
		title_bar.hideMenu();
	}
	private void showNoHistoryPrompt(){
		content_loading.setRetryButtonVisible(false);
		content_loading.showNotWatchingLive();
	}

	@Override
	public void onLevelsLoaded(ArrayList<PlayerCardEntry> rankingItems) {
		lv_video_history.refreshComplete();
		// A null or empty list is handled like onLevelsEmpty. With rows, the overlay is cleared
		// and hidden, the list is handed to the adapter by reference and the clear menu appears.
		if (rankingItems != null && rankingItems.size()>0) {
			content_loading.refreshPrompt();
			content_loading.hide();
			adapter.setRoomList(rankingItems);
			adapter.notifyDataSetChanged();
			title_bar.showMenu();
		} else {
			showNoHistoryPrompt();
			content_loading.show();
			title_bar.hideMenu();
		}
	}

	@Override
	public void onLevelInfoLoaded() {
		// The adapter's list is not replaced here; the empty prompt is shown over it and the clear
		// menu is hidden.
		adapter.notifyDataSetChanged();
		content_loading.setRetryButtonVisible(false);
		content_loading.showNotWatchingLive();
		content_loading.show();
		title_bar.hideMenu();
	}

	@Override
	public void onLoadMore() {//加载更多
		
	}

	@Override
	public void onReleaseRefresh() {//刷新
		loadHistory();

	}


}
