/*
 * Holds the client-side state of one video room and answers the room UI's queries about it. The
 * state covers the current anchor and room info, the live-show flags, the share config, nest
 * credit levels and chat-expression rules. Requests are built here and handed to
 * RequestMgr.sendRequestOnce with the caller's handler, and incoming responses are passed back
 * through RequestMgr.receiveResponse. Chat checks combine the nest credit level, looked up in
 * floatWindowHelper.nestCreditsLevels by roomState.stateA, with regex matching of face tags; each
 * built pattern text is cached in its own StringBuilder field. Every share getter reads giftInfo
 * and falls back to an empty string while it is null. The showing, showingFull and closing flags
 * are mirrored into anchorTaskView whenever that view is present.
 */
package com.h3d.qqx5.model.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import com.h3d.qqx5.info.VideoRoomType2;
import com.h3d.qqx5.room.result.BrResult;
import com.h3d.qqx5.common.nest.NestCreditsLevelItem;
import com.h3d.qqx5.nestinfo.NestStats;
import com.h3d.qqx5.reward.QueryRewardInfo;
import com.h3d.qqx5.nobility.SupportConfig;
import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.AnchorPopularityInfo;
import com.h3d.qqx5.anchor.GiftInfo;
import com.h3d.qqx5.anchor.NestCreditsLevelCfgInfo;
import com.h3d.qqx5.anchor.NestCreditsLevelCfgSource;
import com.h3d.qqx5.anchor.NestCreditsRankCharInfo;
import com.h3d.qqx5.anchor.NestGrowUpInfo;
import com.h3d.qqx5.anchor.PlayerRoomEntry;
import com.h3d.qqx5.anchor.QueryAnchorTaskResult;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.VideoCharInfo;
import com.h3d.qqx5.anchor.VideoClientCharInfoBean;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.anchor.VideoRoomTreasureBoxData;
import com.h3d.qqx5.video.splitscreen.SplitScreenInfoManager;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.model.anchor.ranking.AnchorIdListReq;
import com.h3d.qqx5.model.anchor.ranking.AnchorIdListRes;
import com.h3d.qqx5.model.anchor.ranking.GiftRankRes;
import com.h3d.qqx5.model.activity.event.VideoGetExternalRewardDesc;
import com.h3d.qqx5.model.activity.event.VideoGetExternalRewardDescRes;
import com.h3d.qqx5.model.personcenter.service.VideoInfoListener;
import com.h3d.qqx5.model.support.SupportManager;
import com.h3d.qqx5.model.video.gift.GiftConfigManager;
import com.h3d.qqx5.model.video.event.AnchorData;
import com.h3d.qqx5.model.video.event.ChatEventA;
import com.h3d.qqx5.model.video.event.ChatEventReq;
import com.h3d.qqx5.model.video.event.EventRoomEnterReq;
import com.h3d.qqx5.model.video.event.EventRoomExitReq;
import com.h3d.qqx5.model.video.event.MobileQueryAnchorTaskResult;
import com.h3d.qqx5.model.video.event.RoomShareConfig;
import com.h3d.qqx5.model.video.event.VideoEvent;
import com.h3d.qqx5.model.video.anchornest.NestCreditsConfigManager;
import com.h3d.qqx5.model.video.player.VideoPlayer;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.model.video.task.AnchorTaskView;
import com.h3d.qqx5.ui.room.NestRoomView;
import com.h3d.qqx5.utils.ChatFormatUtil;
import com.h3d.qqx5.utils.GuidePrefs;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.UserIdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("UseSparseArrays")
public class VideoModule extends BaseModule implements EventHandler, VideoInfoListener, VideoModuleApi
{
	private static final int STATE_ACTIVE = 1;
	
	private List<Object> mList;
	
	/**
	 * Returned by isAvailable; when false, checkChatMessage skips the nest-level expression checks
	 * entirely and only applies the guard-image rule.
	 */
	private boolean isBoxEnabled;
	
	/**
	 * Gift lookup source behind getRoomItem.
	 */
	private GiftConfigManager floatWindowHelper2;
	
	/**
	 * Set to AppConfig.resultCancelled both after a task result is applied and after a failure, so
	 * readers must consult mResult.failed to tell the two apart.
	 */
	private AtomicInteger mType;
	
	/**
	 * Share configuration; while null, every share URL, title and content getter returns an empty
	 * string.
	 */
	private RoomShareConfig giftInfo;
	
