/*
 * Holds the client-side state of a live video room and keeps the attached room view in step with
 * it. Server events about the rocket box (publish, count refresh, clear, broadcast, grabbed-out)
 * update box fields, start or cancel a countdown timer, and forward to roomView when one is
 * attached. Requests go out through RequestMgr.sendRequestOnce with a NetworkErrorHandler for the
 * reply. refreshFloatWindowViews replays the stored state into the view in a fixed order. The
 * getOSS* builders share getCommonOSSMap for statistics parameters, and the guild-invite dialog
 * sends the user's choice back through the seat request methods.
 */
package com.h3d.qqx5.model.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.info.MoreItemInfo;
import com.h3d.qqx5.anchor.VideoCharInfo;
import com.h3d.qqx5.info.VideoRoomEnterRoomInfo;
import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.video.dreambox.DreamBoxClientInfo;
import com.h3d.qqx5.anchor.NestCreditsLevelCfgSource;
import com.h3d.qqx5.video.skin.VideoRoomSkinInfo;
import com.h3d.qqx5.listener.video.BoxConfig;
import com.h3d.qqx5.room.presenter.VideoRoomListener;
import com.h3d.qqx5.model.account.AccountInfo;
import com.h3d.qqx5.model.avatar.AvatarManager;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.common.PrefKeys;
import com.h3d.qqx5.model.gif.event.GifShareBarrageConfigChange;
import com.h3d.qqx5.info.FloatPosition;
import com.h3d.qqx5.model.player.GameStateModule;
import com.h3d.qqx5.model.player.PlayerInfoModule;
import com.h3d.qqx5.model.room.RoomData;
import com.h3d.qqx5.model.settings.SettingsModule;
import com.h3d.qqx5.model.view.contract.IViewModule;
import com.h3d.qqx5.model.video.chat.ChatPresenter;
import com.h3d.qqx5.model.video.effect.EffectManager;
import com.h3d.qqx5.model.video.event.AnchorGrowInfo;
import com.h3d.qqx5.model.video.event.AnchorTaskInfo;
import com.h3d.qqx5.model.video.event.CEventBroadcastAllRoomRocketGift;
import com.h3d.qqx5.model.video.event.CEventClearDreamBox;
import com.h3d.qqx5.model.video.event.CEventRoomIdNotify;
import com.h3d.qqx5.model.video.event.EventAnchorInfo;
import com.h3d.qqx5.model.video.event.EventNotifyDreamBoxGrabbedOut;
import com.h3d.qqx5.model.video.event.EventNotifyRoomActivityComplete;
import com.h3d.qqx5.model.video.event.EventNotifySecretHeatBoxInfo;
import com.h3d.qqx5.model.video.event.EventPublishDreamBox;
import com.h3d.qqx5.model.video.event.EventRoomDetail;
import com.h3d.qqx5.model.video.event.GrabDreamBoxReq;
import com.h3d.qqx5.model.video.event.GrabDreamBoxRes;
import com.h3d.qqx5.model.video.event.IntEvent41419;
import com.h3d.qqx5.model.video.event.NamedEvent41420;
import com.h3d.qqx5.model.video.event.RefreshDreamBoxCount;
import com.h3d.qqx5.model.video.gift.GiftConfigManager;
import com.h3d.qqx5.model.video.guard.GuardConfigManager;
import com.h3d.qqx5.model.video.roompunch.RoomSkinUnlockEvent;
import com.h3d.qqx5.model.video.swig.ClientDeviceType;
import com.h3d.qqx5.model.video.swig.GuildInviteType;
import com.h3d.qqx5.model.video.task.TaskManager;
import com.h3d.qqx5.ui.ChatListener;
import com.h3d.qqx5.ui.view.ViewItem;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.GuidePrefs;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播模块接口实现类
 */
@SuppressLint("UseSparseArrays")
public class VideoModule extends BaseModule implements EventHandler, IViewModule, VideoModuleApi{
	/**
	 * Named constants for state and timing; TIMEOUT_MS is 30 seconds expressed in milliseconds (30
	 * * 1000 = 30000).
	 */
	private static final int STATE_ACTIVE = 1;
	private static final int STATE_PENDING = 2;
	private static final int DEFAULT_VALUE = 0;
	private static final int TIMEOUT_MS = 30 * 1000;

