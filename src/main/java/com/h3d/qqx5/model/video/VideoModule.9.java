/*
 * Keeps the state of the current video room and answers gift and room queries from it.
 * refreshRoomInfo copies roomState and the share config (mVideoGiftInfo) into a RoomInfoBean,
 * which is created on first use, and then pushes it to roomView, so both fields must be set before
 * it is called. Gift lookups all go through the gift map from getVideoGiftMap. Gift pool heights
 * and treasure box statuses are stored in m_gift_pool, which is also created on demand. Box
 * rewards are either merged into giftBuffer or shown at once, depending on whether anchorTaskView
 * exists.
 */
package com.h3d.qqx5.model.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.FreeGiftSkinResource;
import com.h3d.qqx5.anchor.GiftPoolInfo;
import com.h3d.qqx5.anchor.VideoBoxStatus;
import com.h3d.qqx5.anchor.VideoCharInfo;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.VideoRoomTreasureBoxData;
import com.h3d.qqx5.anchor.GiftInfo;
import com.h3d.qqx5.video.splitscreen.SplitScreenInfoManager;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.game.adapter.ClientAdapter;
import com.h3d.qqx5.model.player.PlayerModule;
import com.h3d.qqx5.model.personcenter.event.PlayerRankEntry;
import com.h3d.qqx5.model.personcenter.service.VideoInfoListener;
import com.h3d.qqx5.model.video.anchornest.AnchorNestConfigManager;
import com.h3d.qqx5.model.video.event.EventPlayerReq;
import com.h3d.qqx5.model.video.event.RoomShareConfig;
import com.h3d.qqx5.model.video.event.EventMobileVideoBoxReward;
import com.h3d.qqx5.model.video.gift.GiftConfigManager;
import com.h3d.qqx5.model.video.swig.RoomStatus;
import com.h3d.qqx5.model.video.swig.VideoGiftBoxType;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.model.video.swig.VideoRoomIconType;
import com.h3d.qqx5.model.video.swig.VideoRoomTreasureBoxStatus;
import com.h3d.qqx5.model.video.task.AnchorTaskView;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.view.room.RoomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 视频模块
 */