	private boolean flagSet;
	
	private int currentRank;
	
	private RoomCloseCallback closeCallback;
	
	public int autoRefreshSeconds;
	
	public VideoRoomListener mListener;
	
	private AnchorTaskView anchorTaskView;
	
	private NestRoomView roomView;
	
	private int  pageIndex;
	
	private boolean audioMuted;
	
	private ArrayList<Long> mIds;
	
	private AnchorInfo currentAnchor;
	
	private RoomInfoBean roomInfo;
	
	private VideoClientCharInfoBean charInfo;
	
	/**
	 * Room config: its ranking chooses primaryId or secondaryId in the rank queries, and its
	 * nestCreditsLevels map supplies the nest credit values.
	 */
	private VideoCharInfo floatWindowHelper;
	
	private ArrayList<PlayerRoomEntry> roomEntries;
	
	private ArrayList<PlayerRoomEntry> recentRoomEntries;
	
	private List<VideoModuleApi.Observer> observers;
	
	private List<VideoRoomChatMsg> chatMessages;
	
	private VideoRoomTreasureBoxData treasureBoxData;
	
	private AnchorPopularityInfo roomSettings;
	
	/**
	 * showingFull is only ever true while showing is true; setLiveState, onLiveStop and
	 * onRoomClose keep that pairing.
	 */
	private boolean	 showing;
	private boolean	 showingFull;
	/**
	 * While true, onLiveStop leaves the live flags untouched; onRoomClose resets it to false.
	 */
	private boolean	 closing;
	
	private boolean bonusFlag;
	
	private boolean barrageCloseType;
	
	private boolean firstEnterRoom;
	
	/**
	 * Filled by applyRoomState on success or flagged failed by onRoomStateUpdated.
	 */
	private QueryAnchorTaskResult mResult;
	
	// cached regular expressions for the privilege expression ranges
	private StringBuilder logBuilderA;
	/**
	 * Pattern text cache for faces 0217 up to 0226, paired with logBuilderA for 0207 up to 0216
	 * and logBuilderC for 0176 up to 0185; each must be non-null and always be used with the same
	 * range, since its text is built once from the first range it sees.
	 */
	private StringBuilder logBuilder;
	private StringBuilder logBuilderC;
	
	/***
	 * 请求时间起始 毫秒级
	 */
	private	long				baseTime;
	
	/**
	 * Read and written only through isSaveFlow and setSaveFlow, which also log the value.
	 */
	private  boolean		isPlaying;
	
	/**
	 * getBitRate reports its status, or 0 while this is null.
	 */
	private SplitScreenInfoManager bitRateInfo;
	
	/**
	 * Its stateA is the key used to look up nest credit values.
	 */
	private RoomState roomState;
	
	private SupportManager supportManager;
	
	/**
	 * Receives the new definition only when changeBitRate succeeds.
	 */
	private VideoPlayer videoPlayer;
	
	private int currentSign;
	
	private int countdownSecondsBase;
	
	private int roomMode;
	
	/**
	 * Needed by NestCreditsConfigManager and by GuidePrefs when persisting the bit rate.
	 */
	private Context context;
	
	public static interface RoomListener
	{
		public void onEvent();
		
		public void onStateChanged( int state, boolean bShowProfile );
		
		public void onCancel();
	}
	
	/**
	 * Formats a chat user's display label from name, level, suffix and anchor bonus.
	 */
	class ChatUserTag
	{
	    public int			index;
		public int		level;
	    public int			anchorBonus;
		public String	name	= "";
		public String	suffix	= "";
	    @Override
		public String toString()
		{
			// Level 0 with suffix "天" gives name plus "*永久". Otherwise the label is the name, then
			// "*level" if the level is non-zero, then the suffix, then the bonus note if
			// anchorBonus > 0; for example, name "A", level 3, empty suffix and bonus 10 give
			// "A*3（主播等级加成10%）".
			String strNick = "";
			if( !TextUtils.isEmpty( suffix ) && level == 0 && suffix.equals( "天" ) )
				strNick += name + "*" + "永久";
			else{
				String strBonus = "";
				if (anchorBonus>0)
				{
					strBonus = "（主播等级加成" + anchorBonus + "%）";
				}
				strNick += name + ( level == 0 ? "" : "*" + level ) +(TextUtils.isEmpty( suffix ) ? "" : suffix) +strBonus;
			}
				
			return strNick;
		}
	}
	