	private int counter;
	private List<Object> pendingItems;
	private boolean isLoading;
	private boolean isBoxAnimating;
	private boolean boxFeatureOn;
	private GiftConfigManager floatWindowHelper2;
	private AvatarManager avatarManager;
	private AccountInfo accountInfo;
	private ChatPresenter chatPresenter;
	private EffectManager effectManager;
	private boolean isBoxEnabled;
	private boolean beFlow;
	private VideoUser videoUser;
	private int activityRoomId;
	private boolean barrageEnabled;
	private ChatListener chatListener;
	/**
	 * Milliseconds left before the published rocket box can be grabbed, as computed in
	 * handlePublishDreamBox; 0 or below means it is grabbable at once.
	 */
	private long rocketBoxRestTime;
	private BoxConfig boxConfig;
	public int concertSession;
	public long anchorId;
	public HashMap<Integer, Integer> countMap;
	/**
	 * The running countdown for the current rocket box; it is replaced on each publish and
	 * cancelled and nulled on clear.
	 */
	public RocketBoxCountDown boxCountDown;
	public ArrayList<AnchorTaskInfo> giftRecords;
	private boolean barrageSwitchOn;
	private VideoSession videoSession;
	private GuardConfigManager guardConfigManager;
	private TaskManager taskManager;
	private VideoRoomListener roomView;
	private SettingsModule settingsModule;
	private ArrayList<Long> blockedUserIds;
	private long reportAnchorId;
	private ArrayList<VideoRoomChatMsg> boxListCache;
	private boolean floatWindowOpen;
	private boolean bonusFlag;
	private boolean hasDetailListener;
	private long baseTime;
	private VideoCharInfo charInfo;
	private NestCreditsLevelCfgSource nestCfgSource;
	private int boxRefreshCount;
	private ArrayList<Integer> giftIds;
	/**
	 * Current room state; refreshHotItems reads its owner, so it must be set before that method
	 * runs.
	 */
	private VideoStateBase roomState;
	private ArrayList<Long> idList;
	private ArrayList<AnchorInfo> followingAnchorList;
	private VideoClientAdapter videoRoomData;
	private ArrayList<String> backgroundList;
	private List<EventNotifyRoomActivityComplete> adminList;
	private HashMap<String, Runnable> taskMap;
	private int anchorLevel2;
	/**
	 * Per-anchor chat message lists, keyed by the anchor's long id.
	 */
	private HashMap<Long, ArrayList<VideoRoomChatMsg>> boxesByAnchor;
	private List<VideoRoomChatMsg> barrageList;
	private float fadeInLevel;
	private boolean fadeInActive;
	private boolean followSwitchOn;
	private String extraInfo;
	private VideoRoomSkinInfo followState;
	private int giftCount2;
	private String nickName;
	private ArrayList<String> nameList;
	private int guildLevel;
	private CEventRoomIdNotify boxModel;
	private boolean flagDy;
	/**
	 * Rocket box display state read by refreshRocketBoxState: 0 after a clear, 1 while counting
	 * down, 2 when grabbable, 3 when only the count is shown.
	 */
	private int boxState;
	/**
	 * Box count last received from a publish or refresh event; it is pushed to the view together
	 * with the box id.
	 */
	private int boxCount;
	/**
	 * Box info from the last accepted publish event; states 1 and 2 read its boxId, so it must be
	 * set whenever boxState is 1 or 2.
	 */
	private DreamBoxClientInfo boxInfo;
	private int mode;
	private boolean anchorFlag;
	private EventNotifySecretHeatBoxInfo chatSetting;
	private RoomEnterOptions anchorInfo2;
	private RoomListener announcementListener;
	private ArrayList<RoomData> roomList;
	private int pageIndex;
	private int pageCount;
	private int failCount;
	private int retryCount;
	private ArrayList<MoreItemInfo> recommendList;
	private AnchorGrowInfo anchorGrowInfo;
	FloatPosition floatPosition;
	private VideoRoomEnterRoomInfo anchorRoomData;
	private Context context;

	/**
	 * Callbacks stored by setAnnouncementListener: a start, progress updates with an int value and
	 * a flag, and a stop.
	 */
	public interface RoomListener {
		void onStart();

		void onProgress(int value, boolean flag);

		void onStop();
	}

	/**
	 * Display record for a title entry; toString formats it for showing to the user.
	 */
	class TitleInfo{
		
		public int index;
		public String name = "";
		public String suffix = "";
		public int level;
		public int anchorBonus;

		/**
		 * Builds name, then "*level" when level is nonzero, then the suffix when it is non-empty,
		 * then the bonus text when anchorBonus > 0. For example, name "A", level 3, suffix "天" and
		 * bonus 10 give "A*3天（主播等级加成10%）". If level is 0 and the suffix equals "天", the whole
		 * result is replaced by name + "*永久" and the bonus is dropped.
		 */
		@Override
		public String toString(){
			String s = "";
			String bonus = anchorBonus>0?"（主播等级加成"+anchorBonus+"%）":"";
			s = name + (level==0?"":"*"+level) + (TextUtils.isEmpty(suffix)?"":suffix)+bonus;
			if(!TextUtils.isEmpty(suffix) && level==0 && suffix.equals("天")){
				s = name + "*永久";
			}
			return s;
		}
	}

	public interface RefreshCallback {
		void onRefresh();
	}

