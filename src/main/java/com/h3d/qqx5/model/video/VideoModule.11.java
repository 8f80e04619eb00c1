/*
 * Handles the server side of a video room: the private handle methods take incoming notifications
 * and responses, and the request methods build request events and send them through RequestMgr.
 * Some notifications update local state, such as the PK buff countdown, the mic sequence type and
 * timer, guard levels, the icon order and the chat list. That state is then pushed to the attached
 * VideoRoomListener. Plain responses are handed back through RequestMgr.dispatchResult so the
 * handler given to the matching request call can consume them. Getters such as getMicSequenceType
 * and getNextGuardLevel return defaults until the matching notification has arrived, and roomView
 * may be null, so view calls are guarded.
 */
package com.h3d.qqx5.model.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.h3d.qqx5.core.anchor.GuardInfo;
import com.h3d.qqx5.core.anchor.RoomMember;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.common.RefState;
import com.h3d.qqx5.model.personcenter.event.PlayerRankEntry;
import com.h3d.qqx5.model.personcenter.event.PlayerRankMapRes;
import com.h3d.qqx5.model.personcenter.service.VideoInfoListener;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.event.EventVideoQueryBalanceRes;
import com.h3d.qqx5.model.recharge.RechargeService;
import com.h3d.qqx5.model.room.RoomUpdateOptions;
import com.h3d.qqx5.model.video.cache.VideoObjectCache;
import com.h3d.qqx5.model.video.callback.SuperfansListListener;
import com.h3d.qqx5.model.video.callback.LifecycleListener;
import com.h3d.qqx5.model.video.engine.VideoEngineListener;
import com.h3d.qqx5.model.video.engine.VideoEngineManager;
import com.h3d.qqx5.model.video.event.AnchorInfoReq;
import com.h3d.qqx5.model.video.event.AnchorInfoRes;
import com.h3d.qqx5.model.video.event.AnchorPublicChatNotify;
import com.h3d.qqx5.model.video.event.AnchorStateNotify;
import com.h3d.qqx5.model.video.event.AnchorStateReplyReq;
import com.h3d.qqx5.model.video.event.AnchorStateReplyRes;
import com.h3d.qqx5.model.video.event.AnchorTaskInfo;
import com.h3d.qqx5.model.video.event.BalanceChangeNotify;
import com.h3d.qqx5.model.video.event.BuyGiftPackageReq;
import com.h3d.qqx5.model.video.event.BuyGiftPackageRes;
import com.h3d.qqx5.model.video.event.ClearChatNotify;
import com.h3d.qqx5.model.video.event.EventRoomMemberListRes;
import com.h3d.qqx5.model.video.event.ItemQueryReq;
import com.h3d.qqx5.model.video.event.ItemQueryRes;
import com.h3d.qqx5.model.video.event.MicQueueApplyReq;
import com.h3d.qqx5.model.video.event.MicQueueApplyRes;
import com.h3d.qqx5.model.video.event.MicQueueInfoReq;
import com.h3d.qqx5.model.video.event.MicQueueInfoRes;
import com.h3d.qqx5.model.video.event.MicSequenceChangeNotify;
import com.h3d.qqx5.model.video.event.MicSequenceInfoNotify;
import com.h3d.qqx5.model.video.event.MicSequenceSwitchNotify;
import com.h3d.qqx5.model.video.event.PublicChatChangeNotify;
import com.h3d.qqx5.model.video.event.RoomEffectEvent;
import com.h3d.qqx5.model.video.event.RoomExtraInfoReq;
import com.h3d.qqx5.model.video.event.RoomExtraInfoRes;
import com.h3d.qqx5.model.video.event.RoomNoticeEvent;
import com.h3d.qqx5.model.video.event.RoomQueryReq;
import com.h3d.qqx5.model.video.event.RoomQueryRes;
import com.h3d.qqx5.model.video.event.RoomRankNotify;
import com.h3d.qqx5.model.video.event.RoomRefreshReq;
import com.h3d.qqx5.model.video.event.RoomStatusEvent;
import com.h3d.qqx5.model.video.event.SwitchMicSequenceReq;
import com.h3d.qqx5.model.video.event.SwitchMicSequenceRes;
import com.h3d.qqx5.model.video.event.VideoPK2017ActivityNotify;
import com.h3d.qqx5.model.video.event.VideoPK2017EndNotice;
import com.h3d.qqx5.model.video.event.VideoPK2017InfoReq;
import com.h3d.qqx5.model.video.event.VideoPK2017InfoRes;
import com.h3d.qqx5.model.video.event.VideoPK2017ListReq;
import com.h3d.qqx5.model.video.event.VideoPK2017ListRes;
import com.h3d.qqx5.model.video.event.VideoPK2017PlayerRankRes;
import com.h3d.qqx5.model.video.event.VideoPK2017RefreshBuff;
import com.h3d.qqx5.model.video.event.VideoPK2017StateNotify;
import com.h3d.qqx5.model.video.query.event.QueryInfoReq;
import com.h3d.qqx5.model.video.query.event.QueryInfoRes;
import com.h3d.qqx5.model.video.rank2.LoadRankEvent;
import com.h3d.qqx5.model.video.rank2.RankListType;
import com.h3d.qqx5.model.video.roompunch.RoomSkinNoticeEvent;
import com.h3d.qqx5.model.video.state.RoomState;
import com.h3d.qqx5.model.video.swig.ChatChannel;
import com.h3d.qqx5.model.video.swig.MicrophoneSequenceType;
import com.h3d.qqx5.model.video.swig.RoomPlayerType;
import com.h3d.qqx5.room.presenter.VideoRoomListener;
import com.h3d.qqx5.ui.ResultListener;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.TextHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The Integer-keyed HashMaps such as errorCodeMap and countMap would otherwise draw the lint
 * advice to use SparseArray.
 */