	public static interface RoomCloseCallback
	{
		public void onRefresh();
	}
	
	public static interface UpdateListener
	{
		public void onUpdate();
	}
	
	public static interface StateListener
	{
		public void onStart();
		
		public void onStop();
	}
	
	@Override
	public boolean isAvailable() {
		return isBoxEnabled;
	}
	
	/**
	 * Creates roomSettings on first use, so the popularity update below never meets a null holder.
	 */
	@Override
	public void setAnchorData(NestStats anchorData) {
		if (roomSettings == null)
			roomSettings = new AnchorPopularityInfo();
		
	    // The sequence value is both kept in baseTime and reused as the popularity figure pushed
	    // to the task view.
	    baseTime = anchorData.getSequence();
	    roomSettings.setPopularity(baseTime);
	    
	    if (anchorTaskView != null) {
	    	anchorTaskView.updatePopularity(roomSettings);
	    }
	}
	
	public void refreshAnchorData( AnchorData data )
	{
		// currentAnchor must already be set, because it is dereferenced before any null check.
		currentAnchor.updateFrom( data );
		// Copies the anchor's pstid, nickname and image into roomInfo so both objects describe the
		// same anchor.
		if (roomInfo != null) {
			roomInfo.setPstid(currentAnchor.getPstid());
			roomInfo.setNickName(currentAnchor.getNickName());
			roomInfo.setImageUrl(currentAnchor.getImageUrl());
		}

		if (roomView != null) {
			
			if( currentAnchor != null )
				Logger2.d("Test_nest_ui_refreshAnchorData", "m_current_anchor="+currentAnchor.toString());
			if( roomInfo != null )
				Logger2.d("Test_nest_ui_refreshAnchorData", "m_current_room_Info="+roomInfo.toString());
			if (currentAnchor != null) {
				roomView.setListener(currentAnchor);
			}
		}
		
		// A barrage reset runs only once the anchor has a non-zero pstid.
		if( currentAnchor.getPstid() != 0 )
		{
			resetBarrage();
		}
	}
	
	@Override
	public void requestRoomInfo( NetworkErrorHandler<AnchorIdListRes> handler )
	{
		AnchorIdListReq rosterReq = new AnchorIdListReq();
		RequestMgr.getInstance().sendRequestOnce( rosterReq , handler );
	}
	
	/**
	 * The response object is passed as both arguments, so RequestMgr matches it and delivers it to
	 * the waiting handler.
	 */
	private void onAnchorIdsUpdate( AnchorIdListRes res )
	{
		RequestMgr.getInstance().receiveResponse( res, res );
	}
	
	/**
	 * Builds one QueryRewardInfo per item in anchorIdList, in order, with index 0 and keyCount
	 * null; an empty list still sends a request with an empty keyDesc.
	 */
	@Override
	public void queryRankList( AnchorIdListRes anchorIdList,
	        NetworkErrorHandler<VideoGetExternalRewardDescRes> handler )
	{
		VideoGetExternalRewardDesc req = new VideoGetExternalRewardDesc();
		req.index = 0;
		req.keyCount = null;
		ArrayList<QueryRewardInfo> keyDesc = new ArrayList<QueryRewardInfo>();
		for( int i = 0 ; i < anchorIdList.items.size() ; i++ )
		{
			QueryRewardInfo rewardInfo = new QueryRewardInfo();
			rewardInfo.type = anchorIdList.items.get( i ).type;
			// A ranking of 0 takes primaryId and any other value takes secondaryId; for example,
			// ranking 2 with primaryId 5 and secondaryId 9 yields rewardId 9.
			if( floatWindowHelper.ranking == 0 )
			{
				rewardInfo.rewardId = anchorIdList.items.get( i ).primaryId;
			}
			else
			{
				rewardInfo.rewardId = anchorIdList.items.get( i ).secondaryId;
			}
			rewardInfo.amount = anchorIdList.items.get( i ).amount;
			rewardInfo.channel = anchorIdList.items.get( i ).channel;
			keyDesc.add( rewardInfo );
		}
		req.keyDesc = keyDesc;
		
		RequestMgr.getInstance().sendRequestOnce( req , handler );
	}
	
	public void handleChatPictureMessage( VideoGetExternalRewardDescRes res )
	{
		
		RequestMgr.getInstance().receiveResponse( res, res );
	}
	