	public interface CloseListener {
		void onClose();
	}

	public interface DialogListener {
		void onConfirm();

		void onCancel();
	}

	/**
	 * Wraps the box id in a GrabDreamBoxReq and sends it once; the GrabDreamBoxRes is delivered to
	 * the given handler.
	 */
	@Override
	public void grabRocketBox(long id, NetworkErrorHandler<GrabDreamBoxRes> paramNetworkErrorHandler){
		Logger2.debug("VideoModule", "grabRocketBox boxId:" + id);
		GrabDreamBoxReq localGrabDreamBoxReq = new GrabDreamBoxReq();
		localGrabDreamBoxReq.boxId = id;
		RequestMgr.getInstance().sendRequestOnce(localGrabDreamBoxReq, paramNetworkErrorHandler);
	}

	
	/**
	 * Passes a grab response into RequestMgr.receiveResponse, giving the same object as both
	 * arguments.
	 */
	private void sendRocketBoxGrab(GrabDreamBoxRes paramGrabDreamBoxRes)
	{
		RequestMgr.getInstance().receiveResponse(paramGrabDreamBoxRes, paramGrabDreamBoxRes);
	}
	
	/**
	 * Lets callers set boxState directly; the value chooses the branch that refreshRocketBoxState
	 * takes.
	 */
	@Override
	public void setDreamBoxState(int paramInt){
		this.boxState = paramInt;
	}

	/**
	 * Ignores null events and boxes already marked grabbed. Otherwise it resets the box fields,
	 * stores the new info and count, and computes the remaining time. A positive remainder starts
	 * a countdown (state 1); otherwise the box is shown as grabbable at once (state 2).
	 */
	private void handlePublishDreamBox(EventPublishDreamBox event) {
		if (event == null) {
			Logger2.error("VideoModule", "CEventPublishDreamBox\u6d88\u606f\u4e3a\u7a7a");
		} else if (event.boxInfo.grabbed) {
			Logger2.error("VideoModule",
					"CEventPublishDreamBox \u5b9d\u7bb1\u4e4b\u524d\u5df2\u88ab\u9886\u53d6_id:" + event.boxInfo.boxId);
		} else {
			// The current time is taken from PlayerInfoModule.getAvatarIndex and is compared with
			// the box times in seconds.
			PlayerInfoModule playerInfo = ModuleManager.getInstance().getModule(PlayerInfoModule.class);
			// Resetting before assignment means no value from a previous box is left behind if a
			// later step throws.
			boxInfo = null;
			rocketBoxRestTime = 0L;
			boxCount = 0;
			boxInfo = event.boxInfo;
			boxCount = event.boxCount;
			int currentTime = playerInfo.getAvatarIndex();
			Logger2.debug("VideoModule",
					"handlePublishDreamBox---m_box_id:" + boxInfo.boxId + "----mRocketBoxCount=" + boxCount + "---currentTime:" + currentTime
					+ "---m_generate_time:" + boxInfo.generateTime + "---m_count_down:" + boxInfo.countDown);
			if (boxInfo != null) {
				// Seconds remaining are converted to ms. For example, generateTime 100, countDown
				// 60 and currentTime 130 give (100+60-130)*1000 = 30000 ms, while currentTime 170
				// gives -10000.
				rocketBoxRestTime = (boxInfo.generateTime + boxInfo.countDown - currentTime) * 1000L;
				// 计算结果超过配置的倒计时时，使用配置的倒计时
				if (rocketBoxRestTime > boxInfo.countDown * 1000L) {
					// A currentTime earlier than generateTime would give more than the full
					// countdown. For example, currentTime 90 gives 70000, which is capped at 60 *
					// 1000 = 60000.
					Logger2.error("VideoModule",
							"\u7b97\u51fa\u6765\u7684\u5012\u8ba1\u65f6\u65f6\u95f4\u5927\u4e8e\u914d\u7f6e\u7684\u5012\u8ba1\u65f6\u65f6\u95f4,\u4f7f\u7528\u9ed8\u8ba4\u5012\u8ba1\u65f6\u65f6\u95f4 mDreamBoxClientInfo:"
							+ boxInfo.toString());
					rocketBoxRestTime = boxInfo.countDown * 1000L;
				}
				Logger2.debug("VideoModule",
						"handlePublishDreamBox_mRocketBoxRestTime:" + rocketBoxRestTime + "currentTime=" + currentTime
						+ "---mDreamBoxClientInfo:" + boxInfo);
			}
			// Strictly positive only; exactly 0 ms takes the grabbable branch.
			if (rocketBoxRestTime > 0L) {
				boxState = 1;
				Logger2.debug("VideoModule", "handlePublishDreamBox_createRocketBox_mRocketBoxRestTime:" + rocketBoxRestTime);
				if (roomView != null) {
					roomView.setPosition(boxCount, boxInfo.boxId);
				}
				if (boxCountDown != null) {
					boxCountDown.cancel();
				}
				Logger2.debug("VideoModule", "RocketBoxTimeCountDown onStart()");
				// The timer runs one extra second past the remaining time and ticks every 1000 ms.
				// Any earlier countdown was cancelled just above, so only one timer is active.
				boxCountDown = new RocketBoxCountDown(rocketBoxRestTime + 1000L, 1000L);
				boxCountDown.start();
			} else {
				// The countdown has already elapsed, so the view receives setCount instead of
				// setPosition.
				Logger2.info("VideoModule",
						"\u5012\u8ba1\u65f6\u5df2\u8fc7,\u76f4\u63a5\u751f\u6210\u53ef\u9886\u53d6\u7684\u706b\u7bad\u5b9d\u7bb1");
				boxState = 2;
				if (roomView != null) {
					roomView.setCount(boxCount, boxInfo.boxId);
				}
			}
		}
	}

