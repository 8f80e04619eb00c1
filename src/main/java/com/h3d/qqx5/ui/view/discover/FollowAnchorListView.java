/*
 * Shows the user's followed anchors in a pull-to-refresh list, under a header that gives the
 * follow count against the server limit. The full constructor stores its collaborators and fetches
 * VideoModule and VideoRoomView from ModuleManager before initViews reads dataSource, normalizes
 * and sorts the list, and wires the adapter. A pull-to-refresh asks the presenter to reload, and
 * fresh data comes back through setFollowList. A row click enters the room whose id is stored in
 * the row's tag. A head click requests an anchor card, which is created lazily inside
 * cardContainer and closed by onBackPressed.
 */
package com.h3d.qqx5.ui.view.discover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.model.video.VideoHelper;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.EventLoadFollowingAnchorInfoRes;
import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.anchor.AnchorServerInfo;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.rank.AnchorCardView;
import com.h3d.qqx5.ui.view.rank.RankingPullToRefreshListview;
import com.h3d.qqx5.ui.view.rank.RankingPullToRefreshListview.RefreshCallback;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.FadeStatUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@SuppressLint("ResourceAsColor")
public class FollowAnchorListView extends RelativeLayout implements
		OnItemClickListener, Refreshable, RefreshCallback {

	private Context context;
	private String logTag;
	private EventLoadFollowingAnchorInfoRes dataSource;
	private String tag = "FollowAnchorListView";
	private BaseFragment pageHost;
	private MainFragmentActivity mainActivity;

	private DiscoverPresenter listener = null;
	private RelativeLayout cardContainer;
	public AnchorCardView anchorCard;
	private RankingPullToRefreshListview listView;
	private FollowAnchorListAdapter adapter;
	private VideoModule roomInfo;
	private VideoRoomView videoModel;
	private int followCount = 0;
	private ArrayList<AnchorServerInfo> followList;
	private TextView followLimitText;
	private View headerView, contentView;
	private Class<?> parentClass;

	private String sourceName = ""; // 载入视频窗源

	public FollowAnchorListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public FollowAnchorListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public FollowAnchorListView(Context context, String logTag,
			EventLoadFollowingAnchorInfoRes dataSource,
			DiscoverPresenter listener, BaseFragment pageHost,
			MainFragmentActivity mainActivity, RelativeLayout cardContainer,
			Class<?> parentClass) {
		super(context);
		this.context = context;
		this.logTag = logTag;
		this.dataSource = dataSource;
		this.listener = listener;
		this.pageHost = pageHost;
		this.mainActivity = mainActivity;
		this.cardContainer = cardContainer;
		this.roomInfo = ModuleManager.getInstance().getModule(VideoModule.class);
		this.videoModel = ModuleManager.getInstance().getModule(
				VideoRoomView.class);
		this.parentClass = parentClass;
		initViews();

	}

	// 刷新关注列表数据
	public void setFollowList(ArrayList<AnchorServerInfo> followList) {
		this.followList = followList;

		// Every status other than 2 becomes 1, so the sort only ever sees two groups. For example,
		// statuses 0, 2 and 3 become 1, 2 and 1.
		for (int i = 0; i < followList.size(); i++) {
			if (followList.get(i).anchorStatus != 2) {
				followList.get(i).anchorStatus = 1;
			}

		}

		// The list is sorted in place before the adapter receives it. The header count is not
		// updated here; only setFollowCount changes it.
		sortFollowList(); //排序
		adapter.setAnchors(followList);
		adapter.notifyDataSetChanged();
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
		if(adapter != null){
			adapter.setSource(this.sourceName);
		}
		
	}

	private void initViews() {

		// This reads the context and, below, dataSource. Both must already be assigned, which is
		// why the full constructor sets all fields before it calls initViews.
		contentView = View.inflate(context, R.layout.follow_anchor_list_view,
				null);
		addView(contentView);
		listView = (RankingPullToRefreshListview) contentView
				.findViewById(R.id.lv_follow_anchor);

		headerView = View.inflate(context, R.layout.tab_follow_anchor_list,
				null);
		followLimitText = (TextView) headerView
				.findViewById(R.id.tv_follow_limit);

		followList = dataSource.anchorList;

		for (int i = 0; i < followList.size(); i++) {
			if (followList.get(i).anchorStatus != 2) {
				followList.get(i).anchorStatus = 1;
			}

		}
		// The initial list size feeds both the header text and the adapter. Later setFollowList
		// calls leave followCount unchanged.
		followCount = followList.size();
		setFollowCount(followCount);
		sortFollowList();

		adapter = new FollowAnchorListAdapter(context, listView, 0, logTag,
				followList, this, followCount);
		adapter.setOnAnchorHeadClickListener(followCallback);
		// The header is added before setAdapter. Older Android ListView versions reject
		// addHeaderView after an adapter is set. The header also shifts item positions by one.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		listView.setInterface(this);
		listView.setOnItemClickListener(this);
		listView.registerScrollListener();
		listView.removeFooter(true);

		// This is an exact class match, so a subclass of DiscoverFragment takes the else branch.
		if (parentClass == DiscoverFragment.class) {
			headerView.findViewById(R.id.ll_follow_limit_container)
					.setBackgroundResource(R.color.white);
			listView.setFooterState(1);
		} else {
			listView.setFooterState(-1);

		}
	}

	/**
	 * Live anchors with status 2 sort first. Within one status, higher affinity comes first, and a
	 * tie in affinity falls back to higher starlight. For example, with equal status, affinity 5
	 * vs 3 gives -(1) = -1, so 5 comes first. The ordering is only consistent because statuses
	 * were normalized to 1 or 2 beforehand.
	 */
	private void sortFollowList() {
		Comparator comparator = new Comparator() {

			@Override
			public int compare(Object anchor1, Object anchor2) {
				return compareAnchors((AnchorServerInfo) anchor1,
						(AnchorServerInfo) anchor2);
			}

			public int compareAnchors(AnchorServerInfo anchorInfo,
					AnchorServerInfo otherAnchorInfo) {
				if ((anchorInfo.anchorStatus > otherAnchorInfo.anchorStatus)
						&& anchorInfo.anchorStatus == 2) {
					return -1;
				} else if (anchorInfo.anchorStatus == otherAnchorInfo.anchorStatus) {
					if (anchorInfo.affinity == otherAnchorInfo.affinity) {
						return -Long.valueOf(anchorInfo.starlight).compareTo(
								Long.valueOf(otherAnchorInfo.starlight));
					} else {
						return -Integer.valueOf(anchorInfo.affinity)
								.compareTo(
										Integer.valueOf(otherAnchorInfo.affinity));
					}
				} else {
					return 1;
				}
			}

		};
		Collections.sort(followList, comparator);
	}

	/**
	 * With 12 followed and a limit of 50, the text ends in "(12/50)".
	 */
	public void setFollowCount(int count) {
		followLimitText.setText("关注上限" + "   (" + count + "/"
				+ dataSource.followedAnchorLimitCount + ")");
	}

	public void stopRefresh() {
		listView.refreshComplete();
	}

	public void stopLoadMore() {
		listView.resetHeader();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onReleaseRefresh() {// 下拉刷新关注主播请求

		// This reloads the signed-in user's own follow list, with isRefresh true to mark it as a
		// pull-to-refresh.
		listener.loadFollowAnchors(roomInfo.getOwnCharInfo().charId, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Rapid repeat taps are dropped before any tag parsing or room entry.
		if (ClickUtil.isRepeatClick()) {
			Logger2.debug(logTag, " isFastDoubleClick ");
			return;
		}

		String eventId = "";

		if (sourceName.equals("DISCOVER")) {
			eventId = "discover_liveing_to_room";
		} else if (sourceName.equals("FOLLOW_ANCHOR_FRAGMENT")) {
			eventId = "person_center_living_to_room";
		}

		// The row's tag holds its room id as text. A missing view or tag ends the click silently.
		if (view == null || view.getTag() == null) {
			return;
		}

		// A non-numeric tag makes parseInt throw NumberFormatException.
		int roomId = Integer.parseInt(view.getTag().toString());

		Logger2.error("RankingIntoRoomDeBug", "roomId-" + roomId);
		// A room id of 0 shows a toast instead of entering a room.
		if (roomId == 0) {
			SystemNotifier.showMessageToast(context, context
					.getString(R.string.list_click_no_live_tips));
		} else {
			EventIds.reportEvent(eventId, null, true);
			// The enter_room start time is recorded before entry begins.
			UserBehavior.putStartTime("enter_room",
					System.currentTimeMillis());

			RoomEnterOptions op = new RoomEnterOptions();
			op.setRoomId(roomId);
			VideoHelper.enterRoomById2(op);
		}

	}

	/** 显示主播卡片 */
	private void showAnchorCard(long anchorId, long requestId) {
		// The card is created on first use. The request is sent only while FadeStatUtils reports
		// index 1 as not showing, and the result handler checks again because a card may have
		// appeared while the request was in flight.
		Logger2.debug(logTag, "(AnchorCardView===) come to toAchorCard ");

		if (anchorCard == null) {
			createAnchorCard();
		}

		NetworkErrorHandler<AnchorCard> nHandler = new NetworkErrorHandler<AnchorCard>(
				context) {

			@Override
			public void handleResult(AnchorCard anchor) {
				// When isAutoReply is false, the card stays hidden and a retry toast is shown.
				if (anchor.isAutoReply()) {
					if (FadeStatUtils.isShowing(1)) {
						Logger2.debug(logTag, "(AnchorCardView===)  anchorCard===isShowing: "+ FadeStatUtils.isShowing(1));
						return;
					}
					Logger2.debug(logTag,"(AnchorCardView===) :    onRequestSucc  !!!");
					if (anchorCard.getGreyViewBg().getVisibility() == View.GONE) {
						anchorCard.getGreyViewBg().setVisibility(View.VISIBLE);
					}
					anchorCard.setCardVisibility(View.VISIBLE);
					anchorCard.setAnchorCardInfo(anchor);
					anchorCard.hide();
					anchorCard.fadeIn();
				} else {
					SystemNotifier.showConnectFailedRetryToast(context);
				}
			}

		};

		Logger2.debug(logTag,"(AnchorCardView===) :    anchorCard===hide  !!!" + FadeStatUtils.isShowing(1));
		if (!FadeStatUtils.isShowing(1)) {
			videoModel.requestAnchorCard(anchorId, nHandler, requestId);
		}
	}

	/**
	 * The card is added to cardContainer as GONE and stays invisible until a successful request
	 * reveals it. It copies sourceName once, so a later setSourceName call does not reach an
	 * existing card.
	 */
	private void createAnchorCard() {
		anchorCard = new AnchorCardView(context, null, cardContainer,
				pageHost, true, logTag, listener);
		anchorCard.setSourceName(sourceName);
		anchorCard.setMainActivity(mainActivity);
		cardContainer.addView(anchorCard);
		anchorCard.setCardVisibility(View.GONE);
		// 设置关注成功后关注按钮的状态，同时改变主播列表关注状态
		anchorCard.setOnFollowSuccessListener(this);
	}

	@Override
	public void refresh() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * A visible card takes priority and fades out. Otherwise, an open report view is dismissed.
	 * Returning false lets the caller handle back normally.
	 */
	public boolean onBackPressed() {
		if (anchorCard != null && anchorCard.getIsViewVisible()) {
			anchorCard.fadeOut(null);
			return true;
		} else if (anchorCard != null && videoModel.isReportViewVisible()) {
			anchorCard.dismissReport();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This field initializer runs before any constructor body, so followCallback is already set
	 * when initViews passes it to the adapter. The clicked view's hashCode serves as the request
	 * id.
	 */
	FollowAnchorListAdapter.OnAnchorHeadClickListener followCallback = new FollowAnchorListAdapter.OnAnchorHeadClickListener() {

		@Override
		public void onHeadClick(long anchorId, View view) {
			Logger2.debug(logTag, "mFollowAnchorCallBack: !!!!");
			showAnchorCard(anchorId, view.hashCode());
		}

	};

}
