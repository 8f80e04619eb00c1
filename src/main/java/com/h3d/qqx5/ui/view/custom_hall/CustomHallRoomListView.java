/*
 * Shows the public customer service rooms as one list grouped by zone, with a loading view that
 * stays visible until rooms arrive. The host passes each response to setDatas, which flattens the
 * zones into a title row followed by that zone's rooms. The host then calls notifyDataChanged,
 * which shows either the list or a no-rooms message. The retry button, pull-down on the layout and
 * release on the list all end in RoomListListener.onRefreshRequested, and the host answers through
 * setDatas, refreshFailed and completeRefresh. Tapping a room row enters that room.
 */
package com.h3d.qqx5.ui.view.custom_hall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.model.customhall.message.CEventGetServiceRoomListRes;
import com.h3d.qqx5.model.customhall.message.ServiceRoom;
import com.h3d.qqx5.model.customhall.message.ServiceZoneRoomList;
import com.h3d.qqx5.model.video.VideoHelper;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshLayout;
import com.h3d.qqx5.ui.view.rank.RankingPullToRefreshListview;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class CustomHallRoomListView extends RelativeLayout {
	private final String TAG = "RoomListView";

	/**
	 * Attached to the loading view. A retry restarts its animation and delegates the request to
	 * the listener, if one is set.
	 */
	LoadingView.OnRetryListener retryListener = new LoadingView.OnRetryListener() {

		@Override
		public void onRetryClick(LoadingView view) {
			Logger2.debug(TAG, "(onRetryButtonClicked) mRetryButtonClickListener");
			loadingView.playLoadingAnimation();
			if (listener != null) {
				listener.onRefreshRequested();
			}
		}
	};

	/**
	 * Pull-down on the outer layout asks the host to refresh. Load-more does nothing.
	 */
	PullToRefreshLayout.OnRefreshListener pullRefreshListener = new PullToRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

			if (listener != null) {
				listener.onRefreshRequested();
			}
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		}
	};

	/**
	 * The list's own release gesture makes the same refresh request. completeRefresh later ends
	 * both pull indicators.
	 */
	RankingPullToRefreshListview.RefreshCallback listRefreshListener = new RankingPullToRefreshListview.RefreshCallback() {

		@Override
		public void onReleaseRefresh() {
			if (listener != null) {
				listener.onRefreshRequested();
			}
		}

		@Override
		public void onLoadMore() {

		}
	};

	private View rootView;

	private Context context;

	private LoadingView loadingView;

	private RoomListAdapter roomListAdapter;

	private RankingPullToRefreshListview roomListView;

	private PullToRefreshLayout refreshLayout;

	private CEventGetServiceRoomListRes roomListData;

	/**
	 * Flattened rows handed to the adapter and rebuilt in place by createRoomListsByDatas. Whether
	 * it is empty decides between in-view errors and toasts in refreshFailed.
	 */
	private ArrayList<ServiceRoom> roomItems = new ArrayList<ServiceRoom>();

	private RoomListListener listener;

	public CustomHallRoomListView(Context context) {
		this(context, null);
	}

	public CustomHallRoomListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomHallRoomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.custom_hall_room_list_layout, this, true);
		init();
	}

	public void setRoomListListener(RoomListListener listener) {
		this.listener = listener;
	}

	public interface RoomListListener {
		public void onRefreshRequested();
	}

	private void init() {
		Logger2.debug(TAG, "(init) ");
		initView();
		showAndBeginLoading();
	}

	private void initView() {
		Logger2.debug(TAG, "(initView) ");
		roomListView = (RankingPullToRefreshListview) rootView.findViewById(R.id.rptrl_room_list);
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.rtrl_loading_view);
		roomListAdapter = new RoomListAdapter(context, roomListView);
		roomListView.setAdapter(roomListAdapter);
		roomListView.setInterface(listRefreshListener);
		roomListView.registerScrollListener();
		roomListView.removeFooter(true);
		roomListView.setFooterState(-1);
		roomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Repeated taps within ClickUtil's window are ignored, so a quick double tap does
				// not enter a room twice.
				if (!ClickUtil.isRepeatClick()) {
					Logger2.info(TAG, "(onItemClick) position:" + position);
					if (roomItems == null || roomItems.size() < position) {
						Logger2.e(TAG, "(onItemClick) mRoomListItemInfoLists is null or index out of Bound position:" + position);
						return;
					}
					/* 减一个是因为有个头布局 */
					ServiceRoom itemInfo = roomItems.get(position - 1);
					// Zone title rows are not rooms, so tapping them does nothing.
					boolean isCanJump = itemInfo.isTitle ? false : true;
					Logger2.debug(TAG, "(onItemClick) enterRoom itemInfo:" + itemInfo.toString());
					if (isCanJump) {
						enterRoom(itemInfo.roomId);
					}
				}
			}
		});
		loadingView = (LoadingView) rootView.findViewById(R.id.lv_loading);
		refreshLayout.setOnRefreshListener(pullRefreshListener);
	}

	public void enterRoom(int roomId) {
		Logger2.debug(TAG, "(onEnterRoom) roomId:" + roomId);
		// Enters the room by its id, with the room list passed as the entry source.
		VideoHelper.enterCustomServiceRoomById(roomId, 0, -1, EnterRoomSource.ERS_RoomList.swigValue(), 0, 0);
	}

	private void showAndBeginLoading() {
		Logger2.debug(TAG, "(showAndBeginLoading) ");
		// Shows the loading layout again and allows pull-down, but not pull-up, on the loading
		// view.
		refreshLayout.setVisibility(View.VISIBLE);
		loadingView.setCanPullDown(true);
		loadingView.setCanPullUp(false);
		loadingView.playLoadingAnimation();
		loadingView.setRetryButtonListener(retryListener);
	}

	/**
	 * roomListDataRes must not be null, because createRoomListsByDatas reads its zone list
	 * directly.
	 */
	public void setDatas(CEventGetServiceRoomListRes roomListDataRes) {
		Logger2.info(TAG, "(setDatas) cEventGetRoomListDataRes:" + roomListDataRes);
		roomListData = roomListDataRes;
		createRoomListsByDatas();
		roomListAdapter.setItems(roomItems);
	}

	public void notifyDataChanged() {
		Logger2.info(TAG, "(notifyDataChanged) ");
		roomListAdapter.notifyDataSetChanged();
		// With no rooms, the loading layout stays visible and shows the no-rooms message.
		// Otherwise the layout is hidden and the list jumps to its first row.
		if (roomItems == null || roomItems.size() == 0) {
			loadingView.showNoPublicRooms();
			refreshLayout.setVisibility(View.VISIBLE);
		} else {
			refreshLayout.setVisibility(View.GONE);
			roomListView.setSelection(0);
		}
	}

	private void createRoomListsByDatas() {
		Logger2.debug(TAG, "(createRoomListsByDatas) ");
		ArrayList<ServiceZoneRoomList> zoneList = roomListData.zoneList;
		if (zoneList != null && zoneList.size() > 0) {
			roomItems.clear();
			// Given zone A with 2 rooms, zone B with none and zone C with 1, the rows become
			// A-title, a1, a2, C-title, c1. A zone without rooms gets no title row.
			for (ServiceZoneRoomList zone : zoneList) {

				String zoneName = zone.zoneName;
				Logger2.debug(TAG, "(createRoomListsByDatas) areaName:" + zoneName);
				ServiceRoom titleItem = new ServiceRoom();
				titleItem.roomName = zoneName;
				titleItem.isTitle = true;

				ArrayList<ServiceRoom> roomListItemInfoList = zone.roomList;
				if (roomListItemInfoList != null && roomListItemInfoList.size() > 0) {
					roomItems.add(titleItem);
					if (roomListItemInfoList != null && roomListItemInfoList.size() > 0) {
						roomItems.addAll(roomListItemInfoList);
					} else {
						Logger2.e(TAG, "(createRoomListsByDatas) areaName:" + zoneName + "_roomListItemInfoList is null");
					}
				} else {
					Logger2.info(TAG, "(createRoomListsByDatas) roomListItemInfoList size is 0");
				}
			}
		} else {
			Logger2.e(TAG, "(createRoomListsByDatas) roomListItemInfoMap is null");
			// A response with no zones empties the list, which notifyDataChanged then shows as the
			// no-rooms message.
			roomItems.clear();
		}
	}

	public void refreshFailed(int errorType) {
		Logger2.info(TAG, "(refreshFailed) errorType:" + errorType);
		// With no rooms, the error is drawn in the loading view. With rooms shown, the list stays
		// and a toast is used instead. Codes 0 and 2 share the network error view, and any other
		// code does nothing.
		if (roomItems == null || roomItems.size() == 0) {
			switch (errorType) {
			case 0:
			case 2:
				loadingView.showNetworkError();
				break;
			case 1:
				loadingView.showRepairing();
				break;
			default:
				break;
			}
		} else {
			switch (errorType) {
			case 0:
				SystemNotifier.showNoNetworkToast(context);
				break;
			case 1:
				SystemNotifier.showConnectFailedRetryToast(context);
				break;
			case 2:
				SystemNotifier.showConnectFailedToast(context);
				break;
			default:
				break;
			}
		}
	}

	public void completeRefresh() {
		Logger2.debug(TAG, "(compleRefresh) ");
		// Ends the pull indicators of both the list and the outer layout, whichever one started
		// the refresh.
		roomListView.refreshComplete();
		refreshLayout.refreshFinish(0);
	}

	/** 无数据时显示加载，并请求刷新 */
	public void refreshIfIsNeedReload() {
		Logger2.info(TAG, "(refreshIfIsNeedReload) ");
		if (roomItems == null || roomItems.size() == 0) {
			showAndBeginLoading();
		}
		// The refresh is requested on every call, even when rooms are already shown.
		if (listener != null) {
			listener.onRefreshRequested();
		}
	}
}