	/**
	 * Same mapping as queryRankList, but the source items come from a GiftRankRes.
	 */
	@Override
	public void queryGiftRank( GiftRankRes anchorIdList,
	        NetworkErrorHandler<VideoGetExternalRewardDescRes> handler )
	{
		VideoGetExternalRewardDesc req = new VideoGetExternalRewardDesc();
		req.index = 0;
		req.keyCount = null;
		ArrayList<QueryRewardInfo> keyDesc = new ArrayList<QueryRewardInfo>();
		for( int i = 0 ; i < anchorIdList.items.size() ; i++ )
		{
			QueryRewardInfo rewardInfo = new QueryRewardInfo();
			rewardInfo.type = anchorIdList.items.get( i ).type;
			if( floatWindowHelper.ranking == 0 )
			{
				rewardInfo.rewardId = anchorIdList.items.get( i ).primaryId;
			}
			else
			{
				rewardInfo.rewardId = anchorIdList.items.get( i ).secondaryId;
			}
			rewardInfo.amount = anchorIdList.items.get( i ).amount;
			rewardInfo.channel = anchorIdList.items.get( i ).channel;
			keyDesc.add( rewardInfo );
		}
		req.keyDesc = keyDesc;
		
		RequestMgr.getInstance().sendRequestOnce( req , handler );
	}
	
	public void postGiftRank( VideoGetExternalRewardDescRes res )
	{
		
		RequestMgr.getInstance().receiveResponse( res, res );
	}
	
	/***
	 * 处理主播任务状态相应
	 * @param msg
	 */
	private void applyRoomState( Message2 msg )
	{
	    mResult.taskList = new ArrayList<>();
		// msg must be a MobileQueryAnchorTaskResult, or the cast throws ClassCastException.
		MobileQueryAnchorTaskResult result = (MobileQueryAnchorTaskResult) msg;
		mResult.failed = false;
		mResult.taskType = result.taskType;
		mResult.taskState = result.taskState;
		mResult.taskList = result.taskList;
		mResult.extraInfo = result.extraInfo;
		// Signals that the task query has finished; failed was cleared above, so this marks
		// success.
		mType.set(AppConfig.resultCancelled);
	}
	
	/**
	 * Marks the task query as failed without touching the last task data; state is not read.
	 */
	@Override
	public void onRoomStateUpdated( int state )
	{
		mResult.failed = true;
		mType.set(AppConfig.resultCancelled);
		
	}
	
	/**
	 * showingFull is kept only when showCame is true; hiding clears both flags.
	 */
	@Override
	public void setLiveState(boolean showCame,boolean showingFull) {
		if( showCame )
		{
			showing = true;
			this.showingFull = showingFull;
		}
		else
		{
			this.showing = false;
			this.showingFull = false;
		}
		if (anchorTaskView != null) {
			anchorTaskView.setLiveState(showing,this.showingFull);
		}
	}
	
	/**
	 * Ignored while a close is in progress, so a stop during closing does not clear the task view
	 * early.
	 */
	@Override
	public void onLiveStop()
	{
		if( !closing )
		{
			showing = false;
			showingFull = false;
			if (anchorTaskView != null) {
				anchorTaskView.clearLiveState();
			}
		}
		
	}
	
	/**
	 * The refresh callback runs before the flags are cleared, so it still sees the pre-close
	 * state.
	 */
	@Override
	public void onRoomClose()
	{
		if (closeCallback != null) {
			closeCallback.onRefresh();
		}
		showing = false;
		showingFull = false;
		closing = false;
		if (anchorTaskView != null) {
			anchorTaskView.clearLiveState();
		}
	}
	
	@Override
	public void queryVipInfo(NetworkErrorHandler<ChatEventA> handler) {
		ChatEventReq req = new ChatEventReq();
		RequestMgr.getInstance().sendRequestOnce(req, handler);
	}
	
	/**
	 * Sends an EventRoomEnterReq whose reply is delivered to a handler typed for EventRoomExitReq.
	 */
	@Override
	public void queryNestInfo(NetworkErrorHandler<EventRoomExitReq> handler) {
		EventRoomEnterReq req = new EventRoomEnterReq();
		RequestMgr.getInstance().sendRequestOnce(req, handler);
	}
	
