/*
 * Routes every event the module receives to a handler picked by the event's class id, and keeps
 * some room state between those events. handleEvent is the single entry point: it logs the event,
 * passes it through convertEvent, then casts it to the class tied to that id. Some events are
 * cached in fields and read back later: room info is read through getRoomInfo and dropped by
 * clearRoomData. Seat, grade and card notices are passed straight to roomView, but only while one
 * is set. Batched broadcasts and secret-box items are split up and handled one at a time, the
 * latter becoming public chat lines. Outgoing requests go through the RequestMgr singleton.
 */
package com.h3d.qqx5.model.video;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.h3d.qqx5.core.PlayerInfo;
import com.h3d.qqx5.core.video.BroadcastItem;
import com.h3d.qqx5.core.video.RoomDetail;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.anchor.GiftPoolInfo;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.event.BaseEvent;
import com.h3d.qqx5.model.community.event.CommunityEvent39719;
import com.h3d.qqx5.model.community.event.CommunityEvent41488;
import com.h3d.qqx5.model.community.event.CommunityEvent41489;
import com.h3d.qqx5.model.data.DataCache;
import com.h3d.qqx5.model.guard.GuardModule;
import com.h3d.qqx5.model.guard.event.GuardEvent41461;
import com.h3d.qqx5.model.guard.event.GuardEvent41481;
import com.h3d.qqx5.model.home.event.HomeEvent62194;
import com.h3d.qqx5.model.login.LoginStatus;
import com.h3d.qqx5.model.login.LoginView;
import com.h3d.qqx5.model.nesttreasure.event.NestTreasureBoxInfoRes;
import com.h3d.qqx5.model.nesttreasure.event.NestTreasureBoxTakeRes;
import com.h3d.qqx5.model.nobility.event.NobilityEvent41280;
import com.h3d.qqx5.model.quest.event.QuestEvent38781;
import com.h3d.qqx5.model.relation.event.RelationEvent62196;
import com.h3d.qqx5.model.relation.listener.RelationListener;
import com.h3d.qqx5.model.share.ShareManager;
import com.h3d.qqx5.model.video.event.AnchorGradeNotice;
import com.h3d.qqx5.model.video.event.AnchorLevelNotice;
import com.h3d.qqx5.model.video.event.BoolEvent62198;
import com.h3d.qqx5.model.video.event.BroadcastAllRoomRocketGiftEvent;
import com.h3d.qqx5.model.video.event.BroadcastItemEvent;
import com.h3d.qqx5.model.video.event.BroadcastItemListEvent;
import com.h3d.qqx5.model.video.event.ClearDreamBoxEvent;
import com.h3d.qqx5.model.video.event.EventFlags41402;
import com.h3d.qqx5.model.video.event.EventMarker38661;
import com.h3d.qqx5.model.video.event.EventMarker39991;
import com.h3d.qqx5.model.video.event.EventMarker41499;
import com.h3d.qqx5.model.video.event.EventMarker62156;
import com.h3d.qqx5.model.video.event.EventSecretBoxInfo;
import com.h3d.qqx5.model.video.event.EventSecretInfo;
import com.h3d.qqx5.model.video.event.EventSingleIntRes;
import com.h3d.qqx5.model.video.event.EventTimes62149;
import com.h3d.qqx5.model.video.event.EventValue38766;
import com.h3d.qqx5.model.video.event.GiftRecord;
import com.h3d.qqx5.model.video.event.NamedEvent41420;
import com.h3d.qqx5.model.video.event.PublishDreamBoxEvent;
import com.h3d.qqx5.model.video.event.RefreshDreamBoxCountEvent;
import com.h3d.qqx5.model.video.event.RoomPosingUrlInfo;
import com.h3d.qqx5.model.video.event.TaskProgressEvent;
import com.h3d.qqx5.model.video.event.TimedPair39809;
import com.h3d.qqx5.model.video.event.VideoEvent37112;
import com.h3d.qqx5.model.video.event.VideoEvent37229;
import com.h3d.qqx5.model.video.event.VideoEvent38654;
import com.h3d.qqx5.model.video.event.VideoEvent38656;
import com.h3d.qqx5.model.video.event.VideoEvent38660;
import com.h3d.qqx5.model.video.event.VideoEvent38756;
import com.h3d.qqx5.model.video.event.VideoEvent38769;
import com.h3d.qqx5.model.video.event.VideoEvent38878;
import com.h3d.qqx5.model.video.event.VideoEvent38880;
import com.h3d.qqx5.model.video.event.VideoEvent39708;
import com.h3d.qqx5.model.video.event.VideoEvent39720;
import com.h3d.qqx5.model.video.event.VideoEvent39733;
import com.h3d.qqx5.model.video.event.VideoEvent39735;
import com.h3d.qqx5.model.video.event.VideoEvent39736;
import com.h3d.qqx5.model.video.event.VideoEvent39773;
import com.h3d.qqx5.model.video.event.VideoEvent39778;
import com.h3d.qqx5.model.video.event.VideoEvent39783;
import com.h3d.qqx5.model.video.event.VideoEvent39788;
import com.h3d.qqx5.model.video.event.VideoEvent39789;
import com.h3d.qqx5.model.video.event.VideoEvent39790;
import com.h3d.qqx5.model.video.event.VideoEvent39798;
import com.h3d.qqx5.model.video.event.VideoEvent39800;
import com.h3d.qqx5.model.video.event.VideoEvent39805;
import com.h3d.qqx5.model.video.event.VideoEvent39818;
import com.h3d.qqx5.model.video.event.VideoEvent39820;
import com.h3d.qqx5.model.video.event.VideoEvent39822;
import com.h3d.qqx5.model.video.event.VideoEvent39843;
import com.h3d.qqx5.model.video.event.VideoEvent39887;
import com.h3d.qqx5.model.video.event.VideoEvent39888;
import com.h3d.qqx5.model.video.event.VideoEvent39921;
import com.h3d.qqx5.model.video.event.VideoEvent39922;
import com.h3d.qqx5.model.video.event.VideoEvent39924;
import com.h3d.qqx5.model.video.event.VideoEvent39964;
import com.h3d.qqx5.model.video.event.VideoEvent41104;
import com.h3d.qqx5.model.video.event.VideoEvent41128;
import com.h3d.qqx5.model.video.event.VideoEvent41218;
import com.h3d.qqx5.model.video.event.VideoEvent41241;
import com.h3d.qqx5.model.video.event.VideoEvent41354;
import com.h3d.qqx5.model.video.event.VideoEvent41364;
import com.h3d.qqx5.model.video.event.VideoEvent41366;
import com.h3d.qqx5.model.video.event.VideoEvent41376;
import com.h3d.qqx5.model.video.event.VideoEvent41379;
import com.h3d.qqx5.model.video.event.VideoEvent41384;
import com.h3d.qqx5.model.video.event.VideoEvent41399;
import com.h3d.qqx5.model.video.event.VideoEvent41400;
import com.h3d.qqx5.model.video.event.VideoEvent41401;
import com.h3d.qqx5.model.video.event.VideoEvent41403;
import com.h3d.qqx5.model.video.event.VideoEvent41404;
import com.h3d.qqx5.model.video.event.VideoEvent41408;
import com.h3d.qqx5.model.video.event.VideoEvent41410;
import com.h3d.qqx5.model.video.event.VideoEvent41412;
import com.h3d.qqx5.model.video.event.VideoEvent41414;
import com.h3d.qqx5.model.video.event.VideoEvent41418;
import com.h3d.qqx5.model.video.event.VideoEvent41469;
import com.h3d.qqx5.model.video.event.VideoEvent41471;
import com.h3d.qqx5.model.video.event.VideoEvent41472;
import com.h3d.qqx5.model.video.event.VideoEvent41475;
import com.h3d.qqx5.model.video.event.VideoEvent41476;
import com.h3d.qqx5.model.video.event.VideoEvent41482;
import com.h3d.qqx5.model.video.event.VideoEvent41491;
import com.h3d.qqx5.model.video.event.VideoEvent41508;
import com.h3d.qqx5.model.video.event.VideoEvent41530;
import com.h3d.qqx5.model.video.event.VideoEvent54080;
import com.h3d.qqx5.model.video.event.VideoEvent54083;
import com.h3d.qqx5.model.video.event.VideoEvent54096;
import com.h3d.qqx5.model.video.event.VideoEvent54100;
import com.h3d.qqx5.model.video.event.VideoEvent54513;
import com.h3d.qqx5.model.video.event.VideoEvent54518;
import com.h3d.qqx5.model.video.event.VideoEvent54520;
import com.h3d.qqx5.model.video.event.VideoEvent54603;
import com.h3d.qqx5.model.video.event.VideoEvent54613;
import com.h3d.qqx5.model.video.event.VideoEvent54998;
import com.h3d.qqx5.model.video.event.VideoEvent55900;
import com.h3d.qqx5.model.video.event.VideoEvent60656;
import com.h3d.qqx5.model.video.event.VideoEvent61226;
import com.h3d.qqx5.model.video.event.VideoEvent61230;
import com.h3d.qqx5.model.video.event.VideoEvent62107;
import com.h3d.qqx5.model.video.event.VideoEvent62123;
import com.h3d.qqx5.model.video.event.VideoEvent62124;
import com.h3d.qqx5.model.video.event.VideoEvent62125;
import com.h3d.qqx5.model.video.event.VideoEvent62127;
import com.h3d.qqx5.model.video.event.VideoEvent62128;
import com.h3d.qqx5.model.video.event.VideoEvent62137;
import com.h3d.qqx5.model.video.event.VideoEvent62139;
import com.h3d.qqx5.model.video.event.VideoEvent62142;
import com.h3d.qqx5.model.video.event.VideoEvent62144;
import com.h3d.qqx5.model.video.event.VideoEvent62151;
import com.h3d.qqx5.model.video.event.VideoEvent62159;
import com.h3d.qqx5.model.video.event.VideoEvent62162;
import com.h3d.qqx5.model.video.event.VideoRoomEnterRoomBroadcast;
import com.h3d.qqx5.model.video.event.activity.ActivityEvent41484;
import com.h3d.qqx5.model.video.event.activity.ActivityEvent41485;
import com.h3d.qqx5.model.video.event.activity.ActivityEvent41487;
import com.h3d.qqx5.model.video.media.event.MediaEvent41423;
import com.h3d.qqx5.model.video.roompunch.event.RoomPunchEvent41374;
import com.h3d.qqx5.model.video.roompunch.event.RoomPunchEvent41427;
import com.h3d.qqx5.model.video.session.SessionEvent39776;
import com.h3d.qqx5.model.video.session.SessionEvent62129;
import com.h3d.qqx5.model.video.session.SessionManager;
import com.h3d.qqx5.model.video.star.event.RefreshStarGiftInfoEvent;
import com.h3d.qqx5.model.video.star.event.StarEvent41289;
import com.h3d.qqx5.model.video.star.event.StarEvent41315;
import com.h3d.qqx5.model.video.swig.ChatChannel;
import com.h3d.qqx5.model.video.swig.RoomPlayerType;
import com.h3d.qqx5.model.video.swig.TaskType;
import com.h3d.qqx5.model.video.task.AnchorTaskManager;
import com.h3d.qqx5.model.video.task.AnchorTaskState;
import com.h3d.qqx5.model.zone.event.ZoneEvent38664;
import com.h3d.qqx5.model.zone.event.ZoneEvent38665;
import com.h3d.qqx5.model.zone.event.ZoneEvent38667;
import com.h3d.qqx5.presentation.room.RoomView;
import com.h3d.qqx5.presentation.room.RoomViewEvent62104;
import com.h3d.qqx5.presentation.room.RoomViewEvent62131;
import com.h3d.qqx5.ui.RoomUiHelper;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lint suppression covers the HashMap fields keyed by boxed numbers, such as privateChatMap,
 * where Android lint would otherwise suggest a SparseArray.
 */
