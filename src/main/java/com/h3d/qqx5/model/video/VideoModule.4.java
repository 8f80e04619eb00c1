/*
 * Manages the client side of a live video room: sending barrage chat, following and unfollowing
 * anchors, requesting anchor cards and free-barrage counts, and holding the local player's video
 * character info. Outgoing requests are built as message objects and sent through the RequestMgr
 * singleton, with results going to the caller's NetworkErrorHandler. Server results come back
 * through the on* methods, which update shared fields such as chatItems, charInfo and rankDelta,
 * or notify listeners. Those fields then feed later requests: rankDelta and liveStatus set the
 * barrage price, and roomInfo supplies the room id for follow requests.
 */
package com.h3d.qqx5.model.video;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.info.CharInfo;
import com.h3d.qqx5.info.ChannelType;
import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.CardBaseInformation;
import com.h3d.qqx5.anchor.IdentityInformation;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.VideoClientCharInfoBean;
import com.h3d.qqx5.anchor.VideoToServerChatMessage;
import com.h3d.qqx5.model.bottomview.BottomView;
import com.h3d.qqx5.model.chat.event.VideoChatResultEvent;
import com.h3d.qqx5.model.personcenter.service.VideoInfoListener;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.video.callback.AnchorTaskCallback;
import com.h3d.qqx5.model.video.callback.LifecycleListener;
import com.h3d.qqx5.model.video.event.AnchorInfo2;
import com.h3d.qqx5.model.video.event.AnchorRoomInfoNotify;
import com.h3d.qqx5.model.video.event.CardDetail;
import com.h3d.qqx5.model.video.event.FollowAnchorListRes;
import com.h3d.qqx5.model.video.event.FollowAnchorOpRes;
import com.h3d.qqx5.model.video.event.FollowAnchorReq;
import com.h3d.qqx5.model.video.event.FollowAnchorsOp;
import com.h3d.qqx5.model.video.event.FreeBarrageNumRequest;
import com.h3d.qqx5.model.video.event.LeaveRoomRequest;
import com.h3d.qqx5.model.video.event.RefreshVideoCharInfoToClient;
import com.h3d.qqx5.model.video.event.RoomStateNotify;
import com.h3d.qqx5.model.video.event.TimedSlot;
import com.h3d.qqx5.model.video.event.ToServerChatMessage;
import com.h3d.qqx5.model.video.swig.FollowAnchorSourceType;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.model.video.swig.VideoRoomErrorCode;
import com.h3d.qqx5.model.video.swig.VideoRoomFollowErrorNo;
import com.h3d.qqx5.model.video.swig.VideoVipResultCode;
import com.h3d.qqx5.room.presenter.VideoRoomListener;
import com.h3d.qqx5.utils.ChatFormatUtil;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class VideoModule extends BaseModule implements EventHandler,VideoInfoListener,VideoModuleApi{
	public interface CloseListener {
		void onDone();
	}

	public interface StateCallback {
		void onStart();

		void onExit();
	}

	/**
	 * Builds a display label from name, level, suffix and anchor bonus. With level 0 and suffix
	 * "天", toString gives name + "*永久". Otherwise, name "A", level 7, suffix "天" and anchorBonus
	 * 10 give "A*7天（主播等级加成10%）". Level 0 drops the "*level" part, and a bonus of 0 or less drops
	 * the bracketed text.
	 */
	class TitleInfo {
		@Override
		public String toString() {
			String ret = ""; 
			// TextUtils.isEmpty is checked first so that a null suffix never reaches equals().
			if(!TextUtils.isEmpty(suffix) && this.level == 0 && this.suffix.equals("天"))
			{
				ret = this.name + "*永久";
			}
			else
			{
				String anchorBonusStr = "";
				if(this.anchorBonus > 0)
					anchorBonusStr = "（主播等级加成" + this.anchorBonus + "%）";
				ret = this.name
					+ (this.level == 0 ? "" : "*" + this.level)
					+ (TextUtils.isEmpty(this.suffix) ? "" : (this.suffix))
					+ anchorBonusStr;
			}
			return ret;
		}

		public int level;
		public String name = "";
		public String suffix = "";
		public int anchorBonus;
		public int index;
	}
	/**
	 * Reports readiness straight from isShowingBuff; nothing in this class sets that flag.
	 */
	@Override
	public boolean isReady(){
		 return isShowingBuff;
	}
	/**
	 * Sent as the barrage price, except when free barrages remain and isFlagK() is false.
	 */
	private int liveStatus;
	/**
	 * Number of free barrages left. It is set by setFreeBarrageNum and by
	 * handleVideoClientCharInfo, and returned by getFreeBarrageNum.
	 */
	private int rankDelta;
	private PlayerService rewardModule;
	private String password;
	public int roomId;
	public boolean inRoom;
	private AnchorInfo currentAnchor;
	/**
	 * Chat items taken from the last auto-reply anchor card, or null when that card had none.
	 */
	private ArrayList<TimedSlot> chatItems;
	private List<String> pendingMessages;
	public interface RoomListener {
		void onRefresh();

		void onStateChanged(int state, boolean flag);

		void onCancel();
	}

	private AnchorTaskCallback anchorTaskView;
	

	private VideoRoomListener roomView;
	private LifecycleListener followModel;

	private boolean barrageSending;
	private boolean microphoneOn;
	private boolean audioMuted;
	public VideoRoomHandler boxCountDown;

	Runnable onWifiReconnect;
	private IdCountEvent liveConfig;
	private VideoClientAdapter cacheHolder;
	/**
	 * When null, follow requests send room id 0.
	 */
	private RoomInfoBean roomInfo;
	private long lastSeq;
	private int mode2;
	private VideoClientCharInfoBean charInfo;
	boolean isShowingBuff;
	/**
	 * Builds a barrage chat message and sends it once. Face tags are converted before sending. The
	 * identity fields are copied from the PlayerService getters exactly as wired here. The price
	 * depends on the free-barrage count, so call setFreeBarrageNum or handleVideoClientCharInfo
	 * first if the count must be current.
	 */
	@Override
	public void sendBarrageRequest(String barrageMsg, NetworkErrorHandler<VideoChatResultEvent> resultHandler) {
		Logger2.debug("VideoModule", "sendBarrageRequest:  barrageMsg:  " + barrageMsg);

		barrageSending = true;

		barrageMsg = ChatFormatUtil.convertFaceTags(barrageMsg, new ArrayList<String>());
		ToServerChatMessage m_message = new ToServerChatMessage();
		m_message.message = new VideoToServerChatMessage();

		// PlayerService must be registered with moduleManager, or the getter calls below throw.
		PlayerService model = moduleManager.getModule(PlayerService.class);
		m_message.message.openId = model.getNickname();
		m_message.message.openKey = model.getBirthdayText();
		m_message.message.payToken = "";
		m_message.message.pf = model.getDescription();
		m_message.message.pfKey = model.getBirthday();
		m_message.message.message = barrageMsg;
		//当有免费弹幕数量的时候
		if (rankDelta > 0) {
			if (isFlagK()) {
				m_message.message.price = liveStatus;
			}else {
				m_message.message.price = -1;
			}
		}else {
			m_message.message.price = liveStatus;
		}
		m_message.message.type = ChannelType.CHNL_VIDEOROOM_BARRAGE.getValue();
		m_message.message.roomId = roomId;
		Logger2.debug("VideoModule", "sendBarrageRequest: m_message.m_price: "+m_message.message.price+" currentType: "+m_message.message.type+" msg: "+barrageMsg);
		RequestMgr.getInstance().sendRequestOnce(m_message, resultHandler);
	}

	private void resetBarrage() {
	}


	@Override
	public boolean isInRoom() {
		return inRoom;
	}

	/**
	 * Runs leaveRoomSync(true) and refreshes the connection before anything else. For a public
	 * room it also sends a LeaveRoomRequest, and it resets the anchor task view if one is
	 * attached.
	 */
	@Override
	public void onEnterRoom(boolean isPublicW, boolean isFromSquare) {
		leaveRoomSync(true);
		RequestMgr.getInstance().updateConnection();
		if (isPublicW) {
			sendLeaveRoomRequest();
		}
		if (anchorTaskView != null) {
			anchorTaskView.reset();
		}
	}
	private void sendLeaveRoomRequest() {
		LeaveRoomRequest m_message = new LeaveRoomRequest();

		// Sent as a fire-and-forget event, so no result handler is registered.
		RequestMgr.getInstance().sendEvent(m_message);
	}

	/**
	 * Only logs the result. The kickTime value is printed under the "playerCount" label, and
	 * isKicked is not used.
	 */
	public void onNotifyLeaveRoomRes(VideoResultType result,
			VideoRoomErrorCode errorCode, int isKicked, int kickTime) {

		Logger2.debug("VideoModule", "NotifyLeaveRoomRes_VideoResultType:"
				+ result.ordinal() + "---VideoRoomErrorCode:"
				+ errorCode.ordinal() + "---playerCount:" + kickTime);
	}

	@Override
	public void requestFreeBarrageNum(
			NetworkErrorHandler<RefreshVideoCharInfoToClient> callback,
			long seq) {

		FreeBarrageNumRequest m_message = new FreeBarrageNumRequest();

		Logger2.debug("VideoModule", "requestFreeBarrageNum:   " + callback + "  hashCode:  " + seq + "  msg:  " + m_message);

		// The seq value goes to sendRequestWithTimeout together with the callback.
		RequestMgr.getInstance().sendRequestWithTimeout(m_message, callback,seq);
	}

	/**
	 * Shared by both followAnchor overloads. The source value goes into the message's roomId
	 * field, and the current room id, or 0 when roomInfo is null, goes into result. The isMe and
	 * seq parameters do not reach the message.
	 */
	private void followAnchorInternal(long anchorID, String nick,boolean isMe,
			NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler,int seq,int fastSource) {
		FollowAnchorReq m_message = new FollowAnchorReq();

		m_message.anchorId = anchorID;
		m_message.anchorNick = nick;
		m_message.from = 0;
		m_message.opType = FollowAnchorReq.FollowOpType.FAT_Follow.ordinal();
		m_message.roomId = fastSource;
		Logger2.debug("VideoModule", "followAnchor:  follow:  "+m_message.opType);

		if (roomInfo != null) {
			m_message.result = this.roomInfo.getRoomId();

		}else {
			m_message.result = 0;
		}

		RequestMgr.getInstance().sendRequestOnce(m_message, networkErrorHandler);

	}
	
	@Override
	public void followAnchor(long anchorID, String nick,boolean isMe,
			NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler,int seq) {
		// Without an explicit source, FAST_OTHER is used.
		followAnchorInternal(anchorID, nick, isMe, networkErrorHandler, seq,FollowAnchorSourceType.FAST_OTHER.swigValue());
	}
	
	@Override
	public void followAnchor(long anchorID, String nick,boolean isMe,
			NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler,
			int seq, int fastSource) {
		this.followAnchorInternal(anchorID, nick, isMe, networkErrorHandler, seq, fastSource);
		
	}

	/**
	 * Sends a single FollowAnchorsOp for the whole list. The list is assigned to the message as
	 * given, not copied here.
	 */
	@Override
	public void followAnchors(ArrayList<AnchorInfo2> anchorInfos,
			NetworkErrorHandler<FollowAnchorListRes> networkErrorHandler,
			int seq) {
		FollowAnchorsOp m_message = new FollowAnchorsOp();

		m_message.followAnchors = anchorInfos;
		m_message.from = 0;
		m_message.opType = FollowAnchorReq.FollowOpType.FAT_Follow.ordinal();
		Logger2.debug("VideoModule", "followAnchor:  follow:  22  " + m_message.opType);

		if (roomInfo != null) {
			m_message.roomId = this.roomInfo.getRoomId();

		}else {
			m_message.roomId = 0;
		}


		RequestMgr.getInstance().sendRequestOnce(m_message, networkErrorHandler);

	}

	/**
	 * Listeners are told of a follow only when reason is VRFEN_OK. The result value is only
	 * logged, and any other reason gives no notification.
	 */
	public void onFollowAnchorRes(VideoResultType result,
			VideoRoomFollowErrorNo reason, long anchorID, String anchorNick) {

		Logger2.info("VideoModule", "VideoModule::::onFollowAnchorRes  "+anchorNick+"_anchorID:"+anchorID+"_res:"+reason);		
		if (reason == VideoRoomFollowErrorNo.VRFEN_OK) {
			notifyListeners(true,anchorID);

		}

	}

	/**
	 * Same message layout as followAnchorInternal, but with opType FAT_UnFollow. The source goes
	 * into roomId and the current room id, or 0, into result.
	 */
	private void unFollowAnchorInternal(long nickNo, String nick,boolean isMe,
			NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler,int seq,int fastSource) {


		FollowAnchorReq m_message = new FollowAnchorReq();

		m_message.anchorId = nickNo;
		m_message.anchorNick = nick;
		m_message.from = 0;
		m_message.opType = FollowAnchorReq.FollowOpType.FAT_UnFollow.ordinal();
		m_message.roomId = fastSource;

		if (roomInfo != null) {
			m_message.result = this.roomInfo.getRoomId();

		}else {
			m_message.result = 0;
		}

		RequestMgr.getInstance().sendRequestOnce(m_message, networkErrorHandler);

	}
	
	@Override
	public void unFollowAnchor(long nickNo, String nick,boolean isMe,
			NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler,int seq) {
		unFollowAnchorInternal(nickNo, nick, isMe, networkErrorHandler, seq,FollowAnchorSourceType.FAST_OTHER.swigValue());
		
	}

	@Override
	public void unFollowAnchor(long nickNo, String nick,boolean isMe,
			NetworkErrorHandler<FollowAnchorOpRes> networkErrorHandler,
			int seq, int fastSource) {
		this.unFollowAnchorInternal(nickNo, nick, isMe, networkErrorHandler, seq, fastSource);
	}
	
	
	/**
	 * Listeners get false for an unfollow, and only when reason is VRFEN_OK.
	 */
	public void onUnFollowAnchorRes(VideoResultType result,
			VideoRoomFollowErrorNo reason, long anchorID, String anchorNick) {

		Logger2.info("VideoModule", "VideoModule::::onFollowAnchorRes  "+anchorNick+"_anchor:"+anchorID+"_anchor_nick:"+anchorNick+"_res:"+reason);
		if (reason == VideoRoomFollowErrorNo.VRFEN_OK) {			
			notifyListeners(false,anchorID);
		}

	}

	/**
	 * Copies the non-null list and logs how many anchors it holds. A null list logs nothing.
	 */
	public void onLoadFollowingAnchors(VideoResultType result,
			ArrayList<AnchorInfo> follows) {
		ArrayList<AnchorInfo> mFollowingAnchorInfos = new ArrayList<AnchorInfo>();
		if (follows != null) {
			for (int i = 0; i < follows.size(); i++) {
				AnchorInfo anchorInfo = follows.get(i);
				mFollowingAnchorInfos.add(anchorInfo);
			}
			Logger2.info("VideoModule", "VideoModule:::onloadFollowingAnchorsInfo cnt "+mFollowingAnchorInfos.size());
		}	
	}


	/**
	 * Builds a card for the local player from charInfo and cacheHolder, so both must be non-null.
	 * VIP level, guild name and guild id are fixed at 0, "" and 0. The follow list is empty, the
	 * result is VVRC_Success, and followed is set to true.
	 */
	@Override
	public PlayerCardInfo buildVideoVipResult() {
		CardBaseInformation cardBaseInformation = new CardBaseInformation();
		IdentityInformation identityInformation = new IdentityInformation();
		PlayerCardInfo playerCardInfo = new PlayerCardInfo();
		cardBaseInformation.setNickName(charInfo.getNick());
		cardBaseInformation.setImageUrl(charInfo.getPhotoUrl());
		cardBaseInformation.setArea(cacheHolder.getPlayerInfoString());
		cardBaseInformation.setSignature(charInfo.getSignature());
		cardBaseInformation.setMale(cacheHolder.isLocalPlayerMale());
		cardBaseInformation.setPstid(charInfo.getPstid());
		identityInformation.setVipLevel(0);
		identityInformation.setVideoGuildName("");
		identityInformation.setVideoGuildId(0L);
		identityInformation.setWealth(charInfo.getVideoWealth());
		playerCardInfo.setCardBaseInfo(cardBaseInformation);
		playerCardInfo.setIdentityInfo(identityInformation);
		playerCardInfo.setFollowAnchorInfos(new ArrayList<>());
		playerCardInfo.setResult(VideoVipResultCode.VVRC_Success.swigValue());
		playerCardInfo.setFollowed(true);
		return playerCardInfo;	
	}


	/**
	 * Sends a RoomStateNotify that carries only the anchor id. The reply arrives later through
	 * onLoadAnchorInfoCard.
	 */
	@Override
	public void requestAnchorCardInfo(final long anchorID,
			NetworkErrorHandler<AnchorCard> networkErrorHandler,long sequence) {
		Logger2.debug("VideoModule", "getAnchorCardInfo: anchorID: " + anchorID+"_"+"hashCode:"+sequence);
		RoomStateNotify m_message = new RoomStateNotify();
		m_message.anchorId = anchorID;		
		RequestMgr.getInstance().sendRequestWithTimeout(m_message, networkErrorHandler,sequence);

	}

	/**
	 * Overload for an int sequence: it sends the same request without the debug log.
	 */
	public void requestAnchorCardInfo(long anchorID,
			NetworkErrorHandler<AnchorCard>networkErrorHandler,int sequence) {
		RoomStateNotify m_message = new RoomStateNotify();
		m_message.anchorId = anchorID;		
		RequestMgr.getInstance().sendRequestWithTimeout(m_message, networkErrorHandler,sequence);
	}

	/**
	 * A card is filled from cardDetail only when isAutoReply is true and cardDetail is non-null.
	 * In every other case chatItems is cleared and auto-reply is set to false. info and
	 * info.request must be non-null because the base info and seat index are always read from
	 * them. The finished card is passed to RequestMgr.receiveResponse together with info.
	 */
	public void onLoadAnchorInfoCard(VideoResultType result,
			boolean isAutoReply, CardDetail cardDetail, String result1,
			AnchorRoomInfoNotify info) {
		Logger2.info("VideoModule", "onLoadAnchorInfocard "+isAutoReply);

		AnchorCard anchorCard = new AnchorCard();

		if (isAutoReply) {
			if (cardDetail != null) {
				chatItems = cardDetail.chatItems;
				anchorCard = AnchorCard.fromDetailInfo(cardDetail);
				anchorCard.setAutoReply(true);
				Logger2.debug("VideoModule", "VideoModule:::onLoadAnchorInfocard "+anchorCard.toString());

			} else {
				chatItems = null;
				anchorCard.setAutoReply(false);
			}
		} else {
			chatItems = null;
			anchorCard.setAutoReply(false);
		}
		anchorCard.setCardBaseInformation(info.request.cardBaseInformation);	
		anchorCard.setSeatIndex(info.request.seatIndex);
		RequestMgr.getInstance().receiveResponse(info, anchorCard);
	}

	/**
	 * Copies the server's values into the existing charInfo, which must already be non-null. A
	 * pstid of 0 after the copy triggers fillDefaultCharInfo.
	 */
	public void onRefreshClientCharInfo(VideoResultType result,
			boolean isFromEnterRoom, VideoClientCharInfoBean charInfo) {	
		Logger2.debug("VideoModule", "RefreshVideoClientCharInfo: 刷新m_self_video_client_char_info");
		this.charInfo.copyFrom(charInfo);


		if (this.charInfo.getPstid() == 0L)
		{
			fillDefaultCharInfo();
		}
	}

	@Override
	public int getFreeBarrageNum(){
		return rankDelta;
	}

	@Override
	public void setFreeBarrageNum(int n){
		this.rankDelta = n;
	}

	/**
	 * The event and event.charInfo are read in the log lines, so both must be non-null. Order:
	 * bottom view data first, then refreshCharInfo, then the avatar is copied into PlayerService's
	 * game state when that state is present. After that, rankDelta is updated, the follow model is
	 * refreshed (data before view), and roomView.onCancel is called.
	 */
	public void handleVideoClientCharInfo(RefreshVideoCharInfoToClient event) {
		Logger2.debug("VideoModule", "handleVideoClientCharInfo: CEventRefreshVideoCharInfoToClient:"
				+ event);

		Logger2.debug("VideoModule", "handleVideoClientCharInfo: wealth:  " + event.charInfo.wealth + " exp:  " + event.charInfo.exp + " mFreeBarrageNum: " + event.charInfo.freeBarrageNum);

		ModuleManager.getInstance().getModule(BottomView.class).setAnchorData(event.charInfo);

		refreshCharInfo(false, true, event.charInfo);
		CharInfo charInfo = moduleManager.getModule(PlayerService.class).getGameState();
		if(charInfo != null && event != null && event.charInfo != null) {
			charInfo.setAvatarInfo(event.charInfo.avatarInfo);
		}

		// From here on, sendBarrageRequest prices barrages against this new free count.
		rankDelta = event.charInfo.freeBarrageNum;
		if (this.followModel != null) {
			this.followModel.refreshData();
			this.followModel.refreshView();
		}
		if (this.roomView != null) {
			this.roomView.onCancel();
		}
	}
}