@SuppressLint("UseSparseArrays")
public class VideoModule extends BaseModule implements EventHandler, VideoInfoListener, VideoRoomView {
	private static final int MAX_REQUEST = 2;
	private static final int MAX_FAILED = 3;
	/**
	 * Guard configuration keyed by guard level, replaced wholesale by handleGuardConfig; null
	 * until the first config arrives, and getGuardConfig returns null in that state.
	 */
	private HashMap<Integer, PlayerRankEntry> errorCodeMap;
	/**
	 * The keys of errorCodeMap in ascending order; getNextGuardLevel walks this list, so it must
	 * be rebuilt whenever errorCodeMap is replaced.
	 */
	private List<Object> pendingItems;
	private RoomState roomState;
	private long countdownStartTime;
	private long lastFadeInTime;
	private boolean isPaused;
	private boolean active;
	private int currentRank;
	private ResultListener chatListener;
	private int chatLimit;
	private long endTime;
	/**
	 * Time of the last one-second step taken by tickPkBuff; the step runs only when more than 1000
	 * ms have passed since this value.
	 */
	private long lastCountdownTick;
	private StateCallback countdownCallback;
	public HashMap<Integer, Integer> countMap;
	public boolean isLoading;
	public RocketBoxCountDown boxCountDown;
	public ArrayList<AnchorTaskInfo> giftRecords;
	boolean isShowingBuff;
	private boolean micSequenceOpen;
	private MainFragmentActivity activity;
	private VideoRoomListener roomView;
	LifecycleListener lifecycleListener;
	private int giftCount;
	private boolean boxEnabled;
	private int remainingSeconds;
	private RoomSession roomSession;
	private VideoObjectCache bannerState;
	private VideoEngineManager videoPlayer;
	private VideoEngineListener configManager;
	private ArrayList<VideoRoomChatMsg> chatMessages;
	private boolean dirty;
	private boolean lineEnabled;
	/**
	 * When true, handleAnchorState also records each anchor state notification before forwarding
	 * it to the view.
	 */
	private boolean forwardAnchorState;
	private StringBuilder logBuilder;
	private int lineIndex;
	private long lastActivityTime;
	private RefState appSettings;
	private SuperfansListListener gameState;
	private boolean isSubscribeTag;
	private boolean isTimerRunning;
	private boolean buffActive;
	/**
	 * Seconds left on the PK buff; -1 means no buff, which lets startPkBuff accept any
	 * non-negative duration after a reset.
	 */
	private int buffSeconds;
	/**
	 * Last PK activity state from onPk2017StateNotify, returned unchanged by getActivityState.
	 */
	private int activityState;
	/**
	 * One of the MicrophoneSequenceType swig values, or 0 while handleMicSequenceInfo is
	 * recomputing it.
	 */
	private int micSequenceType;
	/**
	 * One-based positions used by transStringIcon to order three icon strings; filled by
	 * parseIconOrder.
	 */
	private int[] iconOrder;
	private boolean aSwitch;
	private boolean micSequenceReceived;
	private int guildLevel;
	private boolean mergeSeatList;
	private Context context;