@SuppressLint("UseSparseArrays")
public class VideoModule extends BaseModule
		implements EventHandler, VideoInfoListener, VideoModuleApi {

	/**
	 * Value returned by getGiftIconResId and getGiftPrice when the gift id is unknown; Android's
	 * getIdentifier also returns 0 for a name it cannot find.
	 */
	private static final int DEFAULT_VALUE = 0;
	
	private RoomInfoBean mCurrentRoomInfo;
	
	private AnchorInfo mCurrentAnchor;

	private RoomShareConfig mVideoGiftInfo;
	
	private GiftPoolInfo m_gift_pool;

	/**
	 * One reward line; level holds the item count and index the item id, which onRoomGiftNotify
	 * uses to merge repeated rewards.
	 */
	class TitleInfo{
		
		public String name = "";
		
		public int level;
		
		public int index;
				
		public String suffix = "";
		
		/**
		 * 主播加成百分比
		 */
		public int anchorBonus;
		

		@Override
		public String toString() {
			String text;
			// A count of 0 with the unit "天" is printed as permanent, e.g. name "坐骑" gives
			// "坐骑*永久".
			if (!TextUtils.isEmpty(suffix) && level == 0 && suffix.equals("天")) {
				text = name + "*" + "永久";
			} else {
				// Example: name "花", level 3, suffix "个", anchorBonus 10 gives "花*3个（主播等级加成10%）";
				// a level of 0 drops the "*level" part, and a bonus of 0 drops the bracket.
				String bonus = anchorBonus > 0 ? "（主播等级加成" + anchorBonus + "%）" : "";
				text = name + (level == 0 ? "" : "*" + level)
						+ (TextUtils.isEmpty(suffix) ? "" : suffix)
						+ bonus;
			}
			return text;
		}
		
		
	}
	
	// 缓存的奖励信息
	private List<TitleInfo> giftBuffer;

	private VideoCharInfo floatWindowHelper;
	private GiftConfigManager floatWindowHelper2;
	private AnchorNestConfigManager audioManager;
	private SplitScreenInfoManager bitRateInfo;
	private int maxSeats;
	private VideoRoomHelper giftPoolPrimary;
	private VideoRoomHelper giftPoolSecondary;
	
	private RoomListener announcementListener;
	
	private HashMap<Integer, PlayerRankEntry> errorCodeMap;
	private MainFragmentActivity activity;
		
	private int chatLimit;
	
	private boolean countdownRunning;
	
	public long anchorId;
	public boolean active;
	
	public RocketBoxCountDown boxCountDown;
	private boolean countdownWarned;
	
	private long lastCountdownTick;

	private long lastUpdateTime;

	private Context context;
	
	private VideoClientAdapter cacheHolder;
	
	private AnchorTaskView anchorTaskView;
	
	private RoomView roomView;
	
	private VideoRoomState roomState;
	
	private boolean boxEnabled;
	
	private RefreshCallback closeCallback;
	
	private boolean firstEnterRoom;
	private boolean boxDataDirty;
	
	private int pendingSeq;
	
	private long lastSeq;
	
	private List<String> pendingMessages;
	
	/**
	 * Reused for every box update: it is cleared and refilled, and the same list instance is then
	 * handed to the gift pool.
	 */
	private ArrayList<VideoRoomTreasureBoxData> pendingRequests;
	
	ClientAdapter clientAdapter;
	
	public interface CloseListener {
		
		void onDone();
		
	}
	
	public interface RoomListener {
        void onEvent();
        void onStateChanged(int b,boolean announced);
		void onCancel();
    }
	
	public interface StateCallback {
		
		void onStart();
		
		void onExit();
	}
	
	/**
	 * Rebuilds the room snapshot, logs it, and syncs the background pictures only on the first
	 * refresh after entering a room.
	 */
	public void refreshRoomInfo()
	{
		syncRoomInfo();
		
		if (mCurrentAnchor != null) {
			Logger2.log("Test_nest_ui_refreshRoomInfo","m_current_anchor=" + mCurrentAnchor.toString());
		}
		
		if (mCurrentRoomInfo != null) {
			Logger2.log("Test_nest_ui_refreshRoomInfo","m_current_room_Info=" + mCurrentRoomInfo.toString());
		}
		
		// 首次进房时同步背景图列表
		if (this.firstEnterRoom) {
			
			Logger2.log("VideoModule","refreshRoomInfo_isFirstTimeEnterRoom_syncVideoBackgroundPicsList");
			
			// The flag is cleared before the sync, so later refreshes in the same room skip the
			// background picture request.
			this.firstEnterRoom = false;
			
			this.syncBackgroundPics();
		}
		
		if (this.roomView != null) {
			this.roomView.setChannelState(mCurrentRoomInfo);
		}
	}
	
	/**
	 * 更新RoomInfo
	 */
	private void syncRoomInfo(){
		
		// Only the bean is created lazily; roomState and mVideoGiftInfo are dereferenced below
		// without null checks.
		if(mCurrentRoomInfo==null){
			mCurrentRoomInfo=new RoomInfoBean();
		}
		
		mCurrentRoomInfo.setRoomId(roomState.roomId);
		mCurrentRoomInfo.setRoomStatus(toRoomStatus( roomState.renderState).ordinal());
		// Room type is the position of the lowest set bit in typeFlags, e.g. 12 (binary 1100)
		// gives 2.
		mCurrentRoomInfo.setRoomType(indexOfLowestBit( roomState.typeFlags));
		mCurrentRoomInfo.setRoomMode(roomState.roomMode);
		// 直播中：计算已开播的分钟数
		if( roomState.renderState==VideoRenderState.VRS_LIVE){
			// Example: server time 1000 and start time 880 give 120 seconds, which integer
			// division turns into 2 minutes; a start time after the server time is clamped to 0.
			int time=  ModuleManager.getInstance().getModule(PlayerModule.class).getServerTime()- roomState.liveInfo.startTime;
			if(time<0){
				time=0;
			}else{
				time/=60;
			}
			mCurrentRoomInfo.setLiveMinutes(time);
		}
		mCurrentRoomInfo.setAnchorId( roomState.liveInfo.anchorId);
		mCurrentRoomInfo.setAnchorName( roomState.liveInfo.anchorName);
		mCurrentRoomInfo.setRoomName( roomState.name);
        
		// 重建URL图片
		String base_url=mVideoGiftInfo.picDownloadUrl;
		int zone_id= mVideoGiftInfo.videoZoneId;
		
        // Concert rooms use the picture count from audioManager; all other rooms use a fixed count
        // of 2.
        if(isConcertRoom()){
			mCurrentRoomInfo.fillVideoRoomPicUrl(base_url, zone_id, roomState.picId, audioManager.getMaxPicCount());
		}else {
			mCurrentRoomInfo.fillVideoRoomPicUrl(base_url, zone_id, roomState.picId, 2);
		}
		mCurrentRoomInfo.setPlayerCount( roomState.playerCount);
		mCurrentRoomInfo.setRoomLevel( roomState.roomLevel);
		mCurrentRoomInfo.setRoomFlags( roomState.flags);
	}
	
	/**
	 * 返回房间人数
	 */
	@Override
	public int getRoomCount() {
		return null == mCurrentRoomInfo ? 0 : mCurrentRoomInfo.getPlayerCount();
	}
	
	/**
	 * VRS_OPEN and VRS_NONE map to Wait, VRS_LIVE maps to Playing, and every other state maps to
	 * Closed.
	 */
	private RoomStatus toRoomStatus(VideoRenderState event) {
		if (event == VideoRenderState.VRS_OPEN || event == VideoRenderState.VRS_NONE) {
			return RoomStatus.VRS_Wait;
		} else if (event == VideoRenderState.VRS_LIVE) {
			return RoomStatus.VRS_Playing;
		} else {
			return RoomStatus.VRS_Closed;
		}
	}
	
	/**
	 * Returns 0 both when bit 0 is set and when value is 0, so a caller cannot tell these cases
	 * apart; e.g. 8 gives 3. The loop stops after 32 shifts.
	 */
	private int indexOfLowestBit(int value) {
		int index = 0;
		while( index < 32 && value != 0){
			
			if ((value & 1) != 0) {
				return index;
			}
			
			index++;
			value = value >> 1;
		}
		
		return 0;
	}
	
	@Override
	public GiftInfo getGiftById(int giftId) {
		
		HashMap<Integer, GiftInfo> giftMap = getVideoGiftMap();
		
		// Returns null for an unknown id; every gift getter below relies on this to choose its
		// default.
		return giftMap.containsKey(giftId) ? giftMap.get(giftId): null;
	}
	
	/**
	 * 从安可礼物(id 36)中取出对应的资源
	 */
	@Override
	public FreeGiftSkinResource getGiftBoxItem(int giftId,String giftName) {
		
		// Skin resources come only from the effect map of gift 36, keyed by giftId. Any missing
		// link gives null, and a found entry is cast to FreeGiftSkinResource.
		GiftInfo anko = getVideoGiftMap().get(36);
		
		Logger2.log("VideoModule", "安可礼物对象"+anko);
		
		return (anko == null|| anko.getEffectMap() == null||anko.getEffectMap().get(Integer.valueOf(giftId))==null) ? null : (FreeGiftSkinResource)anko.getEffectMap().get(Integer.valueOf(giftId));
	}

	@Override
	public boolean isCommonActivityGift(int giftId) {
		
		// The gift counts as a common activity gift only if its id is in the free gift id list; a
		// null list gives false.
		ArrayList<Integer> activityIds = floatWindowHelper2.getFreeGiftIds();
		
		boolean isCommon = false;
		
		if (activityIds != null && activityIds.contains(giftId)) {
			
			isCommon = true;
		}
		
		Logger2.log("VideoModule", "isCommonActivityGift_giftId:"+giftId+"---isCommonActivityGift:"+isCommon);
		
		return isCommon;
	}

	@Override
	public int getGiftIconResId(int giftId) {
		
		int resId = DEFAULT_VALUE;
		
		GiftInfo info = getGiftById(giftId);
		
		if(info!=null){
			String giftImage = info.getIcon();
			// Looks up the icon name as a drawable in this app's package; a name with no resource
			// yields 0, the same value as the default.
			resId= context.getResources().getIdentifier(giftImage, "drawable", context.getPackageName());
		}
		
		return resId;
	}
	
	@Override
	public String getGiftIconName(int giftId) {
		GiftInfo gift =  getGiftById(giftId);
		return  gift!=null ? gift.getIcon() : "";
	}
	
	@Override
	public int getGiftPrice(int giftId) {
		
		GiftInfo info = getGiftById(giftId);
		
		// Returns the gift's getGiftType value, or 0 when the id is unknown.
		return null == info ? DEFAULT_VALUE : info.getGiftType();
	}
	
	@Override
	public Drawable getGiftDrawable(String modle, int giftId,int iconUnknown) {
		
		GiftInfo gift = getGiftById(giftId);
		
		// Three cases: an unknown gift uses iconUnknown, a gift that is not displayed uses its
		// hint value as the resource id, and any other gift uses its icon resource id.
		return gift == null
				? DrawableHelper.getDrawableById(modle, iconUnknown) : !gift.isDisplayed() ? DrawableHelper.getDrawableById(modle, gift.getHint()): DrawableHelper.getDrawableById(modle, getGiftIconResId(giftId));
	}
	
	@Override
	public String getGiftName(int giftId){
		String name = "";
		
		GiftInfo gift = getGiftById(giftId);
		
		if (null != gift) {
			Logger2.log("VideoModule", "getGiftNameByGiftID: gift:" + gift);
			
			name = gift.getGiftName();
		} else {
			Logger2.log("SignInPropAdapter", "getGiftNameByGiftID  ***null");
			
			name = "";
		}
		
		return name;
	}

	@Override
	public String getGiftDisplayName(int giftId,boolean hasGift) {
		String name = "";
		
		GiftInfo gift = getGiftById(giftId);
		
		if (null != gift) {
			Logger2.log("VideoModule", "getGiftNameByGiftID: gift:" + gift);
			if(hasGift){
				name = gift.getSubHint();
			}else{
				name = gift.getTips();
			}
			
		} else {
			Logger2.log("SignInPropAdapter", "getGiftNameByGiftID  ***null");
			
			name = "";
		}
		
		return name;
	}
	
	/**
	 * 刷新当前聊天站图片
	 * 
	 * @param res
	 * @param and_res
	 **/
	public void refreshRoomPicture(int res, int and_res) {
		
		Logger2.log("VideoModule", "(refreshRoomPicture) : [debugRoomPic] ! " + res);
		// Picture URLs are rebuilt only when room info exists, but background pictures are synced
		// in every case.
		if (null != this.mCurrentRoomInfo) {
			
			String base_url=this.mVideoGiftInfo.picDownloadUrl;
			int zone_id=this.mVideoGiftInfo.videoZoneId;
			
            if( this.isConcertRoom()){
            	this.mCurrentRoomInfo.fillVideoRoomPicUrl(base_url, zone_id, roomState.picId, audioManager.getMaxPicCount());
			}else {
				this.mCurrentRoomInfo.fillVideoRoomPicUrl(base_url, zone_id, roomState.picId, 2);
			}
		}

		this.syncBackgroundPics();
	}
	
	/**
	 * Only logs the notification; nothing else is updated.
	 */
	public void onFollowingAnchorLiveStart(String setter,int setter_id,String notifier)
	{
		Logger2.log("VideoModule", "onFollowingAnchorLiveStartNotify anchor:" + setter + " room_id:" + setter_id);
		
	}

	/**
	 * 设置房间名称
	 * 
	 * @param value
	 **/
	public void setRoomTitle(String value) {
		
		if (null != mCurrentRoomInfo) {
			mCurrentRoomInfo.setRoomName(value);
		}
		
		if (null != roomView) {
			roomView.setLabel(value);
		}
	}

	@Override
	public void setActivity(MainFragmentActivity value) {
		this.activity = value;
	}

	@Override
	public Activity getActivity() {
		return this.activity;
	}
	
	/**
	 * 得到类型Mode
	 */
	@Override
	public int getRoomTypeIndex() {
		// Returns the chatLimit field.
		return chatLimit;
	}

	/**
	 * 根据房间类型获取房间图标
	 * @param roomType 房间类型
	 * */
	@Override
	public VideoRoomIconType getRoomIconType(int roomType)
	{
		// A null icon map, a room type with no entry, and an id that swigToEnum rejects with an
		// exception all give VRIT_InvalidType.
		if (getRoomsIcons()==null) {
			return VideoRoomIconType.VRIT_InvalidType;
		}
		HashMap<Integer, Integer> iconTypes = getRoomsIcons();
		VideoRoomIconType result;
		
		if(iconTypes.containsKey(roomType)){
			int id = iconTypes.get(roomType);
			
			try {
				result =  VideoRoomIconType.swigToEnum(id);
			}catch(Exception e){
				result = VideoRoomIconType.VRIT_InvalidType;
			}
		}else{
			result = VideoRoomIconType.VRIT_InvalidType;
		}
		return result;
	}
	
	/**
	 * 设置当前高度
	 * 
	 * @param h
	 * @param mh
	 */
	public void refreshGiftPoolSize(int h, int mh) {
		
		Logger2.log("VideoModule", "[debugGiftPool](RefreshGiftPoolHeight) ");
		
		// Only stores the two heights; box statuses are computed later from the height passed to
		// updateTreasureBoxes.
		if (null == m_gift_pool) {
			m_gift_pool = new GiftPoolInfo();
		}
		
		m_gift_pool.setCurrHeight(h);
		m_gift_pool.setMaxHeight(mh);
		
		Logger2.log("VideoModule", "RefreshGiftPoolHeight " + h + " " + mh);
	}
	
	/**
	 * 更新奖励宝箱：按当前高度计算每个宝箱的状态
	 **/
	private void updateTreasureBoxes(ArrayList<VideoBoxStatus> m_box_data_buf, int cur_height, boolean hr, int left_flag_rewards, int reward_height) {
		// The box list must be non-null, since it is logged and iterated without a check.
		Logger2.log("VideoModule", "EvtVidoeBoxStatusData:   m_box_data_buf:      " + m_box_data_buf.toString());
        Logger2.log("VideoModule", "GetGiftPoolBoxInfo:   m_cur_height:      " + cur_height);
        // 转换数据
		pendingRequests.clear();
		for (int i = 0; i < m_box_data_buf.size(); ++i) {
			VideoBoxStatus box_status = m_box_data_buf.get(i);
			VideoRoomTreasureBoxData data = new VideoRoomTreasureBoxData();
			data.index = box_status.boxId;
			data.requiredCount = box_status.requireHeight;
			// Status precedence: opened wins; otherwise a box can open once requireHeight is at
			// most cur_height. E.g. for required heights 100 and 200 at height 150, both unopened,
			// the result is CanOpen and CannotOpen.
			data.status=VideoRoomTreasureBoxStatus.VRTBS_CannotOpen;
			if (box_status.hasBeenOpened) {
				data.status = VideoRoomTreasureBoxStatus.VRTBS_Opened;
			} else {
				if(box_status.requireHeight<=cur_height){
					data.status = VideoRoomTreasureBoxStatus.VRTBS_CanOpen;
				}
			}
			Logger2.log("VideoModule", "VideoRoomTreasureBoxData:   status:   " + data.status);
			pendingRequests.add(data);
		}

		Logger2.log("VideoModule", "VideoRoomTreasureBoxData:   " + pendingRequests.toString());
		this.applyTreasureBoxes(VideoResultType.VREST_Normal, left_flag_rewards, reward_height, pendingRequests);
	}
	
	/** 提交宝箱数据
	 */
	private void applyTreasureBoxes(VideoResultType status, int left_flag_rewards, int reward_height, ArrayList<VideoRoomTreasureBoxData> boxes) {
		if (null == m_gift_pool) {
			m_gift_pool = new GiftPoolInfo();
		}
		// The pool gets the converted boxes together with the concert-room and availability flags.
		m_gift_pool.loadTreasureBoxData(boxes,isConcertRoom(),isAvailable());
		if (null != roomView) {
			// The view's visibility follows boxDataDirty before the flag is reset, so only the
			// first apply after the flag is set passes true.
			roomView.setVisible(boxDataDirty);
		}
		boxDataDirty = false;
	}
	
	@Override
	public GiftPoolInfo getGiftPool() {
		return m_gift_pool;
	}
	
	@Override
	public void onRoomEnter() {
	
		// Paired with onRoomLeave, which disables the same holder.
		if (null != cacheHolder) {
			cacheHolder.enable();
		}

		// Fills the default character info, then requests player data through RequestMgr, then
		// loads the announcement flag.
		fillDefaultCharInfo();
		EventPlayerReq event =new EventPlayerReq();
		RequestMgr.getInstance().sendEvent(event);
		
		this.loadAnnouncementFlag();
	}
	
	@Override
	public void onRoomLeave() {
		
		if (null != cacheHolder) {
			cacheHolder.disable();
		}
	}
	
	@Override
	public int getMaxSeats() {
		return maxSeats;
	}
	
	/**
	 * 更新房间礼物title_info
	 */
	private void onRoomGiftNotify(EventMobileVideoBoxReward video_data) {
		// Copies itemCount to level, itemId to index and rewardType to anchorBonus; name and unit
		// are copied as they are.
		TitleInfo giftInfo = new TitleInfo();
		giftInfo.level = video_data.itemCount;
		giftInfo.index = video_data.itemId;
		giftInfo.name = video_data.rewardName;
		giftInfo.suffix = video_data.rewardUnit;
		giftInfo.anchorBonus = video_data.rewardType;
		// With no task view, the reward is buffered. A matching item id adds to the existing
		// count, e.g. 2 plus 3 gives 5, and the new TitleInfo is dropped.
		if (anchorTaskView==null) {
			// 将礼物信息缓存，同一奖励累加数量
			boolean found = false;
			for (Iterator<TitleInfo> cursor = giftBuffer.iterator(); cursor.hasNext();) {
				TitleInfo title = cursor.next();
				if (title.index == giftInfo.index) {
					title.level += giftInfo.level;
					found = true;
					break;
				}
			}
			if (!found) {
				giftBuffer.add(giftInfo);
			}
		} else {
			// With a task view, the reward is shown at once as a single formatted line. It counts
			// as the gold box when boxId equals either the VideoGiftBox_5 value or the
			// VideoGiftBoxNest_5 value.
			List<String> titleInfoList = new ArrayList<String>();
			titleInfoList.add(giftInfo.toString());
			boolean isGoldBox = video_data.boxId == VideoGiftBoxType.VideoGiftBox_5.swigValue() || video_data.boxId == VideoGiftBoxType.VideoGiftBoxNest_5.swigValue();
			anchorTaskView.showRewards(isGoldBox, false, titleInfoList);
		}
	}
}