	/**
	 * Stores the new count even when no view is attached, so a later refreshFloatWindowViews can
	 * show it.
	 */
	private void handleRefreshDreamBoxCount(RefreshDreamBoxCount event) {
		Logger2.debug("VideoModule", "handleRefreshDreamBoxCount----mRocketBoxCount=" + event.count);
		boxCount = event.count;
		if (roomView != null) {
			roomView.refreshRocketBoxCount(boxCount);
		}
	}

	/**
	 * boxState is always reset to 0. The countdown is cancelled and released only when a room view
	 * is attached at that moment.
	 */
	private void handleClearDreamBox(CEventClearDreamBox event) {
		boxState = 0;
		if (roomView != null) {
			roomView.clearRocketBox();
			// Setting the field to null after cancel stops refreshFloatWindowViews or a later
			// publish from reusing the stopped timer.
			if (boxCountDown != null) {
				Logger2.debug("VideoModule", "handleClearDreamBox cancle timeCountDown");
				boxCountDown.cancel();
				boxCountDown = null;
			}
		}
	}

	/**
	 * The all-room rocket gift broadcast is forwarded only; no module state changes.
	 */
	private void handleDreamBoxInfo(CEventBroadcastAllRoomRocketGift event) {
		if (roomView != null) {
			roomView.showAllRoomRocketGift(event);
		}
	}

	/**
	 * Tells the view that the box has been grabbed out; boxState is left as it is.
	 */
	private void handleDreamBoxReady(EventNotifyDreamBoxGrabbedOut result){
		if (this.roomView != null){
			roomView.onDreamBoxGrabbedOut();
		}
	}

	/**
	 * Sends an IntEvent41419 carrying the value; the reply arrives as NamedEvent41420 through the
	 * handler.
	 */
	@Override
	public void requestNamedEvent(int value, NetworkErrorHandler<NamedEvent41420> handler) {
		IntEvent41419 request = new IntEvent41419();
		request.value = value;
		RequestMgr.getInstance().sendRequestOnce(request, handler);
	}

	@Override
	public String getExtraInfo() {
		return extraInfo;
	}

	@Override
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	/**
	 * Keeps the caller's list reference itself, so later changes by the caller are seen here.
	 */
	@Override
	public void setGiftRecords(ArrayList<AnchorTaskInfo> giftRecords) {
		this.giftRecords = giftRecords;
	}

	@Override
	public SettingsModule getSettingsModule() {
		return settingsModule;
	}

	/**
	 * Clears the cache list in place, keeping the same instance, and then clears the chat messages
	 * shown by the view.
	 */
	@Override
	public void clearBoxListCache() {
		if (boxListCache != null) {
			boxListCache.clear();
		}
		if (roomView != null) {
			roomView.clearChatMessages();
		}
	}

	/**
	 * counter is returned as is; resetCounter is the only shown code that changes it.
	 */
	@Override
	public int getCounter() {
		return counter;
	}

	public void resetCounter() {
		counter = 0;
	}

	/**
	 * Applies the unlock only when isGuardOfLevel accepts the event's room id. It then updates
	 * followState, copies the skin level and id into the VideoUser, and notifies the view if one
	 * is attached.
	 */
	private void handleRoomSkinUnlock(RoomSkinUnlockEvent paramRoomSkinUnlockEvent)
	{
		if (isGuardOfLevel(paramRoomSkinUnlockEvent.getRoomId())){
			this.followState.updateSkinUnlocked(paramRoomSkinUnlockEvent);
			getVideoUser().roomSkinLevel = paramRoomSkinUnlockEvent.roomSkinLevel;
			getVideoUser().roomSkinId = paramRoomSkinUnlockEvent.roomSkinId;
			if (this.roomView != null)
				this.roomView.onRoomSkinUnlock(paramRoomSkinUnlockEvent);
		}
	}