	public interface RoomListener {
		public void onStateChanged(int state, boolean isSuccess);

		public void onCancel();

		public void onEvent();
	}

	class TitleInfo {
		public int level;
		public String name;
		public String suffix;
		public int index;
		public int anchorBonus;

		public TitleInfo() {
			this.name = "";
			this.suffix = "";
		}

		@Override
		public String toString() {
			// Worked example: name "A", level 2, empty suffix, anchorBonus 0 gives "A*2"; a
			// positive anchorBonus appends a bonus note carrying the percentage.
			String str;
			// A level of 0 together with this specific suffix literal takes a separate branch that
			// appends a fixed marker instead of the level.
			if (!TextUtils.isEmpty(suffix) && level == 0 && suffix.equals("天"))
				str = name + "*永久";
			else {
				str = (anchorBonus > 0) ? ("（主播等级加成" + anchorBonus + "%）") : "";
				// Level 0 adds no "*level" part and an empty suffix adds nothing, so the bare name
				// is the shortest result.
				str = name + ((level == 0) ? "" : ("*" + level)) + (TextUtils.isEmpty(suffix) ? "" : suffix) + str;
			}
			return str;
		}
	}

	public interface CloseListener {

		void onDone();

	}

	public interface StateCallback {
		void onStart();

		void onChange();
	}

	/**
	 * The notification's contents are not used; the balance is queried again and the listeners are
	 * updated only from that fresh result.
	 */
	private void handleBalanceChangeNotify(BalanceChangeNotify notify) {
		Logger2.e("balanceChangeNotify", "handleCEventBalanceChangeNotify");
		final RechargeService rechargeService = ModuleManager.getInstance().getModule(RechargeService.class);
		rechargeService.queryBalance(0, false, new NetworkErrorHandler<EventVideoQueryBalanceRes>(context, false) {
			@Override
			public void handleResult(EventVideoQueryBalanceRes result) {
				Logger2.e("balanceChangeNotify", "handleCEventBalanceChangeNotify msg.res:" + result.res);
				// Only a zero result code counts as success; on any other code nothing is
				// refreshed or notified.
				if (result.res == 0) {
					// Player info is refreshed first, then this module's own notification, then
					// the room view, then the recharge service, so each later step sees the
					// updated player data.
					ModuleManager.getInstance().getModule(PlayerService.class).refreshPlayerInfo();
					VideoModule.this.notifyBalanceChanged();
					if (VideoModule.this.roomView != null) {
						VideoModule.this.roomView.refreshBalance();
					}
					if (rechargeService != null) {
						rechargeService.onBalanceRefreshed();
					}
				}
			}

			@Override
			public void handleError(MobileError error) {
				// Errors go to the base handler; no balance listener is told about a failed query.
				super.handleError(error);
			}
		}, false);
	}

	private void handleClearChat(ClearChatNotify notify) {
		// Chat is cleared before the system message is added, so that message is the only entry
		// left afterwards.
		clearChatMessages();
		addChatMsg(VideoRoomChatMsg.createSystemMsg(TextHelper.colorText(context.getResources()
				.getColor(com.tencent.tmgp.MGCForAndroid.R.color.custom_system_color),
				"\u5ba2\u670d\u4e3b\u64ad\u5df2\u6e05\u7a7a\u804a\u5929\u4fe1\u606f"), false, false),
				ChatChannel.VIDEOCHNL_System, false);
	}