	/**
	 * Returns 0 when roomState.stateA has no entry; otherwise it returns the entry's second
	 * element cast to Integer.
	 */
	@Override
	public int getNestCreditsLevel()
	{
		int nest_type = roomState.stateA;
		int credits_level = 0;
		if (floatWindowHelper.nestCreditsLevels.containsKey(nest_type)) {
			Pair pair = floatWindowHelper.nestCreditsLevels.get(nest_type);
			Logger2.d("VideoModule", "getNestCreditsLevel:  value.first:  " + pair.first + "  value.second:  " + pair.second);
			credits_level = (Integer) pair.second;
		}

		return credits_level;
	}
	
	/**
	 * Uses the same lookup as getNestCreditsLevel and also returns the entry's second element, or
	 * 0 when the key is missing.
	 */
	@Override
	public int getNestCredits()
	{
		int nest_type = roomState.stateA;
		int credits_num = 0;
		if (floatWindowHelper.nestCreditsLevels.containsKey(nest_type)) {
			Pair value = floatWindowHelper.nestCreditsLevels.get(nest_type);
			
			Logger2.d("VideoModule", "GetNestCredits:    value.second:    " + value.second);
			credits_num = (Integer) value.second;
		}

		return credits_num;
	}
	
	@Override
	public int getNestCreditsExpressionPrivilege()
	{
		// Stays -1 when the current level is absent from the config; checkChatMessage then treats
		// it like privilege 0.
		int expressionPrivilege = -1;

		// A fresh config manager is built on every call, so each check rereads the level table.
		NestCreditsConfigManager mConfigManager = new NestCreditsConfigManager(
		        context);
		if (mConfigManager.getNestCreditsLevel().containsKey(
		        getNestCreditsLevel())) {
			expressionPrivilege = ((NestCreditsLevelItem) mConfigManager.getNestCreditsLevel().get(
			        getNestCredits())).getIndex();
		}

		Logger2.d("VideoModule",
		        "GetNestCreditsExpressionPrivilege:    expressionPrivilege:    " + expressionPrivilege);

		return expressionPrivilege;
	}

	public void onGetExpressionRes(VideoResultType result, int nRankCount,
	        int nNest, ArrayList<NestCreditsRankCharInfo> ranks)
	{
	}
	
	/**
	 * Copies every argument into a new NestGrowUpInfo and converts the level configs with
	 * NestCreditsLevelCfgInfo.convertList.
	 */
	public void onGetGuardWageRes(VideoResultType result,
	        int nestCreditsCurrent, int nestCreditsLevelCurrent,
	        int nestCreditsRank, int creditsDistanceNextLevel,
	        int nestCreditsRankNeedToLevelUp, int nestCreditsNeedToRank,
	        int nestHonor, boolean wagesReceived, int wagesCredits,
	        ArrayList<NestCreditsLevelCfgSource> levelCfg)
	{
		Logger2.i("VideoModule", "VideoModule::OnGetGuardWageRes:");
		NestGrowUpInfo info = new NestGrowUpInfo();
		info.setNestCreditsCurrent(nestCreditsCurrent);
		info.setNestCreditsLevelCurrent(nestCreditsLevelCurrent);
		info.setNestCreditsRank(nestCreditsRank);
		info.setCreditsDistanceNextLevel(creditsDistanceNextLevel);
		info.setNestCreditsRankNeedToLevelUp(nestCreditsRankNeedToLevelUp);
		info.setNestCreditsNeedToRank(nestCreditsNeedToRank);
		info.setNestHonor(nestHonor);
		info.setWagesReceived(wagesReceived);
		info.setWagesCredits(wagesCredits);
		info.setLevelConfigs(NestCreditsLevelCfgInfo.convertList(levelCfg));
	}
	
	/**
	 * Performs the same copy as onGetGuardWageRes, minus the wages credits.
	 */
	public void onGetNestGrowUpInfoRes(VideoResultType result,
	        int nestCreditsCurrent, int nestCreditsLevelCurrent,
	        int nestCreditsRank, int creditsDistanceNextLevel,
	        int nestCreditsRankNeedToLevelUp, int nestCreditsNeedToRank,
	        int nestHonor, boolean wagesReceived,
	        ArrayList<NestCreditsLevelCfgSource> levelCfg)
	{
		Logger2.d("VideoModule",
		        "VideoModule::OnGetNestGrowUpInfoRes:");
		
		NestGrowUpInfo info = new NestGrowUpInfo();
		info.setNestCreditsCurrent(nestCreditsCurrent);
		info.setNestCreditsLevelCurrent(nestCreditsLevelCurrent);
		info.setNestCreditsRank(nestCreditsRank);
		info.setCreditsDistanceNextLevel(creditsDistanceNextLevel);
		info.setNestCreditsRankNeedToLevelUp(nestCreditsRankNeedToLevelUp);
		info.setNestCreditsNeedToRank(nestCreditsNeedToRank);
		info.setNestHonor(nestHonor);
		info.setWagesReceived(wagesReceived);
		info.setLevelConfigs(NestCreditsLevelCfgInfo.convertList(levelCfg));
	}
	