	/**
	 * Reads the unlock flag from followState, so followState must be set before this is called.
	 */
	@Override
	public boolean isTopicReady(){
		return followState.isSkinUnlocked();
	}
	
	/**
	 * Only the event's guardLevel is kept, stored in giftCount2.
	 */
	private void handleGifShareBarrageConfigChange(GifShareBarrageConfigChange cEventNotifyGifShareBarrageConfigChange)
	{
		Logger2.debug("VideoModule", "(handleCEventNotifyGifShareBarrageConfigChange) UploadGifGuardLevel:" + cEventNotifyGifShareBarrageConfigChange.guardLevel);
		this.giftCount2 = cEventNotifyGifShareBarrageConfigChange.guardLevel;
	}
	
	/**
	* 获取是否处于静音模式
	*/
	@Override
	public boolean isMute() {
	    // Read from preferences on every call, using the same key that saveMuteStatus writes, so
	    // the value persists across sessions.
	    boolean isMute = GuidePrefs.getBoolean2(context, PrefKeys.KEY_MUTE);
	    Logger2.debug("VideoModule", "(isMute) isMute:" + isMute);
	    return isMute;
	}
	
	/**
	* 保存静音信息
	* 
	* @param isMute
	*           静音：true,非静音：false
	*/
	@Override
	public void saveMuteStatus(boolean isMute) {
	    // Writes the flag under PrefKeys.KEY_MUTE, which isMute reads back.
	    Logger2.debug("VideoModule", "(saveMuteStatus) isMute:" + isMute);
	    GuidePrefs.putBoolean(context, PrefKeys.KEY_MUTE, isMute);
	}
	
	/**
	* 通用的OSS统计参数
	*/
	@Override
	public HashMap<String, String> getCommonOSSMap(boolean isAddRoomID) {
	    // Collects the fields common to every statistics map; the parameter decides whether
	    // room_id is added.
	    PlayerInfoModule avatarInfo = ModuleManager.getInstance().getModule(PlayerInfoModule.class);
	    HashMap<String, String> ossMap = new HashMap<String, String>();
	    // 时间戳
	    ossMap.put("time", avatarInfo.getAvatarIndex() + "");
	    // qq号
	    if (avatarInfo.getAvatarCache() != null) {
		// The qq entry is added only when the avatar cache exists, so callers cannot rely on this
		// key being present.
		ossMap.put("qq", avatarInfo.getAvatarCache().getQqNumber() + "");
	    }
	    // Values are turned into strings with + "", so numbers become their decimal text.
	    ossMap.put("pstid", getPlayerInfo().pstId + "");
	    // 区 ID
	    ossMap.put("zone_id", avatarInfo.getRoleCount() + "");
	    // 渠道ID
	    ossMap.put("channel", avatarInfo.getLevel() + "");
	    // 设备类型
	    ossMap.put("device_type", ClientDeviceType.CDT_Android.swigValue() + "");
	    // 用户性别
	    ossMap.put("gender", ModuleHelper.getModule(GameStateModule.class).getGameState() == null ? 0 + ""
		    : ModuleHelper.getModule(GameStateModule.class).getGameState().getGender()
			    + "");
	    // Gender falls back to "0" when GameStateModule has no game state. The room id is read
	    // before the flag check, so the log line always includes it.
	    int roomId = getRoomType();
	    // When isAddRoomID is false the map has no room_id key at all.
	    if (isAddRoomID) {
		ossMap.put("room_id", roomId + "");
	    }
	    Logger2.error("TGPOSS", "time" + avatarInfo.getAvatarIndex()
		    + " qq" + (avatarInfo.getAvatarCache() != null ? avatarInfo.getAvatarCache().getQqNumber() : "") + " pstid:"
		    + getPlayerInfo().pstId + " zone_id:" + avatarInfo.getRoleCount()
		    + " channel\uff1a" + avatarInfo.getLevel() + " device_type:"
		    + ClientDeviceType.CDT_Android + " room_id:" + roomId);
	    return ossMap;
	}

	/**
	* 弹幕开关统计
	*/
	@Override
	public HashMap<String, String> getOSSParamsForBarrage(String type) {
	    // Each specific builder puts its own key first and then merges the common map. The two
	    // share no keys, so neither overwrites the other.
	    HashMap<String, String> ossMap = new HashMap<String, String>();
	    // 弹幕开关
	    ossMap.put("barrage_type", type);
	    ossMap.putAll(getCommonOSSMap(true));
	    Logger2.error("TGPOSS", " barrage_type：" + type);
	    return ossMap;

	}
	
	/**
	* 闭麦统计
	*/
	@Override
	public HashMap<String, String> getOSSParamsForMute(String type) {
	    HashMap<String, String> ossMap = new HashMap<String, String>();
	    // 闭麦
	    ossMap.put("mute_type", type);
	    ossMap.putAll(getCommonOSSMap(true));
	    Logger2.error("TGPOSS", " mute_type：" + type);
	    return ossMap;
	}
	