	private void handleAnchorPublicChat(AnchorPublicChatNotify notify) {
		// Prefixing with an empty string turns the content into a String; a null content becomes
		// the text "null".
		VideoRoomChatMsg msg = VideoRoomChatMsg.createPublicMsg(notify.senderName, "" + notify.content);
		// setSender is called twice with the id and then the name, so the message carries both
		// values.
		msg.setSender(notify.senderId);
		msg.setSender(notify.senderName);
		msg.setPlayerType(RoomPlayerType.RPT_anchor.swigValue());
		msg.setChannel(ChatChannel.VIDEOCHNL_Public.ordinal());
		addChatMsg(msg, ChatChannel.VIDEOCHNL_Public, false);
	}

	private void handlePk2017Activity(VideoPK2017ActivityNotify notify) {
		// A zero activity id is treated as "no activity", and the stored rank is left unchanged.
		if (notify != null && notify.activityId != 0) {
			currentRank = notify.rank;
		}
	}

	private void handlePk2017RefreshBuff(VideoPK2017RefreshBuff buff) {
		// Nothing is shown or counted while no view is attached, so a buff that arrives before the
		// view is lost.
		if (roomView != null && buff != null) {
			roomView.showPkBuff(buff.buffTime);
			Logger2.i("VideoModule", "handleCEventVideoPK2017RefreshBuff\u663e\u793aPK\u8d5bBuff");
			// A positive time starts or extends the local countdown; zero or less clears it.
			if (buff.buffTime > 0) {
				startPkBuff(buff.buffTime);
			} else {
				resetPkBuff();
			}
		}
	}

	@Override
	public void resetPkBuff() {
		buffSeconds = -1;
		buffActive = false;
	}

	public void startPkBuff(int seconds) {
		// Keeps the longer of the running and the new duration: with 30 seconds left,
		// startPkBuff(20) leaves 30 while startPkBuff(45) sets 45.
		if (seconds > buffSeconds) {
			buffSeconds = seconds;
		}
		buffActive = true;
	}

	// Counts the PK buff down by one for each second that has passed
	private void tickPkBuff(long now) {
		// Each call that passes the 1000 ms test takes off exactly one second, however long the
		// real gap was.
		long elapsed = now - lastCountdownTick;
		if (roomView != null && buffActive && elapsed > 1000L) {
			lastCountdownTick = now;
			buffSeconds--;
			// Example: with buffSeconds at 0 the next tick makes it -1, hides the buff in the view
			// with 0, and resetPkBuff marks it inactive.
			if (buffSeconds < 0) {
				roomView.showPkBuff(0);
				resetPkBuff();
				Logger2.i("VideoModule",
						"\u672c\u5730\u5012\u8ba1\u65f6\u4e3a0\u4e86\u53bb\u5173\u6389UI\u5c42\u4e0a\u7684buff");
			}
		}
	}

	private void handlePk2017PlayerRank(VideoPK2017PlayerRankRes res) {
		// The response object is passed as both arguments, so RequestMgr receives the same event
		// as key and as result.
		RequestMgr.getInstance().dispatchResult(res, res);
	}

	@Override
	public int getActivityState() {
		return activityState;
	}