@SuppressLint("UseSparseArrays")
public class VideoModule extends BaseModule implements EventHandler,
		RelationListener, VideoModuleApi {
	/**
	 * Last room-info event from id 41523: set by setRoomInfo, returned by getRoomInfo and reset to
	 * null by clearRoomData, so readers must expect null before the first event and after a clear.
	 */
	private IdCountEvent liveConfig;
	/**
	 * Holds only the most recent 54518 event; each new one replaces the previous one without any
	 * merge.
	 */
	private VideoEvent54518 cachedNotice;
	private long lastRequestTime;
	private int pendingCount;
	private boolean roomEntered;
	private boolean chatEnabled;
	/**
	 * A long field that postNotify's int parameter of the same name shadows; postNotify neither
	 * reads nor writes it.
	 */
	private long anchorId;
	private int roomId;
	private int seatIndex;
	private int micMode;
	private boolean followed;
	private boolean giftPanelShown;
	private RoomUiHelper roomUi;
	private int onlineCount;
	private String roomTitle;
	private long lastHeartbeatTime;
	private long serverTimeOffset;
	private StateCallback nestTreasureUpdate;
	/**
	 * Public and written from outside this class.
	 */
	public int roomMode;
	/**
	 * When true, enter-room broadcasts (id 39895) are logged as errors and dropped before any
	 * player data is read.
	 */
	public boolean isServiceRoom;
	/**
	 * May be null; anchor task progress events that arrive while it is null are dropped, not
	 * queued.
	 */
	private AnchorTaskManager anchorTaskManager;
	/**
	 * Target for seat, grade, card and offset updates; every forward checks it for null, and
	 * updates that arrive while it is null are lost, since none of them are stored for later.
	 */
	private RoomView roomView;
	private int currentRank;
	private int lineIndex;
	private int bufferTime;
	private int mode;
	private boolean boxEnabled;
	private long lastSeq;
	private AnchorTaskState anchorTaskState;
	private ArrayList<VideoRoomChatMsg> chatCache;
	private RoomDetail roomDetail;
	/**
	 * Chooses which handler receives id 41280: handleAlternate when true, handle otherwise.
	 */
	private boolean altNoticeHandling;
	private boolean barrageEnabled;
	private boolean barrageSending;
	private boolean enterFlag;
	private StringBuilder sb;
	private PlayerInfo playerInfo;
	private boolean anchorFlag;
	private int visibility;
	private ArrayList<Integer> giftIds;
	private List<TitleInfo> giftBuffer;
	private List<VideoEvent54520> queuedNotices;
	private DataCache dataCache;
	private long lastRefreshTime;
	private HashMap<String, Runnable> taskMap;
	private SessionManager sessionManager;
	private int fansCard;
	private long rePlayingTime;
	private HashMap<Long, ArrayList<VideoRoomChatMsg>> privateChatMap;
	private List<VideoRoomChatMsg> boxListCache;
	private String anchorName;
	private GiftPoolInfo giftPool;
	private int boxRefreshCount;
	private String roomPassword;
	private int guardLevel;
	private int anchorLevel;
	private boolean accompanyFlag;
	private Runnable pendingTask;
	private ArrayList<String> nameList;
	private ArrayList<GiftRecord> recentGifts;
	private int giftCount;
	private VideoEvent62107 activityEvent;
	private boolean html5Room;
	private int fansCount;
	GuardModule.Listener guardListener;
	private ShareManager shareManager;

	/**
	 * Callback contract with no implementation in this class; onStateChanged carries an order mode
	 * and whether the mic control should be visible.
	 */
	public interface RoomListener {

		public void onEvent();

		public void onStateChanged(int orderMode, boolean micVisible);

		public void onCancel();
	}

	/**
	 * Pieces of a title line (name, level, suffix and anchor bonus) that toString joins into one
	 * display string.
	 */
	class TitleInfo {
		public int index;
		public int level;
		public int anchorBonus;
		/**
		 * name and suffix start as empty strings, so a TitleInfo that was never filled in prints
		 * as an empty string rather than "null".
		 */
		public String name = "";
		public String suffix = "";

		@Override
		public String toString() {
			// The isEmpty check runs before equals, so a null suffix falls to the general branch
			// instead of throwing. The special branch needs both level 0 and a suffix equal to the
			// fixed literal, and it replaces the level and suffix with a fixed marker after "*".
			if (!TextUtils.isEmpty(suffix)&&level == 0 && suffix.equals("\u5929")) {
				return name + "*\u6c38\u4e45";
			} else {
				// The bonus text is added only for a positive anchorBonus; zero or negative values
				// add nothing.
				String ab = anchorBonus > 0 ? ("\uff08\u4e3b\u64ad\u7b49\u7ea7\u52a0\u6210" + anchorBonus + "%\uff09")
						: "";
				// A zero level adds no "*level" part. Example: name "X", level 0, suffix "" and
				// bonus 0 gives "X". Name "X", level 2, suffix "S" and bonus 10 gives "X*2S"
				// followed by the fixed parenthesized text, which carries "10%".
				return name + (level == 0 ? "" : "*" + level)
						+ (TextUtils.isEmpty(suffix) ? "" : suffix) + ab;
			}
		}
	}

	public interface CloseListener {
		void onDone();
	}

	/**
	 * The nestTreasureUpdate field has this type; it is a start/exit callback pair.
	 */
	public interface StateCallback {
		public void onStart();

		public void onExit();

	}

	@Override
	public void handleEvent(BaseEvent event) {
		// Runs for every event, before conversion, so the id in the log is the raw event's id and
		// may not match the id the switch dispatches on.
		Logger.debug("VideoModule",
				"handleEvent:" + event + "---pstid:" + getSelfInfo().getPstId() + "VideoMoudle\u6d88\u606fID----" + event.getClsid());
		// The switch reads the id of whatever convertEvent returns, and each case casts to the one
		// class it expects; an id paired with a different class would throw ClassCastException
		// here, not in the handler.
		BaseEvent msg = convertEvent(event);
		switch (msg.getClsid()) {
			case 37112:
				handle((VideoEvent37112) msg);
				break;
			case 37229:
				handle((VideoEvent37229) msg);
				break;
			case 38654:
				handle((VideoEvent38654) msg);
				break;
			case 38656:
				handle((VideoEvent38656) msg);
				break;
			case 38657:
				// Ids 38657 and 38658 cause the same action, a refresh request with argument 0,
				// and neither reads the event payload.
				requestRefresh(0);
				break;
			case 38658:
				requestRefresh(0);
				break;
			case 38660:
				handle((VideoEvent38660) msg);
				break;
			case 38661:
				handle((EventMarker38661) msg);
				break;
			case 38662:
				// Id 38662 resets the room without reading the event.
				onRoomReset();
				break;
			case 38664:
				handle((ZoneEvent38664) msg);
				break;
			case 38665:
				handle((ZoneEvent38665) msg);
				break;
			case 38667:
				handle((ZoneEvent38667) msg);
				break;
			case 38756:
				handle((VideoEvent38756) msg);
				break;
			case 38766:
				handle((EventValue38766) msg);
				break;
			case 38769:
				handle((VideoEvent38769) msg);
				break;
			case 38781:
				handle((QuestEvent38781) msg);
				break;
			case 38878:
				handle((VideoEvent38878) msg);
				break;
			case 38880:
				handle((VideoEvent38880) msg);
				break;
			case 39708:
				handle((VideoEvent39708) msg);
				break;
			case 39717:
				handle((BroadcastItemEvent) msg);
				break;
			case 39719:
				handle((CommunityEvent39719) msg);
				break;
			case 39720:
				// Id 39720 always goes to handleAlternate, whatever the value of
				// altNoticeHandling.
				handleAlternate((VideoEvent39720) msg);
				break;
			case 39733:
				handle((VideoEvent39733) msg);
				break;
			case 39735:
				handle((VideoEvent39735) msg);
				break;
			case 39736:
				handle((VideoEvent39736) msg);
				break;
			case 39773:
				handle((VideoEvent39773) msg);
				break;
			case 39776:
				handle((SessionEvent39776) msg);
				break;
			case 39778:
				handle((VideoEvent39778) msg);
				break;
			case 39783:
				handle((VideoEvent39783) msg);
				break;
			case 39788:
				handle((VideoEvent39788) msg);
				break;
			case 39789:
				handle((VideoEvent39789) msg);
				break;
			case 39790:
				handle((VideoEvent39790) msg);
				break;
			case 39798:
				handle((VideoEvent39798) msg);
				break;
			case 39800:
				handle((VideoEvent39800) msg);
				break;
			case 39805:
				handle((VideoEvent39805) msg);
				break;
			case 39809:
				// Sent back out through RequestMgr rather than handled here.
				forwardTimedPair((TimedPair39809) msg);
				break;
			case 39818:
				handle((VideoEvent39818) msg);
				break;
			case 39820:
				handle((VideoEvent39820) msg);
				break;
			case 39822:
				handle((VideoEvent39822) msg);
				break;
			case 39843:
				handle((VideoEvent39843) msg);
				break;
			case 39887:
				handle((VideoEvent39887) msg);
				break;
			case 39888:
				handle((VideoEvent39888) msg);
				break;
			case 39895:
				{
					// break inside the braces ends the whole switch, so service rooms never reach
					// onPlayerEnterRoom.
					if (isServiceRoom) {
						Logger.error("VideoModule",
								"(handleEvent) isServiceRoom receive CEventVideoRoomEnterRoomBroadcast");
						break;
					}
					VideoRoomEnterRoomBroadcast broadcast = (VideoRoomEnterRoomBroadcast) msg;
					onPlayerEnterRoom(broadcast.playerId, broadcast.playerName, broadcast.level, broadcast.vipLevel,
							broadcast.richLevel, getPlayerRoomType(broadcast.playerId), broadcast.nobleLevel,
							broadcast.avatarFrame, broadcast.badgeId, (char) broadcast.genderFlag,
							(char) broadcast.mountFlag, broadcast.enterEffect);
					break;
				}
			case 39921:
				handle((VideoEvent39921) msg);
				break;
			case 39922:
				handle((VideoEvent39922) msg);
				break;
			case 39924:
				handle((VideoEvent39924) msg);
				break;
			case 39964:
				handle((VideoEvent39964) msg);
				break;
			case 39991:
				handle((EventMarker39991) msg);
				break;
			case 41104:
				handle((VideoEvent41104) msg);
				break;
			case 41128:
				handle((VideoEvent41128) msg);
				break;
			case 41218:
				handle((VideoEvent41218) msg);
				break;
			case 41240:
				handle((NestTreasureBoxInfoRes) msg);
				break;
			case 41241:
				handle((VideoEvent41241) msg);
				break;
			case 41280:
				// The early break keeps the 41280 event from also reaching the default handle when
				// the alternate path is on.
				if (altNoticeHandling) {
					handleAlternate((NobilityEvent41280) msg);
					break;
				}
				handle((NobilityEvent41280) msg);
				break;
			case 41289:
				handle((StarEvent41289) msg);
				break;
			case 41315:
				handle((StarEvent41315) msg);
				break;
			case 41318:
				Logger.debug("VideoModule", "CLSID_CEventRefreshStarGiftInfo");
				handle((RefreshStarGiftInfoEvent) msg);
				break;
			case 41354:
				handle((VideoEvent41354) msg);
				break;
			case 41364:
				handle((VideoEvent41364) msg);
				break;
			case 41366:
				handle((VideoEvent41366) msg);
				break;
			case 41374:
				handle((RoomPunchEvent41374) msg);
				break;
			case 41376:
				handle((VideoEvent41376) msg);
				break;
			case 41379:
				handle((VideoEvent41379) msg);
				break;
			case 41384:
				handle((VideoEvent41384) msg);
				break;
			case 41395:
				handle((VideoEvent41395) msg);
				break;
			case 41399:
				handle((VideoEvent41399) msg);
				break;
			case 41400:
				handle((VideoEvent41400) msg);
				break;
			case 41401:
				handle((VideoEvent41401) msg);
				break;
			case 41402:
				handle((EventFlags41402) msg);
				break;
			case 41403:
				handle((VideoEvent41403) msg);
				break;
			case 41404:
				handle((VideoEvent41404) msg);
				break;
			case 41408:
				handle((VideoEvent41408) msg);
				break;
			case 41410:
				handle((VideoEvent41410) msg);
				break;
			case 41412:
				handle((VideoEvent41412) msg);
				break;
			case 41414:
				handle((VideoEvent41414) msg);
				break;
			case 41418:
				handle((VideoEvent41418) msg);
				break;
			case 41420:
				handle((NamedEvent41420) msg);
				break;
			case 41423:
				handle((MediaEvent41423) msg);
				break;
			case 41427:
				handle((RoomPunchEvent41427) msg);
				break;
			case 41461:
				handle((GuardEvent41461) msg);
				break;
			case 41469:
				handle((VideoEvent41469) msg);
				break;
			case 41471:
				handle((VideoEvent41471) msg);
				break;
			case 41472:
				handle((VideoEvent41472) msg);
				break;
			case 41475:
				handle((VideoEvent41475) msg);
				break;
			case 41476:
				handle((VideoEvent41476) msg);
				break;
			case 41481:
				handle((GuardEvent41481) msg);
				break;
			case 41482:
				handle((VideoEvent41482) msg);
				break;
			case 41484:
				handle((ActivityEvent41484) msg);
				break;
			case 41485:
				handle((ActivityEvent41485) msg);
				break;
			case 41487:
				handle((ActivityEvent41487) msg);
				break;
			case 41488:
				handle((CommunityEvent41488) msg);
				break;
			case 41489:
				handle((CommunityEvent41489) msg);
				break;
			case 41491:
				handle((VideoEvent41491) msg);
				break;
			case 41499:
				handle((EventMarker41499) msg);
				break;
			case 41507:
				// Id 41507 is turned into chat lines by onRoomMessages; see that method for the
				// conditions under which it adds nothing.
				onRoomMessages((EventSecretBoxInfo) msg);
				break;
			case 41508:
				handle((VideoEvent41508) msg);
				break;
			case 41511:
				onSecretInfo((EventSecretInfo) msg);
				break;
			case 41517:
				onAnchorLevelNotice((AnchorLevelNotice) msg);
				break;
			case 41518:
				onAnchorGradeNotice((AnchorGradeNotice) msg);
				break;
			case 41523:
				// Id 41523 is cached and also applied to the view, in setRoomInfo.
				setRoomInfo((IdCountEvent) msg);
				break;
			case 41530:
				handle((VideoEvent41530) msg);
				break;
			case 41643:
				// Id 41643 holds a list; handleBatch replays each entry through the same path as a
				// single 39717 event.
				handleBatch((BroadcastItemListEvent) msg);
				break;
			case 54080:
				handle((VideoEvent54080) msg);
				break;
			case 54083:
				handle((VideoEvent54083) msg);
				break;
			case 54096:
				handle((VideoEvent54096) msg);
				break;
			case 54100:
				handle((VideoEvent54100) msg);
				break;
			case 54513:
				handle((VideoEvent54513) msg);
				break;
			case 54518:
				// Only stored; no handler runs at arrival time.
				setCachedNotice((VideoEvent54518) msg);
				break;
			case 54520:
				handle((VideoEvent54520) msg);
				break;
			case 54603:
				handle((VideoEvent54603) msg);
				break;
			case 54613:
				handle((VideoEvent54613) msg);
				break;
			case 54998:
				handle((VideoEvent54998) msg);
				break;
			case 55900:
				handle((VideoEvent55900) msg);
				break;
			case 55901:
				// The only case that passes the event without a cast, so handleGenericEvent
				// receives the BaseEvent as returned by convertEvent.
				handleGenericEvent(msg);
				break;
			case 55902:
				{
					TaskProgressEvent progress = (TaskProgressEvent) msg;
					// swigToEnum turns the raw int into a TaskType. Progress for any other task
					// type, or for any type while anchorTaskManager is null, is discarded, and
					// updateTask receives the task id, the current progress and the target in that
					// order.
					if (TaskType.swigToEnum(progress.taskType) == TaskType.TT_AnchorTask && anchorTaskManager != null) {
						anchorTaskManager.updateTask(progress.taskId, progress.progress, progress.target);
					}
					break;
				}
			case 56191:
				handle((NestTreasureBoxTakeRes) msg);
				break;
			case 60656:
				handle((VideoEvent60656) msg);
				break;
			case 61222:
				Logger.debug("VideoModule", "handlePublishDreamBox:" + msg);
				handle((PublishDreamBoxEvent) msg);
				break;
			case 61223:
				Logger.debug("VideoModule", "handleRefreshDreamBoxCount:" + msg);
				handle((RefreshDreamBoxCountEvent) msg);
				break;
			case 61224:
				Logger.debug("VideoModule", "handleClearDreamBox");
				handle((ClearDreamBoxEvent) msg);
				break;
			case 61226:
				handle((VideoEvent61226) msg);
				break;
			case 61229:
				Logger.debug("VideoModule", "handleBroadcastAllRoomRocketGift:" + msg);
				handle((BroadcastAllRoomRocketGiftEvent) msg);
				break;
			case 61230:
				Logger.debug("VideoModule", "handleBroadcastAllRoomRocketGift:" + msg);
				handle((VideoEvent61230) msg);
				break;
			case 62104:
				handle((RoomViewEvent62104) msg);
				break;
			case 62107:
				handle((VideoEvent62107) msg);
				break;
			case 62123:
				handle((VideoEvent62123) msg);
				break;
			case 62124:
				handle((VideoEvent62124) msg);
				break;
			case 62125:
				handle((VideoEvent62125) msg);
				break;
			case 62127:
				handle((VideoEvent62127) msg);
				break;
			case 62128:
				handle((VideoEvent62128) msg);
				break;
			case 62129:
				handle((SessionEvent62129) msg);
				break;
			case 62131:
				handle((RoomViewEvent62131) msg);
				break;
			case 62137:
				handle((VideoEvent62137) msg);
				break;
			case 62139:
				handle((VideoEvent62139) msg);
				break;
			case 62142:
				handle((VideoEvent62142) msg);
				break;
			case 62144:
				handle((VideoEvent62144) msg);
				break;
			case 62149:
				handle((EventTimes62149) msg);
				break;
			case 62151:
				handle((VideoEvent62151) msg);
				break;
			case 62156:
				handle((EventMarker62156) msg);
				break;
			case 62159:
				handle((VideoEvent62159) msg);
				break;
			case 62162:
				handle((VideoEvent62162) msg);
				break;
			case 62185:
				// Id 62185 reads nothing from the event; it only calls into the login module.
				logoutMultiDevice();
				break;
			case 62194:
				handle((HomeEvent62194) msg);
				break;
			case 62196:
				handle((RelationEvent62196) msg);
				break;
			case 62198:
				handle((BoolEvent62198) msg);
				break;
			// Ids not listed are ignored without error; the debug log at the top is the only trace
			// they leave.
			default:
				break;
		}
	}

	/** Re-dispatches every item of the batch as a single broadcast event. */
	private void handleBatch(BroadcastItemListEvent event) {
		// A null event, a null list or an empty list does nothing. Otherwise items are handled in
		// list order; three items give three separate handle calls.
		if (event != null && event.items != null && event.items.size() > 0) {
			for (BroadcastItem item : event.items) {
				// A fresh wrapper for each item, so the handler never sees an item left over from
				// an earlier one; it is the same event type that case 39717 dispatches.
				BroadcastItemEvent single = new BroadcastItemEvent();
				single.item = item;
				handle(single);
			}
		}
	}

	private void setCachedNotice(VideoEvent54518 event) {
		// Keeps a reference to the event object itself; any later change to that object shows
		// through this field.
		cachedNotice = event;
	}

	private void forwardTimedPair(TimedPair39809 event) {
		// The same event object is passed as both arguments of postEvent.
		RequestMgr.getInstance().postEvent(event, event);
	}

	/** 设置房间信息 */
	private void setRoomInfo(IdCountEvent event) {
		// Stored before the view check, so getRoomInfo returns the event even when no roomView is
		// set. The count is applied as the view's offset only now; a view set later does not
		// receive it here.
		liveConfig = event;
		if(roomView != null){
			roomView.setOffset(event.count);
		}
	}

	@Override
	public IdCountEvent getRoomInfo() {
		// Returns null until the first 41523 event and again after clearRoomData.
		return liveConfig;
	}

	@Override
	public void clearRoomData() {
		liveConfig = null;
	}

	private void onAnchorLevelNotice(AnchorLevelNotice event) {
		if(roomView != null){
			// Level notices go to setSeatUpdate and grade notices to setSeat; both are discarded
			// while roomView is null.
			roomView.setSeatUpdate(event);
		}
	}

	private void onAnchorGradeNotice(AnchorGradeNotice event) {
		if(roomView != null){
			roomView.setSeat(event);
		}
	}

	@Override
	public void postNotify(int anchorId) {
		// The int parameter, not the long field of the same name, fills the request's value; the
		// request is sent as soon as this method builds it, with nothing awaited here.
		EventSingleIntRes request = new EventSingleIntRes();
		request.value = anchorId;
		RequestMgr.getInstance().sendEvent(request);
	}

	/** 通知房间 */
	private void onRoomMessages(EventSecretBoxInfo event) {
		// Nothing is added when the item list is null or chat is suppressed. Otherwise each item
		// becomes one chat line, all with the sender id and name of the outer event, in list
		// order.
		if(event.items!=null&&!isChatSuppressed()){
			for (int i = 0; i < event.items.size(); i++) {
				RoomPosingUrlInfo childEvent = event.items.get(i);
				addAnchorChatMessage(childEvent.content, childEvent.label, event.senderId, event.senderName);
			}
		}
	}

	/** Adds a public chat line sent with the anchor's player type. */
	private void addAnchorChatMessage(String content, String label, long senderId, String senderName) {
		// content and senderName pass through rebuildText; label is used as given.
		VideoRoomChatMsg msg = VideoRoomChatMsg.createServerNotice(ChatItemTextView.rebuildText(content), label);
		msg.setSenderId(senderId);
		msg.setSenderName(ChatItemTextView.rebuildText(senderName));
		// The player type is always set to anchor, whoever the real sender is. It is stored as the
		// SWIG value, while the channel below is stored as an enum ordinal, so readers of these
		// fields must decode each one the same way.
		msg.setRoomPlayerType(RoomPlayerType.RPT_anchor.swigValue());
		msg.setChatChannel(ChatChannel.VIDEOCHNL_Public.ordinal());
		// The message object also carries the public channel, and it is added under that channel.
		addChatMessage(msg, ChatChannel.VIDEOCHNL_Public, false);
	}

	private void onSecretInfo(EventSecretInfo event) {
		if(roomView != null){
			// Card info reaches the view only if one is set; otherwise it is discarded.
			roomView.setCardInfo(event);
		}
	}

	/** 单设备登录通知 */
	private void logoutMultiDevice() {
		// Id 62185 passes the multi-device logout status to the login module's
		// removeLoginStatusListener. getModule's result is used without a null check.
		ModuleManager.getInstance().getModule(LoginView.class).removeLoginStatusListener(LoginStatus.login_status_multidevice_loginout);
	}
}