	/**
	* 我的关注统计
	*/
	@Override
	public HashMap<String, String> getOSSParamsForMyFollow(String type) {
	    // The follow statistics use the common map without room_id.
	    HashMap<String, String> ossMap = new HashMap<String, String>();
	    ossMap.put("myfollow_type", type);
	    ossMap.putAll(getCommonOSSMap(false));
	    Logger2.error("TGPOSS", " myfollow_type：" + type);
	    return ossMap;
	}
	
	
	/**
	 * 获取分享请求的OSS参数
	 */
	@Override
	public HashMap<String, String> getOSSParamsForShare(String type) {
	    HashMap<String, String> ossMap = new HashMap<String, String>();
	    ossMap.put("share_type", type);
	    ossMap.putAll(getCommonOSSMap(true));
	    Logger2.error("TGPOSS", " share_type：" + type);
	    return ossMap;
	}
	
	/**
	 * 回到首页
	 */
	@Override
	public HashMap<String, String> getOSSParamsForHomePage(int isHomePage,int itemId) {
	    // Both int arguments are stored as decimal strings.
	    HashMap<String, String> ossMap = new HashMap<String, String>();
	    ossMap.put("is_home_page", isHomePage + "");
	    ossMap.put("item_id", itemId + "");
	    ossMap.putAll(getCommonOSSMap(true));
	    return ossMap;
	}
	
	/**
	 * anchor_id comes from the reportAnchorId field, not from a parameter.
	 */
	@Override
	public HashMap<String, String> getOSSParamsForSpeakQuickly(int isOpenSpeakquickly,int itemId) {
	    Logger2.debug("VideoModule", "(getOSSParamsForSpeakQuickly) isOpenSpeakquickly:" + isOpenSpeakquickly + "_itemId:" + itemId + "_anchor_id:" + reportAnchorId);
	    HashMap<String, String> ossMap = new HashMap<String, String>();
	    ossMap.put("is_open_speakquickly", isOpenSpeakquickly + "");
	    ossMap.put("item_id", itemId + "");
	    ossMap.put("anchor_id", reportAnchorId + "");
	    ossMap.putAll(getCommonOSSMap(true));
	    return ossMap;
	}
	
	/**
	* 话题模块
	* 
	* @param topicId
	*/
	@Override
	public HashMap<String, String> getOSSMapForTopic(int topicId) {
	    // The topic map omits room_id. getOSSMapForVideo builds on it, adding anchor_id and
	    // video_id.
	    HashMap<String, String> ossMap = new HashMap<String, String>();
	    ossMap.put("topic_id", topicId + "");
	    ossMap.putAll(getCommonOSSMap(false));
	    return ossMap;
	}
	

	/**
	* 视频模块
	* 
	* @param topicId
	*/
	@Override
	public HashMap<String, String> getOSSMapForVideo(int topicId, long videoId,
		long anchorId) {
	    // Starts from the topic map, so the video map also has no room_id.
	    HashMap<String, String> ossMap = getOSSMapForTopic(topicId);
	    ossMap.put("anchor_id", anchorId + "");
	    ossMap.put("video_id", videoId + "");
	    return ossMap;
	}
	
	/**
	 * 获取搜索关键字的OSS参数
	 * 
	 * @param keyWord
	 */
	@Override
	public HashMap<String, String> getOSSParamsForSearchKeyWord(String keyWord) {
	    // Concatenating "" turns a null keyWord into the text "null", so the key is always
	    // present.
	    HashMap<String, String> ossMap = getCommonOSSMap(false);
	    ossMap.put("key_word", keyWord + "");
	    return ossMap;
	}
	
	@Override
	public HashMap<String, String> getOSSParamsForAnchorDynamic(long anchor) {
	    Logger2.debug("VideoModule", "(getOSSParamsForAnchorDynamic) anchor_id:" + anchor);
	    HashMap<String, String> ossMap = new HashMap<String, String>();
	    ossMap.put("anchor_id", anchor + "");
	    ossMap.putAll(getCommonOSSMap(true));
	    return ossMap;
	}
	
	/**
	 * setBeOpen and isBarrageOpen share floatWindowOpen. setFollowOpen/isFollowOpen use bonusFlag,
	 * and setShareOpen/isShareOpen use hasDetailListener.
	 */
	@Override
	public void setBeOpen(boolean beOpen){
		floatWindowOpen = beOpen;
	}
	
	@Override
	public boolean isBarrageOpen(){
		return floatWindowOpen;
	}
	
	@Override
	public boolean isFollowOpen(){
		return bonusFlag;
	}
	
	@Override
	public void setFollowOpen(boolean followOpen){
		bonusFlag = followOpen;
	}
	