	@Override
	public void requestPk2017Info(NetworkErrorHandler<VideoPK2017InfoRes> handler) {
		VideoPK2017InfoReq req = new VideoPK2017InfoReq();
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	@Override
	public void requestPk2017List(NetworkErrorHandler<VideoPK2017ListRes> handler) {
		VideoPK2017ListReq req = new VideoPK2017ListReq();
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	@Override
	public void requestPk2017PlayerRank(NetworkErrorHandler<VideoPK2017PlayerRankRes> handler, int start, long id) {
		LoadRankEvent event = new LoadRankEvent();
		// The rank list is requested by this name through the generic rank event rather than
		// through a PK-specific request.
		event.key.name = "VideoPK2017PlayerRank";
		event.listType = RankListType.LRST_OTHER.getValue();
		event.start = start;
		// Requests a window of 20 entries: start 40 asks for entries 40 to 60.
		event.end = start + 20;
		// The id is handed to sendRequestFor together with the handler, unlike the plain
		// sendRequest calls elsewhere.
		RequestMgr.getInstance().sendRequestFor(event, handler, id);
	}

	private void handlePkEndNotice(VideoPK2017EndNotice notice) {
		if (notice != null && notice.results != null) {
			Logger2.e("PublicNoticeByPKEnd", "msg.m_results nonull\uff0cmsg.m_activity_id\uff1a" + notice.activityId);
			// An activity id of 0 is ignored even when results are present.
			if (notice.activityId != 0) {
				for (int i = 0; i < notice.results.size(); i++) {
					if (roomView != null) {
						// Each result is shown separately, all with the same shared noticeInfo.
						roomView.showPkEndNotice(notice.results.get(i), notice.noticeInfo);
					}
				}
			}
		}
	}

	private void handlePk2017List(VideoPK2017ListRes res) {
		RequestMgr.getInstance().dispatchResult(res, res);
	}

	private void handlePk2017Info(VideoPK2017InfoRes res) {
		RequestMgr.getInstance().dispatchResult(res, res);
	}

	@Override
	public void onPk2017StateNotify(VideoPK2017StateNotify notify) {
		activityState = notify.state;
		if (roomView != null) {
			roomView.updateActivityState(activityState);
		}
	}

	private void handleRoomSkinNotice(RoomSkinNoticeEvent event) {
		if (roomView != null) {
			roomView.showRoomSkinNotice(event);
		}
	}

	@Override
	public void requestSwitchMicSequence(boolean open, NetworkErrorHandler<SwitchMicSequenceRes> handler) {
		SwitchMicSequenceReq req = new SwitchMicSequenceReq();
		req.open = open;
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	private void handleSwitchMicSequenceRes(SwitchMicSequenceRes res) {
		RequestMgr.getInstance().dispatchResult(res, res);
	}

	@Override
	public void setMicSequenceOpen(boolean open) {
		micSequenceOpen = open;
		// Opening or closing the mic sequence always leaves a system chat message, whether the
		// change came from a local call or from handleMicSequenceSwitch.
		addSystemChatMsg(open ? "\u7cfb\u7edf\u6d88\u606f : \u623f\u95f4\u9ea6\u5e8f\u5df2\u5f00\u542f"
				: "\u7cfb\u7edf\u6d88\u606f : \u623f\u95f4\u9ea6\u5e8f\u5df2\u5173\u95ed");
		if (roomView != null) {
			roomView.onMicSequenceSwitched();
		}
		// countdownCallback is told about the change as well, the same way handleMicSequenceChange
		// does.
		if (countdownCallback != null) {
			countdownCallback.onChange();
		}
	}

	private void handleMicQueueApplyRes(MicQueueApplyRes res) {
		RequestMgr.getInstance().dispatchResult(res, res);
	}

	private void handleAnchorState(AnchorStateNotify notify) {
		// Recording happens before the view is told, and only while forwardAnchorState is set; the
		// view is notified either way.
		if (forwardAnchorState) {
			recordAnchorState(notify);
		}
		if (roomView != null) {
			roomView.onAnchorStateNotify(notify);
		}
	}

	private void handleMicQueueInfoRes(MicQueueInfoRes res) {
		RequestMgr.getInstance().dispatchResult(res, res);
	}

	private void handleAnchorStateReplyRes(AnchorStateReplyRes res) {
		RequestMgr.getInstance().dispatchResult(res, res);
	}

	@Override
	public void replyAnchorState(int reply, AnchorStateNotify notify, NetworkErrorHandler<AnchorStateReplyRes> handler) {
		AnchorStateReplyReq req = buildAnchorStateReply(reply, notify);
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	@Override
	public void sendAnchorStateReply(int reply, AnchorStateNotify notify) {
		AnchorStateReplyReq req = buildAnchorStateReply(reply, notify);
		RequestMgr.getInstance().send(req);
	}

	/**
	 * Copies the anchor and state ids from the notification so the reply refers to exactly the
	 * state being answered.
	 */
	private AnchorStateReplyReq buildAnchorStateReply(int reply, AnchorStateNotify notify) {
		AnchorStateReplyReq req = new AnchorStateReplyReq();
		req.anchorId = notify.anchorId;
		req.stateId = notify.stateId;
		req.reply = reply;
		return req;
	}

	private void handleGuardConfig(PlayerRankMapRes res) {
		// The whole map is replaced; the sorted level list below is rebuilt from its keys.
		errorCodeMap = res.configMap;
		try {
			Object[] levels = errorCodeMap.keySet().toArray();
			// Sorting the keys is what lets getNextGuardLevel treat list order as level order.
			Arrays.sort(levels);
			pendingItems = Arrays.asList(levels);
		} catch (Exception e) {
			// On a failure the exception is logged and pendingItems keeps its previous value.
			Logger2.e("VideoModule",
					"handleCEventVideoGuardConfig()\u5b88\u62a4\u914d\u7f6e\u4fe1\u606f\u6392\u5e8f\u9519\u8bef"
					+ e.toString());
			e.printStackTrace();
		}
	}

	@Override
	public PlayerRankEntry getGuardConfig(int level) {
		PlayerRankEntry entry;
		if (errorCodeMap != null) {
			entry = errorCodeMap.get(level);
			// The name and icon name from getGuardInfo are written into the cached entry, so each
			// call overwrites those fields.
			GuardInfo info = getGuardInfo(level);
			entry.name = info.getName();
			entry.iconName = info.getIconName();
		} else {
			entry = null;
		}
		return entry;
	}

	// Returns the next higher guard level from the sorted levels, or -1
	@Override
	public int getNextGuardLevel(int level) {
		int next = -1;
		if (errorCodeMap != null && pendingItems != null) {
			// indexOf returns -1 for an unknown level, which makes index 0 and leaves the result
			// at -1.
			int index = pendingItems.indexOf(level) + 1;
			// Example with sorted levels [1, 2, 3]: level 2 gives index 2 and returns 3; level 3
			// gives index 3, equal to the size, and returns -1.
			if (index > 0 && index < pendingItems.size()) {
				next = (Integer) pendingItems.get(index);
			} else if (index > pendingItems.size()) {
				next = (Integer) pendingItems.get(pendingItems.size() - 1);
			}
		}
		return next;
	}

	@Override
	public int getGuardIconResId(int level) {
		PlayerRankEntry entry = getGuardConfig(level);
		// The drawable is looked up by the entry's icon name in this package; 0 means no config,
		// and getIdentifier also returns 0 when no drawable has that name.
		return entry == null ? 0 : context.getResources().getIdentifier(entry.iconName, "drawable", context.getPackageName());
	}

	@Override
	public void requestMicQueueInfo(NetworkErrorHandler<MicQueueInfoRes> handler) {
		MicQueueInfoReq req = new MicQueueInfoReq();
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	@Override
	public void applyMicQueue(NetworkErrorHandler<MicQueueApplyRes> handler, MicQueueInfoRes info) {
		MicQueueApplyReq req = new MicQueueApplyReq();
		// The apply request is built from the queue info just received, using the player id as
		// both applicant and target, with cancel false to join rather than leave.
		req.roomId = info.roomId;
		req.playerId = info.playerId;
		req.targetId = info.playerId;
		req.position = info.position;
		req.cancel = false;
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	@Override
	public boolean isMicSequenceOpen() {
		return micSequenceOpen;
	}

	private void handleMicSequenceSwitch(MicSequenceSwitchNotify notify) {
		// Server switches reuse setMicSequenceOpen, so they produce the same chat message and
		// callbacks as a local change.
		setMicSequenceOpen(notify.open);
	}

	private void handleRoomExtraInfoRes(RoomExtraInfoRes res) {
		RequestMgr.getInstance().dispatchResult(res, res);
	}

	@Override
	public void requestRoomExtraInfo(NetworkErrorHandler<RoomExtraInfoRes> handler) {
		RoomExtraInfoReq req = new RoomExtraInfoReq();
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	private void handleMicSequenceChange(MicSequenceChangeNotify notify) {
		if (countdownCallback != null) {
			countdownCallback.onChange();
		}
	}

	private void handleRoomQueryRes(RoomQueryRes res) {
		RequestMgr.getInstance().dispatchResult(res, res);
	}

	@Override
	public void requestRoomQuery(NetworkErrorHandler<RoomQueryRes> handler) {
		RoomQueryReq req = new RoomQueryReq();
		// The room id is read when the request is built, so the query targets whichever room is
		// current at that moment.
		req.roomId = getCurrentRoomId();
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	@Override
	public int getMicSequenceType() {
		return micSequenceType;
	}

	private void handleMicSequenceInfo(MicSequenceInfoNotify notify) {
		// Any running mic timer and state from the previous notification are cleared first, so
		// only the new sequence can drive the countdown.
		cancelMicTimer();
		resetMicState();
		micSequenceType = 0;
		int remain;
		// A start time of 0 means no timed sequence: the type becomes MST_DEFAULT and nothing is
		// left to count down.
		if (notify.startTime != 0) {
			// Remaining seconds are computed against server time to avoid drift in the device
			// clock: duration 300, start 1000 and server time 1100 leave 200.
			remain = notify.duration - (notify.serverTime - notify.startTime);
			// A duration of 0 marks an untimed sequence, so no timer is started for it.
			if (notify.duration == 0) {
				micSequenceType = MicrophoneSequenceType.MST_NOTIME.swigValue();
			} else {
				micSequenceType = MicrophoneSequenceType.MST_COUNTDOWN.swigValue();
				startMicTimer();
			}
		} else {
			micSequenceType = MicrophoneSequenceType.MST_DEFAULT.swigValue();
			remain = 0;
		}
		remainingSeconds = 0;
		remainingSeconds = remain;
		// Marks that at least one mic sequence notification has been processed.
		micSequenceReceived = true;
		if (roomView != null) {
			roomView.onMicSequenceTypeChanged(micSequenceType);
		}
	}

	private void handleRoomRank(RoomRankNotify notify) {
		// Empty or missing rank lists are dropped instead of being shown.
		if (roomView != null && notify != null && notify.items != null && notify.items.size() > 0) {
			roomView.showRoomRank(notify);
		}
	}

	private void handleAnchorInfoRes(AnchorInfoRes res) {
		RequestMgr.getInstance().dispatchResult(res, res);
	}

	private void handleItemQueryRes(ItemQueryRes res) {
		RequestMgr.getInstance().dispatchResult(res, res);
	}

	@Override
	public void requestRoomRefresh() {
		RoomRefreshReq req = new RoomRefreshReq();
		// Fire-and-forget: sent without a handler, so no response is routed back for this request.
		RequestMgr.getInstance().send(req);
	}

	@Override
	public void requestItemQuery(int type, NetworkErrorHandler<ItemQueryRes> handler) {
		ItemQueryReq req = new ItemQueryReq();
		req.type = type;
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	@Override
	public void requestAnchorInfo(NetworkErrorHandler<AnchorInfoRes> handler, int id) {
		AnchorInfoReq req = new AnchorInfoReq();
		req.id = id;
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	@Override
	public void sendBuyGiftPackageRequest(int packageCount, int packageId, NetworkErrorHandler<BuyGiftPackageRes> handler) {
		PlayerService playerService = ModuleManager.getInstance().getModule(PlayerService.class);
		// Without the player service no request is sent, and the caller's handler is never called.
		if (playerService == null) {
			Logger2.i("VideoModule", "sendBuyGiftPackageRequest mPlayerModule == null !!!");
		} else {
			BuyGiftPackageReq req = new BuyGiftPackageReq();
			req.packageCount = packageCount;
			req.packageId = packageId;
			req.openId = playerService.getOpenId();
			req.openKey = playerService.getOpenKey();
			// The pf field joins the platform value, the character's pstid and the package id with
			// dashes: pstid 7 and package 12 give "<pf>-7-12".
			req.pf = playerService.getPf() + "-" + getVideoCharInfo().pstid + "-" + packageId;
			req.pfKey = playerService.getPfKey();
			RequestMgr.getInstance().sendRequest(req, handler);
			Logger2.i("sendBuyGiftPackageRequest",
					"\u53d1\u9001\u6d88\u606f packageCount:" + packageCount + " packageId:" + packageId + " m_open_id:"
					+ playerService.getOpenId() + " m_pf:" + playerService.getPf()
					+ " getmVideoCharInfo().pstid:" + getVideoCharInfo().pstid);
		}
	}

	private void handleBuyGiftPackageRes(BuyGiftPackageRes res) {
		Logger2.i("sendBuyGiftPackageRequest", "\u56de\u8c03\u6d88\u606f m_url" + res.url + " m_ret" + res.ret);
		RequestMgr.getInstance().dispatchResult(res, res);
	}

	private void handlePublicChatChange(PublicChatChangeNotify notify) {
		if (notify != null) {
			// Each change of the public chat setting leaves a system message saying whether public
			// chat is now closed or open.
			addSystemChatMsg(notify.closed ? "\u7cfb\u7edf\u6d88\u606f : \u5f53\u524d\u623f\u95f4\u5173\u95ed\u4e86\u516c\u4f17\u804a\u5929"
					: "\u7cfb\u7edf\u6d88\u606f : \u5f53\u524d\u623f\u95f4\u5f00\u542f\u4e86\u516c\u4f17\u804a\u5929");
		}
	}

	// Parses a dot separated icon order such as "1.2.3"
	private void parseIconOrder(String location) {
		Logger2.i("VideoModule", "iconOrder location:" + location);
		// Null or empty input leaves iconOrder unchanged.
		if (location != null && !location.equals("")) {
			String[] parts = location.split("\\.");
			if (iconOrder.length > 0 && parts.length > 0) {
				// At most three positions are parsed; for example "2.1.3" sets iconOrder to [2, 1,
				// 3], and a non-numeric part throws NumberFormatException out of this method.
				for (int i = 0; i < 3 && i < iconOrder.length && i < parts.length; i++) {
					iconOrder[i] = Integer.parseInt(parts[i]);
				}
			}
		}
	}

	private int[] getIconOrder() {
		return iconOrder;
	}

	@Override
	public String transStringIcon(String first, String second, String third) {
		String[] icons = {first, second, third};
		int[] order = getIconOrder();
		if (order.length > 0) {
			String result = "";
			for (int i = 0; i < 3; i++) {
				// A position larger than the order array makes the whole result empty instead of a
				// partial string.
				if (order[i] - 1 >= order.length) {
					Logger2.i("VideoModule",
							"transStringIcon iconOrder[i]-1:" + (order[i] - 1) + " iconOrder.length\uff1a" + order.length);
					return "";
				}
				// Positions are one-based: with order [2, 1, 3] and icons (a, b, c) the result is
				// "bac".
				String icon = icons[order[i] - 1];
				// Empty icons are skipped, so the result can be shorter than three icons.
				if (icon.equals("")) {
					Logger2.i("VideoModule", " transStringIcon icon == empty ");
				} else {
					result = result + icon;
				}
			}
			return result;
		}
		return "";
	}

	@Override
	public void requestQueryInfo(NetworkErrorHandler<QueryInfoRes> handler) {
		QueryInfoReq req = new QueryInfoReq();
		RequestMgr.getInstance().sendRequest(req, handler);
	}

	private void handleQueryInfoRes(QueryInfoRes res) {
		RequestMgr.getInstance().dispatchResult(res, res);
	}

	private void handleRoomNotice(RoomNoticeEvent event) {
		// Room notices and status events are not handled here; they are passed on through
		// RequestMgr like responses.
		RequestMgr.getInstance().dispatchResult(event, event);
	}

	private void handleRoomStatus(RoomStatusEvent event) {
		RequestMgr.getInstance().dispatchResult(event, event);
	}

	private void handleRoomEffect(RoomEffectEvent event) {
		if (roomView != null) {
			roomView.showRoomEffect(event);
		}
	}

	private void handleRoomMemberList(EventRoomMemberListRes res) {
		ArrayList<RoomMember> members = res.members;
		RoomUpdateOptions options = new RoomUpdateOptions();
		// The update is a full refresh rather than a partial one.
		options.setRefreshAll(true);
		// mergeSeatList is reset so the new list replaces the existing members instead of being
		// merged with them.
		mergeSeatList = false;
		// Members are cached before the room update, so the stored list matches the one the view
		// will draw.
		cacheRoomMembers(members);
		updateRoomMembers(members, mergeSeatList, options);
		if (roomView != null) {
			roomView.refreshMemberList();
		} else {
			// The view is not attached yet, refresh it once it is
			runWhenViewReady(new VideoRoomView.ViewReadyCallback() {
				@Override
				public void onViewReady() {
					// roomView is checked again inside the callback, because the view may be
					// detached again by the time it runs.
					if (VideoModule.this.roomView != null) {
						VideoModule.this.roomView.refreshMemberList();
					}
				}
			});
		}
	}
}