	// Builds (once) a pattern for the face ids between rangeStart and rangeEnd and checks
	// whether the message holds one of them.
	private boolean matchExpressionRange(String rangeStart, String rangeEnd,
	        StringBuilder logBuilder, String msg)
	{
		// Stays false when no tag in msg falls inside the numeric range.
		boolean canSend = false;

		// The pattern text is built only while the cache builder is empty, so later calls reuse it
		// whatever range they pass.
		if (logBuilder.length() <= 0) {
			StringBuilder range = new StringBuilder();

			boolean hasRange = false;
			// Digits are copied while start and end agree; from the first position where end is
			// larger, that position becomes [start-end] and every later one becomes [0-9]. For
			// 0217 and 0227 this gives "02[1-2][0-9]".
			for (int index = 0; index < rangeStart.length(); index++) {

				int start = 0;
				int end = 9;

				if (!hasRange) {

					start = Integer.valueOf(String.valueOf(rangeStart.charAt(index)));

					end = Integer.valueOf(String.valueOf(rangeEnd.charAt(index)));

					if (end - start > 0) {
						hasRange = true;
					}
				}

				if (hasRange) {
					range.append("[" + start + "-" + end + "]");
				} else {
					range.append("" + start);
				}
			}

			// The format string has no specifiers, so it comes back unchanged and the placeholder
			// is replaced with the digit pattern, e.g. "#newqqface02[1-2][0-9]_1".
			String format = String.format("#newqqfaceXXXX_1", "XXXX");
			format = format.replace("XXXX", range);

			logBuilder.append(format);
		}

		// Integer.valueOf drops the leading zero, so "0217" becomes 217.
		Integer startRange = Integer.valueOf(rangeStart);
		Integer endRange = Integer.valueOf(rangeEnd);
		
		Pattern pattern = Pattern.compile(logBuilder.toString());
		Matcher matcher = pattern.matcher(msg);
		
		// The first four-digit run inside a matched tag is taken as the face number.
		String pttn = "\\d{4}";
		Pattern intPattern = Pattern.compile(pttn);

		while (matcher.find()) {

			Matcher intMatcher = intPattern.matcher(matcher.group());
			if (intMatcher.find()) {
				int resultIndex = Integer.valueOf(intMatcher.group());

				// The regex over-matches (02[1-2][0-9] also covers 0210), so this exact check
				// keeps start inclusive and end exclusive: 0212 fails, 0217 and 0226 pass, and
				// 0227 fails.
				if (resultIndex >= startRange && resultIndex < endRange) {
					canSend = true;

					break;
				}
			}
		}

		return canSend;
	}
	