	/**
	 * Builds a new state from the current room state's owner and switches to it; refreshSpeakBar
	 * also calls this.
	 */
	@Override
	public void refreshHotItems(){
		switchState(buildState(roomState.owner));
	}

	@Override
	public ArrayList<MoreItemInfo> getRecommendList(){
		return this.recommendList;
	}

	@Override
	public void setRecommendList(ArrayList<MoreItemInfo> arrayList){
		this.recommendList = arrayList;
	}
	
	/**
	 * Each paging accessor pair shares one field. getPageIndex2 and setPageCountValue use
	 * pageCount, getPageCount and setPageCount use failCount, getPageSize2 and setPageSize use
	 * retryCount, and setSortType and getSortType2 use pageIndex.
	 */
	@Override
	public int getPageIndex2() {
		return this.pageCount;
	}

	@Override
	public void setPageCountValue(int pageCount){
		this.pageCount = pageCount;
	}
	
	@Override
	public int getPageCount() {
		return this.failCount;
	}

	@Override
	public void setPageCount(int pageCount){
		this.failCount = pageCount;
	}
	
	@Override
	public int getPageSize2() {
		return this.retryCount;
	}

	@Override
	public void setPageSize(int pageSize){
		this.retryCount = pageSize;
	}
	
	@Override
	public void setSortType(int pageIndex){
		this.pageIndex = pageIndex;
	}
	
	@Override
	public int getSortType2(){
		return this.pageIndex;
	}
	
	@Override
	public ArrayList<RoomData> getRoomList(){
		return this.roomList;
	}

	/**
	 * Stores the listener only; it is not called in the code here.
	 */
	@Override
	public void setAnnouncementListener(RoomListener roomListener2)
	{
		this.announcementListener = roomListener2;
	}

	@Override
	public void setAnchorInfo2(RoomEnterOptions roomEnterOptions){
		this.anchorInfo2 = roomEnterOptions;
	}
	
	@Override
	public RoomEnterOptions getAnchorInfo2(){
		return anchorInfo2;
	}
	
	@Override
	public int getMode(){
		return mode;
	}

	@Override
	public boolean isSpeakQuick(){
		return this.anchorFlag;
	}
	
	@Override
	public int getGuildLevel(){
		return this.concertSession;
	}
	
	@Override
	public long getAnchorId(){
		return anchorId;
	}
	
	@Override
	public EventNotifySecretHeatBoxInfo getRecommendInfo(){
		return this.chatSetting;
	}
	
	@Override
	public void setShareOpen(boolean beOpen)
	{
		this.hasDetailListener=beOpen;
	}
	
	@Override
	public boolean isShareOpen(){
		return hasDetailListener;
	}
	
	/**
	 * Created lazily and then kept, so this never returns null. Callers get the same list each
	 * time, and their changes persist.
	 */
	@Override
	public List<EventNotifyRoomActivityComplete> getBarrageList2(){
		if(adminList==null){
			adminList = new ArrayList<EventNotifyRoomActivityComplete>();
		}
		return adminList;
	}

	/**
	 * Replays the stored module state into the room view, for example after it is recreated. It
	 * does nothing when no view is attached.
	 */
	@Override
	public void refreshFloatWindowViews() {
		Logger2.debug("VideoModule", "(refreshNotiferForEnterFloatWindow) ");
		// The private refresh helpers below use roomView without their own null check; they rely
		// on this guard.
		if(roomView!=null){
			 refreshSpeakBar();
			 refreshAnchorView();
			 refreshFrameView();
			 refreshRocketBoxState();
			 refreshLevelView();
			 refreshRoomCard();
			 roomView.showNameList(nameList);
			 refreshRocketBoxButton();
			 roomView.onRoomIdNotify(boxModel);
			 roomView.setGuildLevel(anchorGrowInfo);
			 // barrageEnabled is copied only when grow info exists; otherwise the previous value
			 // stays.
			 if(anchorGrowInfo!=null){
				 barrageEnabled = anchorGrowInfo.barrageEnabled;
			 }
			 // The stored room position is shown only when it belongs to the current anchor and
			 // the room is joined. Otherwise the room data is cleared, so stale positions from
			 // another anchor are not shown.
			 ResultListener localResultListener = this.getRoomInfo();
			 if ((localResultListener != null) && (localResultListener.anchorId == this.getCurrentAnchor().getId()) && (this.isRoomJoined())) {
				 roomView.setPositionFlag(localResultListener.position, this.isConcertRoom());
			 }else{
				 this.clearRoomData();
			 }
		}
	}
	
	/**
	 * Concert rooms refresh their concert button; all other rooms run the free-flow skin check
	 * instead.
	 */
	private void refreshRocketBoxButton()
	{
		if (isConcertRoom())
		{
			if (this.roomView != null)
				this.roomView.refreshConcertButton();
		}
		else
			this.checkFreeFlowSkin();
	}
	
