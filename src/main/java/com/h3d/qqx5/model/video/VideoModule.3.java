/*
 * Connects the app to video rooms. onStart2 subscribes this module, and a few helpers, to numbered
 * events. initVideoClient builds the video engine, renderers and adapters. The public methods turn
 * user actions into request objects and send them through RequestMgr. Entering a room, loading
 * room lists, banning, reporting and chatting each fill a request from the method arguments plus
 * shared state: roomId, roomInfo, cacheHolder, guardConfig and roomState. Responses such as room
 * lists come back through callbacks like onLoadRoomList. initVideoClient has to run before any
 * method that touches videoPlayer or cacheHolder.
 */
package com.h3d.qqx5.model.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import com.h3d.qqx5.info.ChannelType;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.VideoChatResult;
import com.h3d.qqx5.anchor.VideoToServerChatMessage;
import com.h3d.qqx5.anchor.VideoroomEntranceBean;
import com.h3d.qqx5.anchor.EnterRoomResponse;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.chat.event.VideoChatResultEvent;
import com.h3d.qqx5.model.common.PrefKeys;
import com.h3d.qqx5.model.personcenter.service.VideoInfoListener;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.task.TaskModule;
import com.h3d.qqx5.model.video.anchornest.AnchorNestConfigManager;
import com.h3d.qqx5.model.video.engine.VideoEngineManager;
import com.h3d.qqx5.model.video.event.ChatBanEvent;
import com.h3d.qqx5.model.video.event.CEventRoomIdNotify;
import com.h3d.qqx5.model.video.event.EventMarker41496;
import com.h3d.qqx5.model.video.event.EventNotifySecretHeatBoxInfo;
import com.h3d.qqx5.model.video.event.RoomDetailEvent;
import com.h3d.qqx5.model.video.event.RoomListResponse;
import com.h3d.qqx5.model.video.event.RoomOptionsEvent;
import com.h3d.qqx5.model.video.event.RoomPairEvent;
import com.h3d.qqx5.model.video.event.RoomSettingsEvent;
import com.h3d.qqx5.model.video.event.RoomTimeEvent;
import com.h3d.qqx5.model.video.event.ToServerChatMessage;
import com.h3d.qqx5.model.video.exception.VideoException;
import com.h3d.qqx5.model.video.guard.GuardConfigManager;
import com.h3d.qqx5.model.video.nativeWrapper.VideoWrapper;
import com.h3d.qqx5.model.video.swig.ChatChannel;
import com.h3d.qqx5.model.video.swig.VideoChatErrorCode;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.model.video.swig.VideoRoomType;
import com.h3d.qqx5.model.video.swignew.IntVector;
import com.h3d.qqx5.room.presenter.VideoRoomListener;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.utils.ChatFormatUtil;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class VideoModule extends BaseModule implements EventHandler, VideoInfoListener, VideoLogicCallback {

	/**
	 * Fallback length limit for private chat, used when the guard config gives no positive word
	 * count for the room type.
	 */
	private static final int MAX_NEST_LEVEL = 86;
	/**
	 * Current room id; enterRoom treats any non-zero value as a room that is still active and
	 * leaves it before entering another.
	 */
	public int roomId;
	/**
	 * Serial id of the most recent enter-room request, read from the prepared request and also
	 * copied into the callback.
	 */
	private int activityRoomId;
	private int[] cachedIds;
	/**
	 * Registered directly with eventCenter for several ids in onStart2, next to or instead of this
	 * module.
	 */
	protected VideoViewHandler videoView;
	private Context context;
	/**
	 * Last channel passed to sendBarrage or sendPrivateChat, overwritten by every call whose
	 * message is not null.
	 */
	private ChatChannel chatChannel;
	VideoEngineManager.VideoEngineListener configManager;

	private VideoClientAdapter cacheHolder;
	private RoomInfoBean roomInfo;
	private String roomName;
	private ArrayList<String> nameList;
	private long lastRefreshTime;

	private boolean isLoading;
	private boolean closing;

	private float finalScale;
	/**
	 * Overwritten with the enter options' position on every enterRoom call.
	 */
	private int boxRefreshCount;
	/**
	 * Chooses which enable flag feeds the cooldown recompute when a private chat fails its
	 * cooldown check.
	 */
	private boolean isBoxAnimating;
	private int giftLevel;

    //视频引擎管理器
	private VideoEngineManager videoPlayer;
	private GuardConfigManager guardConfig;
	private CEventRoomIdNotify boxModel;
	private EventNotifySecretHeatBoxInfo chatSetting;

	private HashMap<Long, Integer> roomBadges;

	private VideoRoomListener roomView;

	/**
	 * Supplies cdEndTime and lastChatTime to the private chat cooldown check and to the wait-time
	 * calculation.
	 */
	private VideoStateBase roomState;

	private AnchorNestConfigManager audioManager;
	private VideoRenderer giftPoolPrimary;
	private VideoRenderer giftPoolSecondary;

	private boolean isTimerRunning;
	private List<Object> pendingItems;
	/**
	 * Text label for a user entry, built from name, level, suffix and an anchor bonus percentage.
	 */
	class ChatUserTag
	{
		public String name = "";
		public int level;
		public String suffix = "";
		public int anchorBonus;
		public int index;
		@Override
		public String toString(){
			// Level 0 with the suffix 天 produces only name plus *永久, and anchorBonus is ignored;
			// for example, name A gives A*永久.
			if (!TextUtils.isEmpty(suffix) && level == 0 && suffix.equals("天"))
			{
				return  name + "*永久";
			}
			else
			{
				String tmp = "";
				// The bonus note is added only for a positive anchorBonus; zero or negative values
				// add nothing.
				if (anchorBonus > 0)
				{
					tmp = "（主播等级加成" + anchorBonus +"%）";
				}
				// Joins name, then *level when level is non-zero, then the suffix, then the bonus
				// note. Name A, level 3, suffix 天 and bonus 10 give A*3天（主播等级加成10%）. Level 0 with
				// an empty suffix gives just A.
				return name + (level == 0 ? "" : ("*" + level)) + (TextUtils.isEmpty(suffix) ? "" :suffix)+tmp;
			}
		}

	}

	public interface RoomListener {
		public void onStateChanged(int portraitIndex,
				boolean doubleFaceValueContent);

		public void onCancel();

		public void onEvent();
	}

	public interface FinishCallback {
		public void onFinish();
	}

	public interface StateCallback {
		public void onExit();

		public void onStart3();
	}

	
	// 注册事件监听
    @Override
	public void onStart2() {
		// Each id is bound to this module unless another handler is passed. Ids 39786 and 41384
		// are registered with both this module and videoView.
		eventCenter.register(41301, this);
		eventCenter.register(55900, this);
		eventCenter.register(55901, this);
		eventCenter.register(38666, this);
		eventCenter.register(55902, this);
		// Id 40202 is bound to the VideoWrapper singleton rather than to this module.
		eventCenter.register(40202, VideoWrapper.Ins());
		eventCenter.register(41153, this);
		eventCenter.register(62130, this);
		eventCenter.register(39786, this);
		eventCenter.register(38756, this);
		eventCenter.register(54513, this);
		eventCenter.register(39805, this);
		eventCenter.register(62196, this);
		// videoView is passed as it stands right now, so it must already be assigned when onStart2
		// runs; assigning the field later does not change what was registered.
		eventCenter.register(39786, this.videoView);
		eventCenter.register(41418, this);
		eventCenter.register(41420, this);
		eventCenter.register(41475, this);
		eventCenter.register(41471, this);
		eventCenter.register(41476, this);
		eventCenter.register(41469, this);
		eventCenter.register(41472, this);
		eventCenter.register(41482, this);
		eventCenter.register(39921, this);
		eventCenter.register(39922, this);
		eventCenter.register(62185, this);
		eventCenter.register(41511, this);
		eventCenter.register(41507, this);
		eventCenter.register(41508, this);
		eventCenter.register(39800, this);
		eventCenter.register(62128, this);
		eventCenter.register(41402, this);
		eventCenter.register(41399, this);
		eventCenter.register(41400, this);
		eventCenter.register(41401, this);
		eventCenter.register(62159, this);
		eventCenter.register(41499, this);
		eventCenter.register(62124, this);
		eventCenter.register(62149, this);
		eventCenter.register(62151, this);
		eventCenter.register(62156, this);
		eventCenter.register(62198, this);
		eventCenter.register(38878, this);
		eventCenter.register(38880, this);
		eventCenter.register(62162, this);
		eventCenter.register(62125, this);
		eventCenter.register(39798, this);
		eventCenter.register(39964, this);
		eventCenter.register(62123, this);
		eventCenter.register(39991, this);
		eventCenter.register(54613, this);
		eventCenter.register(38664, this);
		eventCenter.register(38667, this);
		eventCenter.register(54603, this);
		eventCenter.register(39719, this);
		eventCenter.register(62142, this);
		eventCenter.register(62139, this);
		eventCenter.register(62137, this);
		eventCenter.register(39783, this);
		eventCenter.register(54520, this);
		eventCenter.register(39999, this);
		eventCenter.register(56191, this);
		eventCenter.register(41240, this);
		eventCenter.register(41241, this);
		eventCenter.register(41270, this.videoView);
		eventCenter.register(39888, this);
		eventCenter.register(41517, this);
		eventCenter.register(41518, this);
		eventCenter.register(39895, this);
		eventCenter.register(41218, this);
		eventCenter.register(61172, this.videoView);
		eventCenter.register(37302, this.videoView);
		eventCenter.register(61174, this.videoView);
		eventCenter.register(41306, this);
		eventCenter.register(41307, this);
		eventCenter.register(41308, this);
		eventCenter.register(41309, this);
		eventCenter.register(41323, this);
		eventCenter.register(41315, this);
		eventCenter.register(41318, this);
		eventCenter.register(41289, this);
		eventCenter.register(41326, this);
		eventCenter.register(38777, this);
		eventCenter.register(38759, this);
		eventCenter.register(38760, this);
		eventCenter.register(41175, this);
		eventCenter.register(41176, this);
		eventCenter.register(41353, this);
		eventCenter.register(41354, this);
		eventCenter.register(41376, this);
		eventCenter.register(41375, this);
		eventCenter.register(41378, this);
		eventCenter.register(38769, this);
		eventCenter.register(41384, this);
		eventCenter.register(41384, this.videoView);
		eventCenter.register(39887, this);
		eventCenter.register(54098, this);
		eventCenter.register(54096, this);
		eventCenter.register(38766, this);
		eventCenter.register(39710, this);
		eventCenter.register(39924, this);
		eventCenter.register(39776, this);
		eventCenter.register(39809, this);
		eventCenter.register(39820, this);
		eventCenter.register(62127, this);
		eventCenter.register(39822, this);
		eventCenter.register(41128, this);
		eventCenter.register(39708, this);
		eventCenter.register(39843, this);
		eventCenter.register(37229, this);
		eventCenter.register(39818, this);
		eventCenter.register(39773, this);
		eventCenter.register(39788, this);
		eventCenter.register(38659, this);
		eventCenter.register(38662, this);
		eventCenter.register(38661, this);
		eventCenter.register(41279, this);
		eventCenter.register(38658, this);
		eventCenter.register(38660, this);
		eventCenter.register(38665, this);
		eventCenter.register(38656, this);
		eventCenter.register(41496, this);
		eventCenter.register(38654, this);
		eventCenter.register(38657, this);
		eventCenter.register(39789, this);
		eventCenter.register(39778, this);
		eventCenter.register(39790, this);
		eventCenter.register(39717, this);
		eventCenter.register(41104, this);
		eventCenter.register(39720, this);
		
		eventCenter.register(41404, this);
		eventCenter.register(60656, this);
		eventCenter.register(37112, this);

		
		eventCenter.register(39735, this);
		eventCenter.register(39736, this);
		eventCenter.register(39733, this);
		eventCenter.register(54099, this);
		eventCenter.register(54100, this);
		eventCenter.register(54095, this);
		eventCenter.register(41110, this);
		eventCenter.register(41111, this);
		eventCenter.register(54080, this);
		eventCenter.register(54083, this);
		eventCenter.register(62104, this);
		eventCenter.register(62107, this);
		eventCenter.register(62112, this);
		eventCenter.register(54998, this);
		eventCenter.register(41395, this);
		eventCenter.register(38781, this);
		
		eventCenter.register(62129, this);
		eventCenter.register(62131, this);
		eventCenter.register(41412, this);
		eventCenter.register(41413, this);
		eventCenter.register(41414, this);
		eventCenter.register(41408, this);
		eventCenter.register(41409, this);
		eventCenter.register(41410, this);
		eventCenter.register(41403, this);
		
		eventCenter.register(61222, this);
		eventCenter.register(61223, this);
		eventCenter.register(61224, this);
		eventCenter.register(61225, this);
		eventCenter.register(61226, this);
		eventCenter.register(61229, this);
		eventCenter.register(61230, this);
		eventCenter.register(41423, this);
		eventCenter.register(41374, this);
		eventCenter.register(62144, this);
		
		eventCenter.register(41561, this);
		eventCenter.register(41562, this);
		eventCenter.register(41540, this);
		eventCenter.register(41541, this);
		eventCenter.register(41542, this);
		eventCenter.register(41543, this);
		eventCenter.register(41544, this);
		eventCenter.register(41545, this);
		eventCenter.register(41546, this);
		eventCenter.register(41547, this);
		eventCenter.register(41548, this);
		eventCenter.register(41549, this);
		eventCenter.register(41550, this);
		eventCenter.register(41553, this);
		eventCenter.register(41554, this);
		eventCenter.register(41555, this);
		eventCenter.register(62194, this);
		eventCenter.register(41363, this);
		eventCenter.register(41364, this);
		eventCenter.register(41365, this);
		eventCenter.register(41366, this);
		eventCenter.register(41427, this);
		eventCenter.register(41461, this);
		eventCenter.register(41484, this);
		eventCenter.register(41485, this);
		eventCenter.register(41523, this);
		eventCenter.register(41488, this);
		
		eventCenter.register(41489, this);
		eventCenter.register(41491, this);
		eventCenter.register(41481, this);
		eventCenter.register(41487, this);
		eventCenter.register(54518, this);	
		eventCenter.register(41643, this);	
		eventCenter.register(41530, this);
		eventCenter.register(41537, this);

	}
	
	@Override
	public void releaseVideoEngine() {
		// The null check lets this run even if initVideoClient was never called.
		if (videoPlayer != null) {
			videoPlayer.release();
		}
	}
	
	/**
	 * 初始化视频Client
	 * 
	 * @param strUserInitInfo
	 *            : 用户信息
	 * @param strLogPath
	 */
    @Override
	public void initVideoClient(String strUserInitInfo, String strLogPath) {
    	Logger2.e("InitVideoClient", "VideoModule InitVideoClient:" + strUserInitInfo + " log_path:" + strLogPath);
		// The engine takes this module as its callback target. Both renderers share the engine and
		// differ only in their boolean flag.
		videoPlayer = new VideoEngineManager(this, getVideoContext());
		giftPoolPrimary = new VideoRenderer(getVideoContext(), videoPlayer, false);
		giftPoolSecondary = new VideoRenderer(getVideoContext(), videoPlayer, true);
		// init runs after both renderers are built and before the listener is attached.
		videoPlayer.init();
		// Attaches whatever configManager holds at this moment.
		videoPlayer.setEngineListener(configManager);
		// The adapter wraps the PlayerService module; enterRoom and the chat methods later read
		// player data and balances through it.
		cacheHolder = new VideoClientAdapter(moduleManager.getModule(PlayerService.class));
		
		// The stored definition code from settings becomes the engine default; if nothing has been
		// stored yet, 0 is used.
		int videoCode = getVideoContext().getSharedPreferences(PrefKeys.SETTINGS, Context.MODE_PRIVATE).getInt(PrefKeys.CONCERT_BITRATE_INFO, 0);
		Logger2.d("Definition::::::::::::::::::::", "Read iBitRatio="+videoCode);
		videoPlayer.setDefaultDefinition(videoCode);
		// The remaining setup runs in this order, after the engine and adapter exist.
		deleteCachedFiles();
		initGiftConfig();
		initGiftManager();
		initRecorder();
		initCommonModel();
		initRoomModel();
		initWishModel();

		// 统一管理提前创建界面
        UISwitcher.getInstance().preAddFragment(RoomView.class);
	}


	private void initRecorder() {
		// Builds the manager from the context field as it stands when initVideoClient runs.
		audioManager = new AnchorNestConfigManager(context);

	}


	/**
	 * 拿索引列表
	 */
    @Override
	public ArrayList<Integer> getIntList(){
		// Copies the engine's definition list from the native IntVector into a plain list in the
		// same order; an empty vector gives an empty list. Needs videoPlayer, so initVideoClient
		// must have run.
		ArrayList<Integer> list = new ArrayList<Integer>();
		IntVector intVector = new IntVector();
		fillIntVector(intVector);
		for (int i=0; i<intVector.size(); i++){
			list.add(intVector.get(i));
		}
		return list;
		
	}


	private void fillIntVector(IntVector intVector){
		videoPlayer.fillDefinitionList(intVector);
	}

	//禁言
    @Override
	public  void banPlayer(long op_player_id, boolean ban, NetworkErrorHandler<RoomSettingsEvent> callBack){
		Logger2.d("MobileAdminDeBug", "BanPlayeer m_room_id:" + roomId + " m_op_player_id:" + op_player_id);

		// The request carries the ban flag, puts op_player_id in its banTime field and is never
		// marked perpetual; roomId appears only in the log.
		ChatBanEvent request = new ChatBanEvent();
		request.ban = ban;
		request.banTime = op_player_id;
		request.perpetual = false;
		RequestMgr.getInstance().sendRequestCancelBefore(request,callBack);
	}

	/**
	 * 不合规 上报
	 */
    @Override
	public void reportPlayer(String reason, long roomType, NetworkErrorHandler<RoomPairEvent> handler) {
		// The request takes the roomType argument as endTime, the reason as remark and the current
		// roomId as type.
		RoomTimeEvent request = new RoomTimeEvent();
		request.endTime = roomType;
		request.remark = reason;
		request.type = roomId;
		RequestMgr.getInstance().sendRequestCancelBefore(request,handler);
	}

	/**
	 * Builds the enter-room request from the options plus local player data from cacheHolder. The
	 * player name goes to roomName, 1 for male or 0 otherwise goes to roomType, and the player
	 * level goes to capacity. The options' position goes to guardLevel, while position itself is
	 * fixed at 20.
	 */
	private RoomDetailEvent generateEnterRoomEvent2(RoomEnterOptions enterRoomParams,
                                                    boolean forbid_chat) {
		Logger2.d("VideoModule", "generateEnterRoomEvent()快速进房enterRoomParams" + enterRoomParams);
		RoomDetailEvent cEventEnterVideoRoomReq = new RoomDetailEvent();
		cEventEnterVideoRoomReq.roomId = enterRoomParams.getRoomId();

		cEventEnterVideoRoomReq.roomName = cacheHolder.getLocalPlayerName();
		cEventEnterVideoRoomReq.roomType = cacheHolder.isLocalPlayerMale() ? 1 : 0;
		cEventEnterVideoRoomReq.capacity = cacheHolder.getPlayerLevel();
		cEventEnterVideoRoomReq.tag = enterRoomParams.getEnterSource();
		cEventEnterVideoRoomReq.forbidChat = forbid_chat;

		cEventEnterVideoRoomReq.chatCdCheck = enterRoomParams.isAutoPlay();
		cEventEnterVideoRoomReq.chatCdTime = enterRoomParams.getPageId();
		cEventEnterVideoRoomReq.playerCount = enterRoomParams.getSceneId();
		cEventEnterVideoRoomReq.guardLevel = enterRoomParams.getPosition();
		cEventEnterVideoRoomReq.picIndex = enterRoomParams.getRetryCount();
		cEventEnterVideoRoomReq.position = 20;
		cEventEnterVideoRoomReq.status = enterRoomParams.getEntryFlag();
		return cEventEnterVideoRoomReq;
	}
	
	/**
	 * 进房
	 */
    @Override
	public void enterRoom(RoomEnterOptions enterRoomParams,NetworkErrorHandler<EnterRoomResponse> callback) {
		Logger2.i("VideoModule[EnterRoom]", "(enterRoom) begin enterenterRoomParams : " + enterRoomParams + "currentRoom" + this.roomId);
		// Task results are cleared and closing is reset only on a first entry or a switch to a
		// different room; re-entering the same room keeps both.
		if (roomInfo == null || roomInfo.getRoomId() != enterRoomParams.getRoomId()) {
			TaskModule taskModule = moduleManager.getModule(TaskModule.class);
			if (taskModule != null) {
				taskModule.clearTaskResult();
			}
			closing = false;
		}
		// A non-zero roomId means a room is still active, so onEnterRoom is called with the
		// inverted full-screen flag before the new request is built.
		if (this.roomId != 0) {
			Logger2.i("VideoModule[EnterRoom]",
					"(EnterRoom) : current room id != 0 .. leave.. " + this.roomId);
			onEnterRoom(!enterRoomParams.isFullScreen(), true);
		}
		// Saving is turned off before the new request goes out.
		setSaveFlow(false);
		RoomDetailEvent cEventDetails = generateEnterRoomEvent2(enterRoomParams, false);
		// serialId is read only after prepare, so the id stored in activityRoomId and
		// callback.errorCount is the one the prepared request carries.
		cEventDetails.prepare();
		activityRoomId = cEventDetails.serialId;
		callback.errorCount = activityRoomId;
		cEventDetails.picIndex = enterRoomParams.getRetryCount();
		// Keeps the options' position in module state; the same value also goes into the request's
		// guardLevel.
		boxRefreshCount = enterRoomParams.getPosition();
		Logger2.i("VideoModule[EnterRoom]", "(EnterRoom) before sendEvent : serialId :" + activityRoomId + "_offset:" + boxRefreshCount);
		RequestMgr.getInstance().sendRequestCancelBefore(cEventDetails,callback);

	}

	/**
	 * 加载房间列表
	 */
    @Override
	public void loadRoomByCategory(int roomType, int subject, int tag, int pageSize,
								   NetworkErrorHandler<RoomListResponse> callBack,int roomId, int channelID) {
		Logger2.print("LOAD_ROOM_BY_category", " category=" + roomType, " tag:" + subject);
		// roomType, roomId and pageSize map straight across. subject goes to chatCdTime, tag goes
		// to position and channelID goes to defaultOption, and the allowed-id list starts empty.
		RoomOptionsEvent detail = new RoomOptionsEvent();
		detail.roomType = roomType;
		detail.roomId = roomId;
		detail.capacity= pageSize;
		//强制为视频
		detail.forbidChat = VideoRoomType.VRT_VIDEO.swigValue();
		detail.chatCdTime= subject;
		detail.position= tag;
		detail.allowedIds = new ArrayList<Long>();
		detail.defaultOption=channelID;
		RequestMgr.getInstance().sendRequestOnce(detail,callBack);
	};

	/**
	 * 房间列表加载完成 监听
	 * 
	 * @param errorCode
	 * @param event
	 */
    @Override
	public void onLoadRoomList(VideoResultType errorCode, RoomListResponse event) {
		// category, tag and totalCount are read here only for logging.
		int category = event.subject;
		int tag = event.tag;
		int totalCount = event.totalCount;
		ArrayList<VideoroomEntranceBean> rooms = event.roomItems;
		Logger2.d("VideoModule", "OnLoadRoomlist:" + errorCode + "  category:" + category + " tag:"
				+ tag + "   rooms:" + rooms + "  totalCount:" + totalCount);

		// Each non-null entry gets this module attached before the response is passed on; null
		// entries are left as they are.
		for (int i = 0; i < rooms.size(); i++) {
			VideoroomEntranceBean tmp = rooms.get(i);
			if (tmp != null) {
				tmp.setModule(this);
			}
		}
		Logger2.d("VideoModule", "CEventVideoRoomGetRoomListRes_debug_start");
		event.logRoomList();

		// The response is handed back only after every entry has been tagged and the list has been
		// logged.
		RequestMgr.getInstance().receiveResponse(event,event);

	}

	//发送弹幕
    @Override
	public void sendBarrage(String strChatMsg, ChatChannel chnl,NetworkErrorHandler<VideoChatResultEvent> callBack) {
		Logger2.d("VideoModule", "sendBarrageRequest:  chat_msg:  " + strChatMsg);
		// A null message sends nothing and leaves chatChannel unchanged.
		if (strChatMsg != null) {
			// 转换表情
			List<String> faces = new ArrayList<String>();
			strChatMsg = ChatFormatUtil.convertFaceTags(strChatMsg, faces);
			this.chatChannel = chnl;
			ChannelType currentType;
			ToServerChatMessage cEventVideoToServerChatMessage = new ToServerChatMessage();
			cEventVideoToServerChatMessage.message = new VideoToServerChatMessage();
			// The private channel takes the room id from roomInfo, while the other channels use
			// the roomId field.
			if (chnl == ChatChannel.VIDEOCHNL_Private) {
				currentType = ChannelType.CHNL_VIDEOROOM_PRIVATE;
				cEventVideoToServerChatMessage.message.message = strChatMsg;
				cEventVideoToServerChatMessage.message.type = currentType.getValue();
				cEventVideoToServerChatMessage.message.roomId = this.roomInfo.getRoomId();
			} else {
				switch (chnl) {
					case VIDEOCHNL_Public:
						currentType = ChannelType.CHNL_VIDEOROOM_PUBLIC;
						break;
					case VIDEOCHNL_Guild:
						currentType = ChannelType.CHNL_VIDEOROOM_GUILD;
						break;
					case VIDEOCHNL_SUPERSTARHORN:
						currentType = ChannelType.CHNL_VIDEOROOM_SUPERSTARHORN;
						break;
					// Any other channel returns without sending, but chatChannel has already been
					// updated.
					default:
						return;
				}
				cEventVideoToServerChatMessage.message.message = strChatMsg;
				Logger2.print((Object) ("cEventVideoToServerChatMessage.m_message.setM_type ---(char) currentType.swigValue()= "+(char)currentType.getValue()+"currentType.swigValue()="+currentType.getValue()));
				cEventVideoToServerChatMessage.message.type = currentType.getValue();
				cEventVideoToServerChatMessage.message.roomId = this.roomId;
			}
			Logger2.d("VideoModule", "SendWhistle_sync: m_message.m_price: " + cEventVideoToServerChatMessage.message.price+" currentType: " + cEventVideoToServerChatMessage.message.type);

			RequestMgr.getInstance().sendRequestOnce(cEventVideoToServerChatMessage,callBack);
			// The balance query is made right after the send call, without waiting for its
			// response.
			cacheHolder.getMobileDiamondBalance();
		}
	}


	/**
	 * 新的私聊
	 * 
	 * @param strChatMsg
	 * @param chnl
	 */
    @Override
	public void sendPrivateChat(String strChatMsg, ChatChannel chnl, long other_player_id,NetworkErrorHandler<VideoChatResultEvent> callBack) {

		if (strChatMsg != null) {
			// 转换表情
			String realMsg = ChatFormatUtil.convertFaceTags(strChatMsg, new ArrayList<String>());
			int result = VideoChatErrorCode.VIDEO_CHAT_SUCCESS.ordinal();
			Logger2.d("VideoModule", "[NewPrivateChat]SendChatMsg  real_msgString" + realMsg + " channel:" + chnl + "receiverID" + other_player_id);
			this.chatChannel = chnl;
			ToServerChatMessage cEventVideoToServerChatMessage = new ToServerChatMessage();
			cEventVideoToServerChatMessage.message = new VideoToServerChatMessage();
            // Length is measured on the raw text before face tags are converted, while realMsg is
            // what gets sent.
            int message_length = strChatMsg.length();
			// The limits and the cooldown flag are looked up per room type index from guardConfig.
			int index = getRoomTypeIndex();
			boolean isEnabled = guardConfig.isChatCdTimeEnabled(index);
			int maxWordNum = guardConfig.getWordNum(index);
			// A positive configured count is raised by one because the check below rejects lengths
			// equal to the limit. A count of 20 gives a limit of 21, so 20 characters pass and 21
			// are dropped; a count of 0 falls back to MAX_NEST_LEVEL.
			if (maxWordNum > 0) {
				maxWordNum += 1;
			} else {
				maxWordNum = MAX_NEST_LEVEL;
			}
			// Whistle and superstar horn channels ignore the configured count and use a fixed
			// limit of 101, so up to 100 characters pass.
			int maxLength = (chnl == ChatChannel.VIDEOCHNL_Whistle
					|| chnl == ChatChannel.VIDEOCHNL_SUPERSTARHORN) ? 101 : maxWordNum;
			// An over-long message is dropped silently, with no callback and no error result.
			if (message_length >= maxLength) {
				// 超过字数限制不发送
				return;
			}
			ChannelType currentType = null;
			if (chnl == ChatChannel.VIDEOCHNL_Private) {
				// Only the private channel fills the message fields and sets the receiver; without
				// roomInfo the room id is sent as 0.
				currentType = ChannelType.CHNL_VIDEOROOM_PRIVATE;
				cEventVideoToServerChatMessage.message.message = realMsg;
				cEventVideoToServerChatMessage.message.type = currentType.getValue();
				cEventVideoToServerChatMessage.message.recverId = other_player_id;
				if (this.roomInfo != null) {
					cEventVideoToServerChatMessage.message.roomId = this.roomInfo.getRoomId();
				} else {
					cEventVideoToServerChatMessage.message.roomId = 0;
				}
			}
			// result starts as success, so checkSelfMessage always runs. It receives the channel
			// type value, the cooldown end time, the wait from getCdWaitTime and the time of the
			// last chat.
			if (result == VideoChatErrorCode.VIDEO_CHAT_SUCCESS.ordinal()) {
				result = checkSelfMessage(currentType.getValue(), roomState.cdEndTime,true,false,getCdWaitTime(isEnabled),roomState.lastChatTime);
			}
			// The request is sent and the balance queried only when the self check passes.
			if (result == VideoChatErrorCode.VIDEO_CHAT_SUCCESS.ordinal()) {// 发送消息包
				RequestMgr.getInstance().sendRequestOnce(cEventVideoToServerChatMessage,callBack);

				cacheHolder.getMobileDiamondBalance();

			} else {
				if (result == VideoChatErrorCode.VIDEO_CHAT_CHAT_CD.ordinal()) {
					// Wait is the cooldown minus the time since the last chat. A cooldown of 5000
					// with 2000 elapsed gives 3000; it goes negative once the cooldown has passed.
					int cd_time = getCdWaitTime(isBoxAnimating ?isEnabled : true);
					int wait_time = (int) (cd_time - (elapsedRealtime() - roomState.lastChatTime));
					Logger2.print("cd_time ", "" + cd_time, " wait_time ", ""+wait_time);
				}
				VideoChatResult videoChatResult = new VideoChatResult();
				videoChatResult.result = VideoChatErrorCode.swigToEnum(result);
				videoChatResult.describe = "check_fail";


			}

		}
	}



	/**
	 * 检查聊天是否合法
	 * 
	 * @param title
	 */
    @Override
	public void checkChatMessage(String title, ChatChannel chatChannel_)
			throws VideoException {
		Pair<Boolean, String> check = null;
		// Private messages are checked with checkExpressionPrivilege; every other channel uses the
		// single-argument checkChatMessage.
		if (chatChannel_ == ChatChannel.VIDEOCHNL_Private) {
			check= checkExpressionPrivilege(title);
		}else{
			check= checkChatMessage(title);
		}
        // A null check result counts as a pass; only an explicit false throws, and the exception
        // carries the returned text.
        if (check != null && !check.first) {
        	throw new VideoException(check.second);
        }
		
	}



	@Override
	public void onRoomLeft() {
		// Sends the event through RequestMgr with no response handler.
		RequestMgr.getInstance().sendEvent(new EventMarker41496());
	}
}