	/***
	 * 校验表情是否可以发送
	 * 
	 * @param message
	 * @return true:可以发送，false:不可以发送
	 */
	@Override
	public Pair<Boolean, String> checkChatMessage(String message)
	{
		// Privilege is -1, or the configured index, for the current nest credit level.
		int privilege = getNestCreditsExpressionPrivilege();

		// Applies only when isAvailable holds; privilege 2 or more skips the nest-expression
		// checks.
		if (isAvailable() && privilege < 2) {
			// Below 1, which includes -1, blocks both packs; the level-2 pack (0217 to 0226) is
			// checked first, so its message wins when both appear.
			if (privilege < 1) {
				
				if (matchExpressionRange("0217", "0227", logBuilder, message)) {
					Logger2.d("VideoModule", "sendchatmsgcan not use nest expression pkg2");
					return new Pair<Boolean, String>(false, "对不起，只有头衔等级达到LV4或以上的玩家才能使用2级头衔特权专属表情");
				}
				
				if (matchExpressionRange("0207", "0217", logBuilderA, message)) {
					Logger2.d("VideoModule", "sendchatmsgcan not use nest expression pkg1");
					return new Pair<Boolean, String>(false, "对不起，只有头衔等级达到LV2或以上的玩家才能使用1级头衔特权专属表情");
				}
			} else if (privilege < 2 && matchExpressionRange("0217", "0227", logBuilder, message)) {
				Logger2.d("VideoModule", "sendchatmsgcan not use nest expression pkg2");
				return new Pair<Boolean, String>(false, "对不起，只有头衔等级达到LV4或以上的玩家才能使用2级头衔特权专属表情");
			}
		}

		boolean canSend = true;
		ArrayList<String> faceIds = new ArrayList<String>();
		
		// convertFaceTags fills faceIds with the message's face ids; the returned text is used
		// only in the log line.
		String text = ChatFormatUtil.convertFaceTags(message, faceIds);
		
		for (int i = 0; i < faceIds.size(); i++) {
			
			String faceID = faceIds.get(i);
			
			// The first face id that fails canUseGuardChatImg rejects the whole message.
			if (!canUseGuardChatImg(faceID)) {
				canSend = false;
				break;
			}
		}
		
		if (!canSend) {
			Logger2.d("VideoModule", "sendchatmsg " + text + " can not use guard chat image");
			return new Pair<Boolean, String>(false, "对不起，只有中级守护或以上的守护玩家才能使用守护专属表情");
		}
		
		return new Pair<Boolean, String>(true, "");
	}
	
	/**
	 * 校验特殊表情是否可以发送
	 * @param message
	 * @return 
	 */
	@Override
	public Pair<Boolean, String> checkExpressionPrivilege(String message)
	{	
		// Rejects a message holding any face from the three exclusive ranges, whatever the
		// player's level, using the same reason text for each; ranges are tested in order and stop
		// at the first hit.
		boolean canSend = true;
		String canNotSendReason = "";
		
		if (matchExpressionRange("0217", "0227", logBuilder, message)) {
			canSend = false;
			canNotSendReason = "对不起，专属表情只能用于梦工厂公聊频道";
		} else if (matchExpressionRange("0207", "0217", logBuilderA, message)) {
			canSend = false;
			canNotSendReason = "对不起，专属表情只能用于梦工厂公聊频道";
		} else if (matchExpressionRange("0176", "0186", logBuilderC, message)) {
			canSend = false;
			canNotSendReason = "对不起，专属表情只能用于梦工厂公聊频道";
		}
		
		return new Pair<Boolean, String>(canSend, canNotSendReason);
	}
	
	/*单独的图片分享*/
	@Override
	public String getShareUrl( long haoId )
	{
	    if (giftInfo==null)
	    {
	    	return "";
	    }
	    else
	    {
	    	// Built from giftInfo's picture download base and video zone together with haoId.
	    	return UserIdUtils.buildShareUrl(giftInfo.picDownloadUrl, giftInfo.videoZoneId, haoId);
	    }
	}
	
	@Override
	public String getShareUrlWithSeq( long haoId, int seq )
	{
		if (giftInfo == null) {
			return "";
		} else {
			return UserIdUtils.buildSeqShareUrl(giftInfo.picDownloadUrl,
			        giftInfo.videoZoneId, haoId, seq);
		}
	}
	
	/*gif分享链接*/
	@Override
	public String getGifShareUrl( long pstid , int seqNumer )
	{
	    Logger2.d("VideoModule", "(getGifShareUrl) pstid:"+pstid+"_seqNumer:"+seqNumer);
		
		if( giftInfo == null )
		{
			Logger2.e( "VideoModule" , "(getGifShareUrl) mCEventVideoRoomShareConfig is null" );
			return "";
		}
		else
		{
			// Unlike the other share getters, this one uses no zone id and logs when giftInfo is
			// missing.
			return UserIdUtils.buildGifShareUrl( giftInfo.picDownloadUrl , pstid, seqNumer );
		}
	}
	
	@Override
	public String getShareUrlFull( int r , int v , int a , long h , int e )
	{
		if (giftInfo == null) {
			return "";
		} else {
			// h is narrowed to int before the call, following Java's cast rules for long to int.
			return UserIdUtils.buildFullShareUrl(giftInfo.picDownloadUrl,
			        giftInfo.videoZoneId, r, v, a, (int) h, e);
		}
	}

	private void postVideoEvent( VideoEvent event )
	{
		// Delivered through RequestMgr with the event as both request key and response.
		RequestMgr.getInstance().receiveResponse( event, event );
		
	}
	