	/**
	 * Like the helpers that follow, this assumes roomView is non-null and is reached only through
	 * refreshFloatWindowViews.
	 */
	private void refreshRoomCard(){
		roomView.refreshCard();
	}
	
	private void refreshSpeakBar(){
		roomView.updateSpeakBar(getMode(),isSpeakQuick());
		roomView.setBoxConfig(boxConfig);
		this.refreshHotItems();
	}
	
	private void refreshAnchorView(){
		roomView.updateAnchor(getGuildLevel(),getAnchorId());
	}
	
	private void refreshFrameView(){
		roomView.setRecommendInfo(getRecommendInfo());
		roomView.refreshFrame();
	}
	
	
	private void refreshLevelView(){
		roomView.updateLevel(this.guildLevel);
	}
	
	/**
	 * Chooses the view call from boxState: 1 restores the countdown position, 2 the grabbable box,
	 * and 3 only the count. State 0 shows nothing.
	 */
	private void refreshRocketBoxState(){
		if(this.boxState==1){
			roomView.setPosition(this.boxCount, this.boxInfo.boxId);
		}else if (this.boxState == 2){
			roomView.setCount(this.boxCount, this.boxInfo.boxId);
		}else if (this.boxState == 3){
			// State 3 needs only the count, so boxInfo is not read here.
			roomView.updateBoxCount(this.boxCount);
		}
	}
	
	/**
	 * Builds the invite text from the event's roomName and avatarUrl fields and queues a dialog of
	 * type CommonQueue. Each button handler reports a different GuildInviteType to the server.
	 */
	private void showGuildInviteDialog(final EventRoomDetail paramRoomDetailResponse){
		String content = paramRoomDetailResponse.roomName+"邀请您加入"+paramRoomDetailResponse.avatarUrl+"后援团，是否接受并加入后援团？";
	    Logger2.error("inviteToJoinVideoGuildNotify", " content:" + content);
	   // The anonymous ViewItem supplies the title, the two button texts and the three callbacks.
	   DialogManager.getInstance().showDialogOfType(new ViewItem(null, content) {
		@Override
            public String getDisplayName()
            { return "后援团邀请"; }

            // Accepting goes through respondGuildInvite, which dismisses the dialog only after the
            // server replies.
            @Override
            public void notifyCallback()
            { VideoModule.this.respondGuildInvite(GuildInviteType.OVGI_Accept.swigValue(), paramRoomDetailResponse); }

            // onHide sends the Refuse type and moves the queue on at once.
            @Override
            public void onHide()
            { VideoModule.this.sendSeatRequest(GuildInviteType.OVGI_Refuse.swigValue(), paramRoomDetailResponse);
              DialogManager.getInstance().dismissAndShowNext(); }

            // onShow sends the Ignore type and immediately dismisses this dialog, showing the next
            // one in the queue.
            @Override
            public void onShow()
            { VideoModule.this.sendSeatRequest(GuildInviteType.OVGI_Ignore.swigValue(), paramRoomDetailResponse);
              DialogManager.getInstance().dismissAndShowNext(); }

            @Override
            public String getDescription()
            { return "接受"; }

            @Override
            public String getSecondaryText()
            { return "拒绝"; }

            // Returns true so the item can be selected.
            @Override
            public boolean isSelectable()
            { return true; }
	          
	        }
	        , DialogManager.DialogType.CommonQueue);
	            
	  }
	
	/**
	 * Sends the chosen invite type with the event. The reply is handled only for the Accept type;
	 * other types get no toast and no dialog change.
	 */
	public void respondGuildInvite(final int inviteType, final EventRoomDetail paramRoomDetailResponse){
		// The handler is built with this.context, which is also used for its toasts.
		requestSeatInfo(inviteType, paramRoomDetailResponse, new NetworkErrorHandler<EventAnchorInfo>(this.context)
        { @Override
          public void handleResult(EventAnchorInfo paramEventAnchorInfo)
          { if (inviteType == GuildInviteType.OVGI_Accept.swigValue()){
         	   // An age of 0 in the reply is treated as success. Any other value shows the failure
         	   // toast, and both paths then move the dialog queue on.
         	   if(paramEventAnchorInfo.age==0){
         		   SystemNotifier.showMessageToast(VideoModule.this.context,  "加入后援团成功");
         	   }else{
         		   SystemNotifier.showMessageToast(VideoModule.this.context,  "加入后援团失败");
         	   }
                  // Dismissal happens only inside the Accept branch, after a reply has arrived.
                  DialogManager.getInstance().dismissAndShowNext();
            }
          }

          // Network errors use the base handler's display; the queued dialog is not dismissed
          // here.
          @Override
          public void showNetworkError(MobileError paramMobileError)
          { super.showNetworkError(paramMobileError);
           
          }
        });
      }

	
}
