/*
 * Shows short videos in a pull-to-refresh grid and hands every fetch to an outside
 * DataChangeListener. loadVideoList picks the path by refresh mode, and each request carries a
 * ListLoadCallback that remembers its mode and refresh time. On success, onVideoListLoaded
 * replaces or appends the adapter items. On failure, showNetworkError routes into
 * endLoadingWithStatus, which ends every refresh indicator and then shows an overlay state or a
 * toast. A loading overlay is inflated on demand, mostly when the grid is empty, and removed on
 * success; loadingLayout, refreshLayout and loadingView are set and cleared together. pause and
 * resume save and restore the VideoRoomView play flag around the view being hidden.
 */
package com.h3d.qqx5.ui.view.videosquare;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.service.ImageLoader;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.anchor.RoomDataModel;
import com.h3d.qqx5.model.anchor.VideoDetailModule;
import com.h3d.qqx5.model.anchor.dynamic.ShortVideoUiInfo;
import com.h3d.qqx5.model.video.enums.VideoListSource;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.videolist.event.LoadShortVideoListResEvent;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.ui.smallvideo.SmallVideoListAdapter;
import com.h3d.qqx5.ui.control.GridViewWithHeaderAndFooter;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.PullToRefreshView;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshLayout;
import com.h3d.qqx5.ui.view.smallvideo.VideoDetailFragment;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.FloatWindowUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmallVideoGridView extends RelativeLayout{
	private Context context;

	private SmallVideoListAdapter adapter;

	private RelativeLayout loadingLayout;

	private LoadingView loadingView;

	private PullToRefreshLayout refreshLayout;

	public static final int STATUS_NET_ERROR = 1;

	public static final int REFRESH_MODE_HEADER = 2;

	public static final int REFRESH_MODE_FOOTER = 3;

	public static final int REFRESH_MODE_PULL_DOWN = 4;
	
	public static final int REFRESH_MODE_SILENT = 5;
	
	public static final int REFRESH_MODE_RETRY = 6;

	public static final int REFRESH_MODE_OTHER = 7;

	/**
	 * Play flag captured at construction and in pause, and written back by resume.
	 */
	private boolean savedPlayEnabled;

	/**
	 * Set on each non-empty load to 20 or 27 by mode; a returned page shorter than this turns
	 * pull-up loading off.
	 */
	private int pageSize = 0;
	
	public final int normalPageSize = 20;

	public final int thumbUpPageSize = 27;
	
	/**
	 * Fixed by the constructor; selects 3 columns, page size 27, the thumb-up source constants and
	 * a full-size loading overlay with no margins.
	 */
	private boolean thumbUpMode = false;

	/**
	 * Dereferenced without a null check in every request path, so setDataChangeListener must be
	 * called before any load or refresh.
	 */
	private DataChangeListener listener;
	
	private View rootView;
	
	private View titleLayout;

	private View bottomLayout;

	private ImageView beforeImage;

	private ImageView afterImage;

	private ImageView refreshingImage;
	
	private RelativeLayout videoContainer;
	
	private PullToRefreshView refreshView;
	
	private GridViewWithHeaderAndFooter gridView;

	/**
	 * A pull-down on the loading overlay asks for offset 0 in PULL_DOWN mode, so the result
	 * replaces the current items instead of appending.
	 */
	PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			ListLoadCallback listOritation = new ListLoadCallback(context, true, REFRESH_MODE_PULL_DOWN, 0);
			listener.onDataRequest(0, listOritation);
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		}
	};
	
	/**
	 * Retry goes through requestVideoList, which shows the overlay again if the grid is still
	 * empty and requests from offset 0.
	 */
	LoadingView.OnRetryListener retryListener = new LoadingView.OnRetryListener() {

		@Override
		public void onRetryClick(LoadingView loadView) {
			loadVideoList(REFRESH_MODE_RETRY, 0);
		}
	};

	/**
	 * Loads the next page; loadVideoList uses the current item count as the start offset, and
	 * FOOTER mode makes the result append.
	 */
	PullToRefreshView.OnFooterRefreshListener footerRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			loadVideoList(REFRESH_MODE_FOOTER, 0);
		}
	};

	/**
	 * The header's refreshTime is carried through the callback so that onHeaderRefreshComplete
	 * later receives the same value.
	 */
	PullToRefreshView.OnHeaderRefreshListener headerRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
		@Override
		public void onHeaderRefresh(PullToRefreshView view, long refreshTime) {
			loadVideoList(REFRESH_MODE_HEADER, refreshTime);
		}
	};
	
	/**
	 * videoMode must be stored before init, because setupGridView reads thumbUpMode to pick the
	 * columns and the adapter mode.
	 */
	public SmallVideoGridView(Context context, boolean videoMode){
		super(context);
		this.context = context;
		this.thumbUpMode = videoMode;
		rootView = View.inflate(context, R.layout.grid_view_small_video, null);
		videoContainer = (RelativeLayout) rootView.findViewById(R.id.rl_small_video_container);
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.prv_small_video_refreshView);
		gridView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.gv_small_video);
		init();
	}

	/**
	 * Header views are built first because setupGridView adds titleLayout and bottomLayout to the
	 * grid. restoreSavedFlag seeds savedPlayEnabled, so a resume before any pause restores the
	 * current value.
	 */
	private void init() {
		Logger2.b(LOG_TAG, "SmallVideoGridView_init()");

		initHeaderViews();

		setupGridView();

		restoreSavedFlag();
	}
	
	private void initHeaderViews() {
		titleLayout = View.inflate(context, R.layout.live_title_layout, null);
		bottomLayout = View.inflate(context, R.layout.live_bottom_layout, null);
		beforeImage = (ImageView) titleLayout.findViewById(R.id.iv_before);
		afterImage = (ImageView) titleLayout.findViewById(R.id.iv_after);
		refreshingImage = (ImageView) titleLayout.findViewById(R.id.iv_refreshing);

		RelativeLayout header = (RelativeLayout) titleLayout.findViewById(R.id.rl_refresh_header_view);
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		// Grows the refresh header by 3 dp beyond its layout height; with a density of 2, a 100 px
		// header becomes 106 px.
		lp.height = lp.height + DensityUtil.dpToPx(3);
		header.setLayoutParams(lp);
		beforeImage.setBackgroundDrawable(DrawableHelper.getDrawableById(LOG_TAG, R.drawable.bg_maikefenghui));
		afterImage.setBackgroundDrawable(DrawableHelper.getDrawableById(LOG_TAG, R.drawable.bg_maikefengcai));
		refreshingImage.setBackgroundDrawable(DrawableHelper.getDrawableById(LOG_TAG, R.drawable.bg_maikefengxuanzhuan1));

	}

	public void setOutHeaderViewHeight(int height) {
		refreshView.setOutHeaderViewHeight(height);
	}

	public void stopRefreshing() {
		refreshView.hideHeader();
	}

	public void setOutFooterViewHeight(int height) {
		refreshView.setOutFooterViewHeight(height);
	}

	public void setBlankTopHeandView(boolean show) {
		refreshView.setBlankTopHeandView(show);
	}

	public void setBlankBottomFootView(boolean show) {
		refreshView.setBlankBottomFootView(show);
	}
	
	private void setupGridView() {
		gridView.addHeaderView(titleLayout);
		gridView.addFooterView(bottomLayout);
		gridView.setCanPullDown(true);
		gridView.setCanPullUp(true);
		refreshView.initHeader();
		refreshView.initFooter();
		refreshView.setOnHeaderRefreshListener(headerRefreshListener);
		refreshView.setOnFooterRefreshListener(footerRefreshListener);

		// 是否是点赞列表
		if (thumbUpMode) {
			gridView.setHorizontalSpacing(DensityUtil.dpToPx(4.32f));
			gridView.setNumColumns(3);
		}
		adapter = new SmallVideoListAdapter(context, gridView, LOG_TAG, thumbUpMode);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// An item opens only when ClickUtil.isRepeatClick() returns false.
				if (!ClickUtil.isRepeatClick()) {
					openItem(view, position);
				}

			}
		});
	}

	private void dismissFloatWindow() {
		if (FloatWindowUtil.getInstance(context).isShowing()) {
			FloatWindowUtil.getInstance(context).dismiss();
		}
	}

	/**
	 * Returns early unless the clicked view contains the rl_small_video cell and the adapter has
	 * items. Position then indexes directly into the adapter's list.
	 */
	private void openItem(View item, int position) {
		List<ShortVideoUiInfo> infos = adapter.getItems();

		if (item == null || adapter.getItems() == null || item.findViewById(R.id.rl_small_video) == null) {
			return;
		}

		// 普通视频直接打开播放，其他类型跳转到话题页
		if (infos.get(position).type == ShortVideoUiInfo.ShortVideoType.SVT_Normal.ordinal()) {

			// The cast requires getItems to return an ArrayList. The whole list and the tapped
			// position are passed so the detail page can move between neighbouring videos.
			ModuleManager.getInstance().getModule(RoomDataModel.class).enterVideoDetail((ArrayList<ShortVideoUiInfo>) infos, position, false, thumbUpMode ? VideoDetailModule.SOURCE_THUMB_UP : VideoDetailModule.SOURCE_OTHER, false);
			UISwitcher localUISwitcher1 = UISwitcher.getInstance();
			localUISwitcher1.putArg("from_page",
					Integer.valueOf(thumbUpMode ? VideoListSource.PSVLS_ThumbUpList.getValue() : VideoListSource.PSVLS_Mall.getValue()));
			localUISwitcher1.switchTo(VideoDetailFragment.class);
		} else {
			// Reports a click event with the topic's stat parameters before passing topic_id to
			// the topic page.
			EventIds.reportEvent("oss_short_video_topics_click", getTopicParams(infos.get(position).topicId), true);
			UISwitcher.getInstance().putArg("topic_id", Integer.valueOf(infos.get(position).topicId));
			UISwitcher.getInstance().switchTo(TopicDetailFragment.class);
		}
	}
	
	private HashMap<String, String> getTopicParams(int topicId) {
		return  ModuleManager.getInstance().getModule(VideoRoomView.class).getTopicStatParams(topicId);
	}

	/**
	 * pause and resume are meant to alternate: a second pause in a row would record the
	 * already-disabled value false, and resume would then keep playback off.
	 */
	public void pause() {
		VideoRoomView videoRoomView = ModuleManager.getInstance().getModule(VideoRoomView.class);
		savedPlayEnabled = videoRoomView.isPlayEnabled();
		videoRoomView.setPlayEnabled(false) ;
	}

	public void resume() {
		ModuleManager.getInstance().getModule(VideoRoomView.class).setPlayEnabled(savedPlayEnabled) ;
	}

	private void restoreSavedFlag() {
		savedPlayEnabled = ModuleManager.getInstance().getModule(VideoRoomView.class).isPlayEnabled();
	}

	@Override
	public View getRootView(){
		return rootView ;
	}
	
	@SuppressWarnings("rawtypes")
	public void loadVideoList(int refreshMode, final long refreshTime) {
		Logger2.b(LOG_TAG, "loadVideoList_refreshMode:" + refreshMode);
		if (refreshMode == REFRESH_MODE_RETRY || refreshMode == REFRESH_MODE_HEADER) {
			requestVideoList(refreshMode, refreshTime);
		} else if (refreshMode == REFRESH_MODE_FOOTER) {
			ListLoadCallback listLoadCallback = new ListLoadCallback(context, true, refreshMode, 0);
			listener.onDataRequest(getRequestStartCount(), listLoadCallback);
		} else if (refreshMode == REFRESH_MODE_PULL_DOWN) {
			// The null test comes first so that loadingView is never read when no overlay exists.
			// Status 0 means the overlay is present but not blocking, so the grid itself is
			// scrolled to the top and refreshed.
			if (loadingLayout == null || loadingView.getCurrentStatus() == 0) {
				gridView.requestFocusFromTouch();
				gridView.setSelection(0);
				// The refresh is posted through UiHandler instead of running inline, so it starts
				// after the selection change has been handled.
				UiHandler.getInstance().postDelayed(1, new Runnable() {
					@Override
					public void run() {
						refreshView.startHeaderRefresh();
					}
				});
			} else {
				// An overlay in a non-zero status covers the grid, so the overlay's own
				// pull-to-refresh is triggered instead.
				UiHandler.getInstance().postDelayed(1, new Runnable() {
					@Override
					public void run() {
						refreshLayout.autoHeaderRefresh();
					}
				});
			}
		}

	}

	@SuppressWarnings("rawtypes")
	private void requestVideoList(int refreshMode, long refreshTime) {
		// When items are already shown, no overlay is raised. If none exists, a later failure ends
		// up in the toast branches of endLoadingWithStatus.
		boolean showToast = adapter.getItems() != null && adapter.getItems().size() != 0;
		if (!showToast) {
			showLoadingView();
		}

		ListLoadCallback listOritation = new ListLoadCallback(context, true, refreshMode, refreshTime);
		listener.onDataRequest(0, listOritation);
	}

	private void showLoadingView() {
		// An overlay still attached to rootView is reused and only its animation is restarted. A
		// detached or missing one is inflated anew.
		if (!(loadingLayout != null && loadingLayout.getParent() != null)) {
			loadingLayout = (RelativeLayout) View.inflate(context, R.layout.refresh_loading_layout, null);
			Logger2.b(LOG_TAG, "endLoadingWithResultStatus_mRefreshLoadingLayout:" + loadingLayout + "---" + loadingLayout.hashCode() + "--view"+hashCode());
			refreshLayout = (PullToRefreshLayout) loadingLayout.findViewById(R.id.refresh_loading_view);
			refreshLayout.setOnRefreshListener(refreshListener);

			RelativeLayout.LayoutParams lp;

			// 显示"加载中"的View的大小和位置
			int topHeight;
			int bottomHeight;
			if (thumbUpMode) {
				topHeight = 0;
				bottomHeight = 0;
				lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			} else {
				topHeight = DensityUtil.dpToPx(42);
				bottomHeight = DensityUtil.dpToPx(48);
				// Non-thumb-up overlays sit between a 42 dp top bar and a 48 dp bottom bar. At
				// density 2 on a 1920 px screen the height is 1920 − 180 = 1740 px, with 84 px and
				// 96 px margins.
				lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.screenHeight
						- (topHeight + bottomHeight));

			}
			lp.topMargin = topHeight;
			lp.bottomMargin = bottomHeight;
			((RelativeLayout) rootView).addView(loadingLayout, LayoutParams.MATCH_PARENT, lp);
			loadingView = (LoadingView) loadingLayout.findViewById(R.id.content_view);
			// Pull-down stays off while loading; the failure and empty branches of
			// endLoadingWithStatus turn it back on.
			loadingView.setCanPullDown(false);
			loadingView.setRetryButtonListener(retryListener);
			loadingView.playLoadingAnimation();
		} else {
			loadingView.playLoadingAnimation();
			Logger2.b(LOG_TAG, "initLoadingView  mRefreshLoadingLayout != null");
		}
	}

	public void onLoadFailed(MobileError error, long refreshTime) {
		endLoadingWithStatus(error, STATUS_NET_ERROR, refreshTime);
	}

	public void setDataChangeListener(DataChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * The count of items already held becomes the server offset of the next page. With 20 items
	 * shown, the next request starts at 20. A missing adapter or list gives 0.
	 */
	private int getRequestStartCount() {
		int count = 0;
		if (adapter != null) {
			ArrayList<ShortVideoUiInfo> data = (ArrayList<ShortVideoUiInfo>) adapter.getItems();
			if (data != null) {
				count = data.size();
				if (count < 0) {
					count = 0;
				}
			}
		}

		return count;
	}
	
	public interface DataChangeListener {
		public void onDataRequest(int oritationId, NetworkErrorHandler<?> callback);
	}

	/**
	 * Binds one request to the mode and refresh time it was made with, so the response knows
	 * whether to append and which header time to complete.
	 */
	class ListLoadCallback extends NetworkErrorHandler<LoadShortVideoListResEvent> {

		public ListLoadCallback(Context context, boolean cannelOnException, int requestMode, long refreshTime) {
			super(context, cannelOnException);
			this.requestMode = requestMode;
			this.refreshTime = refreshTime;
		}

		private int requestMode;

		private long refreshTime;

		@Override
		public void handleResult(LoadShortVideoListResEvent event) {
			Logger2.b(LOG_TAG, "CEventLoadShortVideoListRes:" + event);

			onVideoListLoaded(event.infos, requestMode, refreshTime);
		}

		@Override
		public void showNetworkError(MobileError error) {
			// The base handler runs first, and then the error is mapped to a status for this view.
			super.showNetworkError(error);
			// Only no-network, network-error and timeout reach onLoadFailed. Other errors are
			// logged and end the loading with the unknown-error status 2.
			if (error == MobileError.Mobile_Error_NoNetWork || error == MobileError.Mobile_Error_NetWorkErr
					|| error == MobileError.Mobile_Error_Timeout) {
				onLoadFailed(error, refreshTime);
			} else {
				Logger2.b(LOG_TAG, "LivePresender_loadRoomlist_other error");
				endLoadingWithStatus(error, 2, refreshTime);
			}
		}
	}
	
	/**
	 * Every status first completes the header, footer and overlay refreshes, so no spinner is left
	 * running whatever the outcome.
	 */
	public void endLoadingWithStatus(MobileError error, int status, long refreshTime) {
		refreshView.onHeaderRefreshComplete(refreshTime);
		refreshView.onFooterRefreshComplete();

		if (refreshLayout != null) {
			refreshLayout.refreshFinish(0);
		}

		// 0: 成功, 1: 网络错误, 2: 未知错误, 8: 无视频, 11: 无点赞视频
		if (status == 0) {
			Logger2.b(LOG_TAG, "endLoadingWithResultStatus_STATUS_SUCCESS:" + loadingLayout);
			if (loadingLayout != null) {
				removeLoadingView();
			}
		} else if (status == STATUS_NET_ERROR) {
			Logger2.b(LOG_TAG, "endLoadingWithResultStatus_STATUS_NET_ERROR:" + loadingLayout);
			if (loadingLayout != null) {
				loadingView.setCanPullDown(true);
				loadingView.showContent();
				loadingView.showNetworkError();
			} else {
				if (error == MobileError.Mobile_Error_NoNetWork || error == MobileError.Mobile_Error_NetWorkErr) {
					SystemNotifier.showNoNetworkToast(context);
				} else if (error == MobileError.Mobile_Error_Timeout) {
					SystemNotifier.showConnectFailedToast(context);
				}
			}
		} else if (status == 2) {
			Logger2.b(LOG_TAG, "endLoadingWithResultStatus_STATUS_UNKOWN_ERROR:" + (loadingLayout != null ? loadingLayout.hashCode() : 0) + "--view"+hashCode());
			if (loadingLayout != null) {
				loadingView.setCanPullDown(true);
				loadingView.showContent();
				loadingView.showRepairing();
			} else {
				SystemNotifier.showConnectFailedRetryToast(context);
			}
		} else if (status == 8) {
			Logger2.b(LOG_TAG, "endLoadingWithResultStatus_NO_AUTHOR:" + loadingLayout);
			if (loadingLayout != null) {
				loadingView.setCanPullDown(true);
				loadingView.showNoVideo();
			} else {
				showLoadingView();
				loadingView.setCanPullDown(true);
				loadingView.showNoVideo();
			}
		} else if (status == 11) {
			if (loadingLayout != null) {
				loadingView.setCanPullDown(true);
				loadingView.showNoLikedVideo();
			} else {
				showLoadingView();
				loadingView.setCanPullDown(true);
				loadingView.showNoLikedVideo();
			}
		} else {
			Logger2.b(LOG_TAG, "status error!" + status);
		}
	}

	/**
	 * All three overlay fields are cleared together; other code checks loadingLayout before
	 * touching loadingView or refreshLayout.
	 */
	private void removeLoadingView() {
		loadingLayout.setVisibility(View.GONE);
		((RelativeLayout) rootView).removeView(loadingLayout);
		loadingLayout = null;
		refreshLayout = null;
		loadingView = null;
	}

	/**
	 * Non-footer modes clear the adapter first, so their result replaces the list, while FOOTER
	 * keeps the existing items.
	 */
	public void onVideoListLoaded(ArrayList<ShortVideoUiInfo> videoList, int refreshMode, long refreshTime) {
		Logger2.b(LOG_TAG, "SmallVideoGridView_refreshMode=" + refreshMode + ",videoList.size() = " + (videoList != null ? videoList.size() : 0));

		refreshView.onHeaderRefreshComplete(refreshTime);
		refreshView.onFooterRefreshComplete();

		// 加载更多时保留已有数据
		if (refreshMode != REFRESH_MODE_FOOTER) {
			adapter.clearItems();
		}

		// An empty page counts as success only when items remain. For example, a footer load
		// returning 0 items with 40 kept ends with status 0, and 0 < 20 turns pull-up off. An
		// empty non-footer load has already cleared the items, so it ends with status 8, or 11 in
		// thumb-up mode.
		if (!(videoList == null || (videoList.size() == 0 && adapter.getItems().size() == 0))) {
			endLoadingWithStatus(MobileError.Mobile_Error_Success, 0, refreshTime);
			adapter.appendItems(videoList);
			if (thumbUpMode) {
				pageSize = thumbUpPageSize;
			} else {
				pageSize = normalPageSize;
			}
			// 不足一页时不再允许上拉加载
			if (videoList.size() >= 0 && videoList.size() < pageSize) {
				gridView.setCanPullUp(false);
			} else {
				gridView.setCanPullUp(true);
			}

		} else {
			if (thumbUpMode) {
				endLoadingWithStatus(MobileError.Mobile_Error_Success, 11, refreshTime);
			} else {
				endLoadingWithStatus(MobileError.Mobile_Error_Success, 8, refreshTime);
			}
		}
	}
	
	private void releaseMemory() {
		DrawableHelper.getLoader().setPathRecycleType(LOG_TAG, ImageLoader.RecycleType.URT_AUTO_RECYCLE);
		System.gc();
	}

	/**
	 * Redraws the cells from the adapter's current items without fetching anything.
	 */
	public void notifyAdapterChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Also passed to DrawableHelper, the adapter and the image loader, so it keys this view's
	 * image resources as well as its log lines.
	 */
	private static final String LOG_TAG = "VideoSquareFragment";

}