	@Override
	public void onVipNotify( SupportConfig config )
	{
	}
	
	public void notifyVipExpired(int vipLevel) {
		
		Logger2.d("Vip过期", "NotifyVipExpired:Level "+vipLevel);
		
		// The first SupportConfig argument is 2 here and 1 in notifyVipLeftDay, which tells the
		// two notices apart; the left-day count is 0 for expiry.
		onVipNotify( new SupportConfig( 2, 0 , vipLevel) );
	}
	
	public void notifyVipLeftDay(int vipLevel , int leftDay) {
		
		Logger2.d("Vip过期", "NotifyVipLeftDay:Level "+vipLevel+"  left_day  "+leftDay);
		
		onVipNotify( new SupportConfig( 1 , leftDay, vipLevel) );
	}
	
	@Override
	public BrResult changeBitRate( int iRatio )
	{
		Logger2.i("VideoModule","(ChangeBitRatio) : ChangeBitRatio!");
		// On false nothing is changed and BR_ERROR is returned; on true the player definition and
		// the saved preference are both updated.
		boolean bRes = handleSwitchResult(iRatio);
		
		Logger2.i("concertRoomDeBug", "ChangeBitRatio iBitRatio:" + iRatio + " bRes:" + bRes);
		if (bRes)
		{
			videoPlayer.setDefaultDefinition(iRatio);
			
			GuidePrefs.saveBitRatio(context, iRatio);
			
			return BrResult.BR_SUCCESS;
		}
		return  BrResult.BR_ERROR;
	}
	
	@Override
	public VideoCharInfo getRoomConfig()
	{
		return floatWindowHelper;
	}
	
	@Override
	public String getShareTitle()
	{
		if (giftInfo==null)
		{
			return "";
		}
		else
		{
			// Returns giftInfo.buyConcertTicketUrl, or an empty string while giftInfo is null.
			return giftInfo.buyConcertTicketUrl;
		}
		
	}
	
	@Override
	public String getShareContent()
	{
		if (giftInfo==null)
		{
			return "";
		}
		else
		{
			// Returns giftInfo.concertStaticImageUrl, or an empty string while giftInfo is null.
			return giftInfo.concertStaticImageUrl;
		}
	}
	
	@Override
	public boolean isFlagSet() {
		return flagSet;
	}
	
	@Override
	public GiftInfo getRoomItem(int id)
	{
		// Delegates to the gift config manager; what happens for an unknown id is decided there.
		return floatWindowHelper2.getGift(id);
	}
	
	@Override
	public VideoClientCharInfoBean getRoomBaseInfo() {
		return charInfo;
	}
	
	@Override
	public String getPosingDownloadUrl(boolean bIsOS, long lPstid) {
		String posingUrl = "";
		if (giftInfo==null)
		{
			posingUrl = "";
		}
		else
		{
			final String videoFaceUrl = giftInfo.picDownloadUrl;
			final int videoZoneId = giftInfo.videoZoneId;
			int videoAnchorPostingType;
			
			// bIsOS selects the mobile large posting type; otherwise the large posting type is
			// used.
			if (bIsOS) {
				videoAnchorPostingType = VideoRoomType2.VAPT_MOBILE_LARGE.value;
			} else  {
	
				videoAnchorPostingType = VideoRoomType2.VAPT_LARGE.value;
			}
			posingUrl = UserIdUtils.buildPosingUrl(videoFaceUrl, videoZoneId, lPstid, videoAnchorPostingType);
			Logger2.d("VideoModule", "getVideoAnchorPosingDownloadUrl: qq:"+lPstid+" posingUrl:"+posingUrl+"---videoAnchorPostingType:"+videoAnchorPostingType);
		}
		return posingUrl;
	}
	
	private boolean isSaveFlow()
	{
		Logger2.d("VideoModule", "isIs_save_flow() is_save_flow:"+ isPlaying);
		return isPlaying;
	}
	
	private void setSaveFlow(boolean isPlay)
	{
		Logger2.d("VideoModule", "setIs_save_flow() is_save_flow:"+isPlay);
		isPlaying = isPlay;
	}
	
	@Override
	public int getBitRate() {
		int level = 0;
		
		if (bitRateInfo != null) {
			level = bitRateInfo.getStatus();
		}
		
		return level;
	}
}
