/*
 * Routes video-room server events into room state, chat messages, reward popups and the room view,
 * and sends room commands out through RequestMgr. Most handlers first write the event into a
 * field, then forward it to roomView only when a view is attached. Some handlers store their data
 * only while a view is attached, so those values stay unset until a view exists. currentRoom
 * collects activity data from the begin, refresh, end and level-refresh events and pushes it to
 * GiftModule or BottomView. Reward handlers build RoomData entries into roomList, which
 * addRoomData caps at 99 entries.
 */
package com.h3d.qqx5.model.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.anchor.RoomLiveStatus;
import com.h3d.qqx5.anchor.VideoCharInfo;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.model.activity.CommonActivityInfo;
import com.h3d.qqx5.model.bottomview.BottomView;
import com.h3d.qqx5.model.bottomview.GiftModule;
import com.h3d.qqx5.model.nobility.event.WillExpireStatusRes;
import com.h3d.qqx5.model.personcenter.service.VideoInfoListener;
import com.h3d.qqx5.model.room.RoomData;
import com.h3d.qqx5.model.video.engine.CEventEnterRoomVidCDNInfo;
import com.h3d.qqx5.model.video.engine.VideoEngineManager;
import com.h3d.qqx5.model.video.event.BoxOpenEvent;
import com.h3d.qqx5.model.video.event.CEventRoomGiftNotify;
import com.h3d.qqx5.model.video.event.CEventRoomIdNotify;
import com.h3d.qqx5.model.video.event.EventFlags41402;
import com.h3d.qqx5.model.video.event.EventIdListRequest;
import com.h3d.qqx5.model.video.event.EventLuckyStickInfo;
import com.h3d.qqx5.model.video.event.EventNotifyAnchorSecretCode;
import com.h3d.qqx5.model.video.event.EventNotifyPlayerSecretHeatBox;
import com.h3d.qqx5.model.video.event.EventNotifySecretHeatBoxInfo;
import com.h3d.qqx5.model.video.event.EventRoomDetailReq;
import com.h3d.qqx5.model.video.event.EventRoomSettings;
import com.h3d.qqx5.model.video.event.EventRoomStatsRes;
import com.h3d.qqx5.model.video.event.EventRoomStatusReq;
import com.h3d.qqx5.model.video.event.EventRoomTip;
import com.h3d.qqx5.model.video.event.EventTimerInfo;
import com.h3d.qqx5.model.video.event.IdSetEvent;
import com.h3d.qqx5.model.video.event.RoomPairEvent;
import com.h3d.qqx5.model.video.event.RoomSettingsEvent;
import com.h3d.qqx5.model.video.event.SwitchBarrageBroadcastEvent;
import com.h3d.qqx5.model.video.swig.AdminOperationType;
import com.h3d.qqx5.model.video.swig.RoomPlayerType;
import com.h3d.qqx5.room.presenter.AnchorPosingUrlEvent;
import com.h3d.qqx5.room.presenter.OnlinePlayerListRefreshIntervalEvent;
import com.h3d.qqx5.room.presenter.VideoRoomListener;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.ui.view.video.player.PlayerBaseCardView;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class VideoModule extends BaseModule
		implements EventHandler, VideoInfoListener, AnchorController {

	private static final int MAX_TIMEOUT_MS = 1000;
	
	private Context context;
	
	/**
	 * Read by handleCommonActivityRefresh, where 0 suppresses the level-up toast.
	 */
	public int roomId;// 房间ID
	/**
	 * Despite its name, handlePasswordBoxTime sets this to the box event's endTime and passes it
	 * to the view with the countdown.
	 */
	public long anchorId;

	/** 房间数据    */
	private VideoStateBase roomState;

	/**
	 * Holds the large anchor posing URL and is returned by getAnchorPosingUrl; it is set only when
	 * a view was attached at the time of the event.
	 */
	private String roomName;

	private VideoEngineManager videoPlayer;

	/**
	 * charId identifies the local character; handleAnchorStatus and handleAdminList compare
	 * against it, so it must be set before those events arrive.
	 */
	private VideoCharInfo floatWindowHelper;

	/**
	 * Recomputed from idList each time a new admin list arrives.
	 */
	private boolean isAdmin;

	private AnchorInfo currentAnchor;

	private VideoAnchorInfoAfterEnterRoomRes anchorInfoAfterEnterRoom;

	/**
	 * Set from the roomId field of the barrage price event, only while a view is attached.
	 */
	private int liveStatus;

	private int selectedIndex;

	/**
	 * Expected offset for CDN info messages; messages with any other offset are dropped.
	 */
	private int boxRefreshCount;

	private int requestSeq;

	private boolean barrageEnabled;

	private long lastUpdateTime;

	private AnchorPosingUrlEvent boxConfig;

	private StateCallback stateCallback;

	/**
	 * Seconds of the box countdown, passed to the view together with anchorId.
	 */
	public int countdownSecondsBase;

	private VideoRoomListener roomView;

	private CommonActivityInfo currentRoom;

	/**
	 * Matched against the gift id or type of activity begin and refresh events; events for other
	 * ids are ignored.
	 */
	private int currentRank;

	private int giftCount;

	private int giftLimit;

	/**
	 * After the first admin list is adopted, later lists are copied into this same instance.
	 */
	private ArrayList<Long> idList;

	private boolean initialized;

	private boolean inRoom;

	private boolean loading;

	private ArrayList<Integer> giftIds;

	private List<GiftItemDesc> giftItemDescs;

	/**
	 * Keeps its previous value when the server sends a non-positive interval.
	 */
	private int autoRefreshSeconds;

	private CEventRoomIdNotify boxModel;

	private EventNotifySecretHeatBoxInfo chatSetting;

	/**
	 * Reward entries in arrival order; the oldest entry is dropped once the list exceeds its cap.
	 */
	private ArrayList<RoomData> roomList;

	/**
	 * Incremented once for every reward entry built, whether or not the entry is kept.
	 */
	private int pageIndex;

	private SwitchBarrageBroadcastEvent anchorInfo3;

	public interface ProgressListener {

		public void onBegin();

		public void onProgress(int progress, boolean finished);

		public void onEnd();

	}

	/** 奖励条目的展示文本：名称、数量、单位及主播等级加成 */
	class GiftItemDesc {
		public int id;
		public int count;
		public int bonusPercent;
		public String name = "";
		public String unit = "";

		/**
		 * Count 0 with the day unit means a permanent item: name "A" gives "A*永久". Otherwise the
		 * text is the name, then "*count" unless count is 0, then the unit, then a bonus note when
		 * bonusPercent is positive. For example, name "A", count 3, unit "个" and bonus 10 give
		 * "A*3个（主播等级加成10%）". Count 0 with any other unit prints no "*0".
		 */
		@Override
		public String toString() {
			String text;
			if (!TextUtils.isEmpty(unit) && count == 0 && unit.equals("天")) {
				text = name + "*永久";
			} else {
				String bonus = bonusPercent > 0 ? "（主播等级加成" + bonusPercent + "%）" : "";
				text = new StringBuilder().append(name).append(count == 0 ? "" : "*" + count)
						.append(TextUtils.isEmpty(unit) ? "" : unit).append(bonus).toString();
			}
			return text;
		}
	}

	/**
	 * Packs the four arguments into the request's index, count, total and level fields, in that
	 * order, and sends it.
	 */
	@Override
	public void sendRoomCommand(int pid, int btype, int id, int seq) {
		
		EventRoomStatsRes cEventVideoRoomCommonRequest = new EventRoomStatsRes();
		cEventVideoRoomCommonRequest.index = pid;
		cEventVideoRoomCommonRequest.count = btype;
		cEventVideoRoomCommonRequest.total = id;
		cEventVideoRoomCommonRequest.level = seq;
		RequestMgr.getInstance().sendEvent(cEventVideoRoomCommonRequest);
	}

	/**
	 * Same mapping for the first three arguments, but the two ids go to startTime and endTime and
	 * roll goes to state; level is left at its default.
	 */
	@Override
	public void sendRoomCommandWithIds(int pid, int btype, int id, long dwPstid,
			long idata,int roll) {

		EventRoomStatsRes cEventVideoRoomCommonRequest = new EventRoomStatsRes();
		cEventVideoRoomCommonRequest.index = pid;
		cEventVideoRoomCommonRequest.count = btype;
		cEventVideoRoomCommonRequest.total = id;
		cEventVideoRoomCommonRequest.startTime = dwPstid;
		cEventVideoRoomCommonRequest.endTime = idata;
		cEventVideoRoomCommonRequest.state=roll;
		RequestMgr.getInstance().sendEvent(cEventVideoRoomCommonRequest);

	}

	public interface StateCallback {

		public void onStart3();

		public void onExit();

	}

	private void handleEnterRoomVidCdnInfo(CEventEnterRoomVidCDNInfo msg) {
		// Stale or out-of-order CDN messages are rejected before any state changes, so the player
		// only ever sees the message for the current offset.
		if (msg.offset != boxRefreshCount) {
			Logger2.info("VideoModule", "(handleEnterRoomVidCDNInfo) : last offset :"
					+ boxRefreshCount + " msg.offset:" + msg.offset);
			return;
		} else
			Logger2.debug("VideoModule", "(handleEnterRoomVidCDNInfo) : offset  check ok :"
					+ boxRefreshCount);

		// Copies are taken into separate objects before and after the config update, so
		// updateLiveStatus compares two independent snapshots.
		RoomLiveStatus oldState = new RoomLiveStatus();
		roomState.copyInfoTo(oldState);

		roomState.config.anchorPstid = msg.anchorPstid;
		roomState.config.startTime = msg.liveStartTime;
		roomState.config.vid = msg.vid;
		roomState.config.extraVid = msg.extraVid;

		RoomLiveStatus newState = new RoomLiveStatus();
		roomState.copyInfoTo(newState);
		updateLiveStatus(oldState, newState);
		// The player is notified last, after roomState already holds the new vid and start time.
		videoPlayer.onCdnInfoMessage(msg);
	}

	public void handleRoomTip(EventRoomTip msg) {
		// Tags are encoded in both names before they go into chat text, so markup in a player name
		// is shown as literal text.
		msg.title=ChatItemTextView.encodeTags(msg.title);
		msg.content=ChatItemTextView.encodeTags(msg.content);
		String operator = msg.title;
		String victim =msg.content;
		// Only kick operations produce a chat line. The level picks the badge: 3 gives a
		// mobile-admin badge, 2 the anchor's, 1 an admin's, and any other level gives no badge.
		if (msg.type == AdminOperationType.AOT_KICK.swigValue()) {
			String badgeHead = "";
			if (msg.level == 3) {
				badgeHead = VideoRoomChatMsg.buildRoleBadge(
						RoomPlayerType.PRT_MobileAdmin.ordinal(), 0, true);
			} else if (msg.level == 2) {
				badgeHead = VideoRoomChatMsg.buildRoleBadge(
						RoomPlayerType.RPT_anchor.ordinal(), 0, false);
			} else if (msg.level == 1) {
				badgeHead = VideoRoomChatMsg.buildRoleBadge(
						RoomPlayerType.RPT_admin.ordinal(), 0, false);
			}
			addSystemChatMsg(badgeHead + operator + " 将 " + victim + "请出直播间");

			if (roomView != null) {
				roomView.onStart();
			}
		}
	}

	public void showAlert(String title , String alert, String extra , String jump_url) {
		// Logged at error level so the alert contents show up in the log alongside failures.
		Logger2.error("VideoModule"," msg.m_title:"+title+" msg.m_description"+alert+" m_close_description"+extra);
		if (roomView != null) {
			roomView.setFields(title, alert,extra,jump_url);
		}
	}

	@Override
	public String getAnchorPosingUrl() {
		return roomName;
	}

	private void handleAnchorPosingUrl(AnchorPosingUrlEvent roomsTime){
		// The event is always kept in boxConfig, but roomName and the view change only while a
		// view is attached.
		boxConfig = roomsTime;
		if (roomView != null) {
			Logger2.debug("VideoModule","HandleAnchorPosingUrl:  "+"主播摆拍信息："+ roomsTime.toString());
			roomName = roomsTime.largeAnchorPosingUrl;
			roomView.setAnchorPosingUrl(boxConfig);
		}
	}

	private void handleAnchorStatus(EventTimerInfo roomsTime){
		// Applies only to status events whose startTime equals the local character id, and only
		// while a view is attached.
		if(floatWindowHelper.charId == roomsTime.startTime && roomView != null){
			roomView.setHighlight(roomsTime.isRunning);
		}
	}

	private void handleAdminList(EventIdListRequest idData){
		// Reuses the existing list so any holder of that reference sees the new contents; the
		// first list is adopted by reference.
		if (idList!=null){
			idList.clear();
			idList.addAll( idData.idList);
		}else
			idList = idData.idList;
		// Admin status is recomputed against the fresh list right after it is replaced.
		isAdmin = isAdminUser(floatWindowHelper.charId);
	}

	public interface CloseListener {
		public void onDone();
	}

	@Override
	public boolean isAdminUser(long uin) {
		boolean isAdmin = false;
		if (idList != null) {
			if (idList != null) {
				for (int i = 0; i < idList.size(); i++) {
					if (idList.get(i) == uin) {
						isAdmin = true;
					}
				}
			}
		}
		return isAdmin;
	}

	private void handleChatBanRes(RoomSettingsEvent response) {
		// The ban response signals the not-in-room code through its roomId field; with the
		// microphone on, the view is unpinned.
		if (response.roomId == PlayerBaseCardView.notInRoomErrorCode && isMicrophoneOn()) {
			Logger2.debug("VideoModule", "(handleCEventVideoRoomChatBanRes) : not in room.. refresh player list..");
			if (roomView != null)
				roomView.setPinned(false);
		}
		// The response always goes to RequestMgr, whatever the branch above did.
		RequestMgr.getInstance().receiveResponse(response, response);
	}

	private void handleKickPlayerRes(RoomPairEvent response) {
		// The kick response uses its result field for the same not-in-room check and unpin.
		if (response.result == PlayerBaseCardView.notInRoomErrorCode && isMicrophoneOn()) {
			Logger2.debug("VideoModule", "(handleCEventVideoRoomKickPlayerRes) : not in room.. refresh player list..");
			if (roomView != null)
				roomView.setPinned(false);
		}
		RequestMgr.getInstance().receiveResponse(response, response);
	}

	private void handleMobileAdminAppointment(EventRoomSettings res) {
		res.name=ChatItemTextView.encodeTags(res.name);
		String badge;
		// Enabled means appointed, which gives a mobile-admin badge; otherwise the badge is an
		// audience one, both at the event's level.
		if(res.enabled)
		{
			badge = VideoRoomChatMsg.buildRoleBadge(RoomPlayerType.PRT_MobileAdmin.ordinal(),res.level,true);
		}
		else
			badge = VideoRoomChatMsg.buildRoleBadge(RoomPlayerType.RPT_audience.ordinal(),res.level,false);
		String nameBadge = "" + badge ;
		// Each direction reports its own stats event before posting its chat line.
		if(res.enabled){
			EventIds.reportEvent("room_mobile_manager_appointment",null,true);
			addSystemChatMsg(badge + res.name + " 被主播任命为本房间移动端管理员");
		}else{
			EventIds.reportEvent("room_mobile_manager_unappoint",null,true);
			addSystemChatMsg(badge + res.name + " 被主播解除本房间移动端管理员职位");
		}
	}

	private void handleWillExpireNotice(WillExpireStatusRes response) {
		Logger2.debug("VideoModule", "CEventQueryWillExpireNoticeStatusRes: "+response.toString());
		// Logged, then handed to RequestMgr like the other request responses.
		RequestMgr.getInstance().receiveResponse(response, response);
	}

	private void handleAnchorInfoAfterEnterRoom(VideoAnchorInfoAfterEnterRoomRes anchorInfo) {
		Logger2.debug("HandleCEventVideoAnchorInfoAfterEnterRoomRes",
				"HandleCEventVideoAnchorInfoAfterEnterRoomRes receive");
		// Stored only for later reads; nothing is forwarded here.
		this.anchorInfoAfterEnterRoom = anchorInfo;
	}

	public void handleCommonActivityInfoBegin(CEventRoomGiftNotify response) {
		Logger2.info("VideoModule", "CommonActivity handleCEventCommonActivityInfoBegin true msg.m_gift_id:"+response.giftId+"---m_max_send_num:"+response.maxSendNum);
		// currentRoom must already exist; the event fills it, shows GiftModule and refreshes the
		// view, but only when its gift id matches currentRank.
		if(response.giftId==currentRank){
			currentRoom.setFinished(true);
			currentRoom.setTimestamp(response.playerId);
			currentRoom.setMode(response.maxSendNum);
			currentRoom.setPriority(response.giftId);
			currentRoom.setTitle(response.name);
			ModuleManager.getInstance().getModule(GiftModule.class).show();
			if (roomView != null) {
				roomView.setUserCount(currentRoom);
			}
		}
	}

	public void handleCommonActivityInfoEnd(EventRoomStatusReq response) {
		Logger2.info("VideoModule", "CommonActivity handleCEventCommonActivityInfoEnd false");
		// Ending needs no id check: any end event clears the activity.
		endCommonActivity();
	}

	@Override public void endCommonActivity() {
		// Reverses the begin handler: it clears the finished flag, hides GiftModule and pushes the
		// room to the view.
		currentRoom.setFinished(false);
		ModuleManager.getInstance().getModule(GiftModule.class).hide();
		if (roomView != null) {
			roomView.setRoomInfo(currentRoom);
		}
	}

	public void handleCommonActivityInfoRefresh(EventRoomDetailReq response) {
		Logger2.info("VideoModule", "CommonActivity handleCEventCommonActivityInfoRefresh true msg.m_gift_id:"+response.type+"---m_max_send_num:"+response.flag);
		// Same id check as the begin handler, but the data goes to GiftModule.setAnchorData and
		// the view's setAccount instead of showing the module.
		if(response.type == currentRank){
			currentRoom.setFinished(true);
			currentRoom.setTimestamp(response.anchorId);
			currentRoom.setMode(response.flag);
			currentRoom.setPriority(response.type);
			currentRoom.setTitle(response.anchorName);
			ModuleManager.getInstance().getModule(GiftModule.class).setAnchorData(currentRoom);
			if (roomView != null) {
				roomView.setAccount(currentRoom);
			}
		}
	}

	public void handleRoomMemberList(IdSetEvent idSet) {
		// The ids are copied into a fresh list before refreshRoomMembers receives them.
		ArrayList<Long> members = new ArrayList<Long>(idSet.ids);
		if (members != null) {
			refreshRoomMembers(true, members);
		}
	}

	private void handleCommonActivityRefresh(EventFlags41402 msg) {
		if(msg==null){
			Logger2.info("VideoModule", "CommonActivity handleCEventRefreshCommonActivityData  msg == null");
			return;
		}
		Logger2.info("VideoModule", "CommonActivity handleCEventRefreshCommonActivityData  msg.m_is_level_up:"+msg.enabled+" msg.m_activity_id:"+msg.first+" msg.m_anchor_rank:"+msg.second+" msg.m_pannel_level:"+msg.fourth+" msg.m_recv_gift_count:"+msg.third+" m_room_id:"+roomId);
		// The event's third value goes to position and its fourth to queueSize, and the fourth is
		// also the level shown in the toast.
		currentRoom.setActive(msg.enabled);
		currentRoom.setIndex(msg.first);
		currentRoom.setCapacity(msg.second);
		currentRoom.setQueueSize(msg.fourth);
		currentRoom.setPosition(msg.third);
		ModuleManager.getInstance().getModule(BottomView.class).setAnchorData(currentRoom);
		boolean show = msg.enabled;
		int level = msg.fourth;
		if(show){
			// Returning here also skips the view update below, although BottomView has already
			// been updated.
			if(roomId==0 || currentAnchor ==null){
				Logger2.info("VideoModule", "CommonActivity handleCEventRefreshCommonActivityData m_room_id:"+roomId+" m_current_anchor: "+currentAnchor);
				return;
			}
			// The fixed text is 13 characters. Name "ABC" at level 5 gives 17 and a normal toast;
			// a 5-character name at level 10 gives 20, which is over 18 and passes true.
			String nick = "恭喜主播【"+currentAnchor.getNickName()+"】本次活动升到"+level+"级";
			if(nick.length()>18){
				SystemNotifier.showLargeToast(context, nick, true);
			}else{
				SystemNotifier.showLargeToast(context, nick, false);
			}
		}
		if (roomView != null) {
			roomView.setAccount(currentRoom);
		}
	}

	private void handleOnlinePlayerListInterval(OnlinePlayerListRefreshIntervalEvent response) {
		Logger2.info("VideoModule", "(handleCEventGetOnlinePlayerListRefreshInterval) msg.m_interval : " + response.interval);
		// Zero or negative intervals are ignored, so the last positive value stays in force.
		if (response.interval > 0)
			autoRefreshSeconds = response.interval;
	}

	private void handlePasswordBoxTime(EventNotifyPlayerSecretHeatBox roomsTime) {
		// Both values are stored even with no view, so the countdown can be read later.
		countdownSecondsBase = roomsTime.lastSeconds;
		anchorId = roomsTime.endTime;
		if (roomView != null) {
			roomView.setEntryTime(countdownSecondsBase, anchorId);
			Logger2.debug("VideoModule", "密令宝箱时间"+roomsTime.toString());
		}
	}
	private void handleAnchorPassword(EventNotifyAnchorSecretCode bottomBarData) {
		if (roomView != null) {
			// The code is only shown, never stored; with no view attached it is lost.
			roomView.setTitle(bottomBarData.secretCode);
			Logger2.debug("VideoModule", "收到主播的密令"+"主播密令"+bottomBarData.secretCode);
		}
	}
	private void handleBarrageSwitch(SwitchBarrageBroadcastEvent bottomBarData) {
		// The switch state and event are kept regardless of the view, and then forwarded when a
		// view exists.
		barrageEnabled = bottomBarData.enabled;
		anchorInfo3 = bottomBarData;
		if (roomView != null) {
			Logger2.debug("VideoModule","CEventSwitchBarrageBroadcast:  "+bottomBarData.name+ bottomBarData.enabled);
			roomView.setNotice(anchorInfo3);
		}
	}

	private void handleBarragePrice(CEventRoomIdNotify bottomBarData) {
		// Unlike most handlers, this one stores nothing without a view.
		if (roomView != null) {
			Logger2.debug("VideoModule","HandleBarragePrice:  "+bottomBarData.roomId);
			liveStatus = bottomBarData.roomId;
			boxModel = bottomBarData;
			roomView.setUser(boxModel);
		}
	}

	private void handleHeatDiff(EventNotifySecretHeatBoxInfo bottomBarData) {
		// Stored first so the latest heat difference is available even with no view.
		chatSetting = bottomBarData;
		if (roomView != null) {
			roomView.setEntry(chatSetting);
			Logger2.debug("VideoModule","热度差额"+chatSetting.toString());
		}
	}

	private void handleLuckyStickReward(EventLuckyStickInfo msg) {
		if (msg != null) {
			// For a type matching neither stick kind, the entry still gets added, with no name
			// set.
			pageIndex++;
			RoomData roomData3 = new RoomData();
			if(msg.type==EventLuckyStickInfo.LuckyStickType.EBLT_LUCKYSTICK.ordinal()){
				roomData3.setName("恭喜您在本次福签爆奖中获得：");
			}else if(msg.type==EventLuckyStickInfo.LuckyStickType.EBLT_FAIRYSTICK.ordinal()){
				roomData3.setName("恭喜您在本次仙女棒爆奖中获得：");
			}
			ArrayList<RewardBasicItem> members = new ArrayList<RewardBasicItem>();
			// The stick's type, channel and parameters become the entry's single reward item,
			// which goes through applyRewardConfig before the entry is stored.
			RewardBasicItem item = new RewardBasicItem();
			item.type = msg.stick.type;
			item.channel = msg.stick.channel;
			item.para1 = msg.stick.para1;
			item.para2 = msg.stick.para2;
			item.para3 = msg.stick.para3;
			members.add(item);
			roomData3.setMembers(members);
			applyRewardConfig(members);
			roomData3.setValid(true);
			addRoomData(roomData3);

			// The view is stopped after each reward entry is added.
			if (roomView != null)
				roomView.stop();
		}
	}

	private void handleActivityBoxOpen(BoxOpenEvent msg) {
		if (msg != null) {
			pageIndex++;
			RoomData roomData3 = new RoomData();
			// The cost field selects the title; opened-box and rocket titles include the count
			// from reward.
			if(msg.cost==BoxOpenEvent.OpenState.ALSS_ACTOPEN.ordinal()){
				roomData3.setName("周年庆活动开始啦，恭喜您获得：");
			}else if(msg.cost==BoxOpenEvent.OpenState.ALSS_OPENBOX.ordinal()){
				roomData3.setName("房间成功开启"+msg.reward+"个热度宝箱，恭喜您获得：");
			}else if(msg.cost==BoxOpenEvent.OpenState.ALSS_ROCKET.ordinal()){
				roomData3.setName("房间收到"+msg.reward+"个梦幻火箭，恭喜您获得：");
			}
			ArrayList<RewardBasicItem> members = new ArrayList<RewardBasicItem>();
			RewardBasicItem item = new RewardBasicItem();
			// The single item is flagged signed and special and carries the reward count in para3.
			item.signed = true;
			item.setSpecial(true);
			item.para3 = msg.reward;
			members.add(item);
			roomData3.setMembers(members);
			roomData3.setPending(true);
			addRoomData(roomData3);
			if (roomView != null)
				roomView.stop();
		}
	}

	public void handleHeatBoxGift(ArrayList<RewardBasicItem> msg,boolean isSingle, RoomData roomData) {
		Logger2.debug("VideoModule", "收到热度宝箱送礼礼物");
		pageIndex++;
		RoomData roomData3 = new RoomData();
		if(isSingle) {
			// The anchor's nickname opens the title, so getAnchorInfo must return an anchor here.
			roomData3.setName(getAnchorInfo().getNickName() + "补发热度宝箱福利！恭喜您获得：");
		}else {
			roomData3.setName(getAnchorInfo().getNickName() + "开启热度宝箱！恭喜您获得：");
		}
		// A knife-king reward carries only its own subtitle; otherwise the member, title, room,
		// lock and level data are copied from the given roomData.
		if (roomData.isOpen()) {
			Logger2.debug("VideoModule", "收到补刀王的礼物");
			roomData3.setOpen(true);
			roomData3.setPassword("补刀王奖励！恭喜您获得：");
		} else {
			roomData3.setMemberNames(roomData.getMemberNames());
			roomData3.setTitle(roomData.getTitle());
			roomData3.setRoomId(roomData.getRoomId());
			roomData3.setMemberIds(roomData.getMemberIds());
			roomData3.setLocked(roomData.isLocked());
			roomData3.setLevels(roomData.getLevels());
			// A non-empty title marks a secret box and sets ready; a normal heat box leaves ready
			// false.
			if(!TextUtils.isEmpty(roomData3.getTitle())) {
				Logger2.debug("VideoModule", "是私密宝箱礼物");
				roomData3.setReady(true);
			}else{
				Logger2.debug("VideoModule", "是普通热度宝箱礼物");
				roomData3.setReady(false);
			}
		}
		roomData3.setMembers(msg);
		roomData3.setStarted(false);
		// Null or empty reward lists are only logged; the entry is still added with that list.
		if(msg == null || msg.size() == 0) {
			Logger2.debug("VideoModule", "handleAnchorTipListForVideoTreasureBoxRewardNewRole rewardBaseItemList is null:---isBatch:"+isSingle);
		}else {
			Logger2.debug("VideoModule", "handleAnchorTipListForVideoTreasureBoxRewardNewRole rewardBaseItemList is not null:---isBatch:"+isSingle);
		}
		addRoomData(roomData3);
	}

	@Override
	public void onLotteryReward(ArrayList<RewardBasicItem> msg) {
		Logger2.debug("VideoModule", "onNotifyLotteryReward");
		pageIndex++;
		RoomData roomData3 = new RoomData();
		roomData3.setName("恭喜你通过幸运转盘获得：");
		roomData3.setMembers(msg);
		roomData3.setStarted(false);
		addRoomData(roomData3);
	}

	@Override
	public void onRocketBoxReward(ArrayList<RewardBasicItem> msg, boolean isSingle) {
		Logger2.debug("VideoModule", "onNotifyRocketBoxReward:isGame:"+isSingle);
		pageIndex++;
		RoomData roomData3 = new RoomData();
		roomData3.setName(getAnchorInfo().getNickName()+"开启梦幻宝箱！恭喜您获得：");
		roomData3.setMembers(msg);
		// Only rocket box entries set the selected flag.
		roomData3.setSelected(true);
		roomData3.setStarted(false);
		addRoomData(roomData3);
	}

	public void addRoomData(RoomData roomData) {
		// Once the list holds 99 entries, the oldest is removed before each add, so the size stays
		// at 99: 98 entries grow to 99, and 99 go to 98 then back to 99.
		if (this.roomList.size() > 98) {
			this.roomList.remove(0);
			this.roomList.add(roomData);
		} else {
			this.roomList.add(roomData);
		}
	}
}
