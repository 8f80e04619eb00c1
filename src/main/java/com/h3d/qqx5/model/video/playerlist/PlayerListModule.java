/*
 * Module that handles the player list traffic of a video room: it registers the message classes,
 * sends requests through RequestMgr and receives replies through a PlayerListCallback. The
 * constructor wires a PlayerListLogicReal and the callback together; onInit maps each request and
 * response id to its class, and onStart2 routes the five response ids to the callback. Each reply
 * goes to RequestMgr, and seat, superfans and guard rank replies also go to the player view, if
 * one is set. The guard rank reply is also kept for getGuardRankList.
 */
package com.h3d.qqx5.model.video.playerlist;

import android.content.Context;

import com.h3d.qqx5.anchor.PlayerListPlayerInfo;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.model.common.RefState;
import com.h3d.qqx5.model.event.EventQueryRankListRes;
import com.h3d.qqx5.model.video.callback.RoomListener;
import com.h3d.qqx5.model.video.event.RoomAckEvent;
import com.h3d.qqx5.model.video.event.RoomNoticeEvent;
import com.h3d.qqx5.model.video.roomplayer.MobilePlayerListRes;
import com.h3d.qqx5.model.video.roomplayer.PageRangeReq;
import com.h3d.qqx5.model.video.roomplayer.RoomEnterReq;
import com.h3d.qqx5.model.video.roomplayer.RoomLongReq;
import com.h3d.qqx5.model.video.roomplayer.RoomStatusReq;
import com.h3d.qqx5.model.video.roomplayer.SeatListRes;
import com.h3d.qqx5.model.video.roomplayer.VideoRoomPlayerListRes;
import com.h3d.qqx5.model.video.roomplayer.VideoRoomVipSeatsInfo;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.ui.view.video.player.PlayerDataCallbacks;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;

public class PlayerListModule extends BaseModule implements PlayerListModuleApi {

	private static final String TAG = "PlayerListModule";
	private Context context = null;
	private PlayerListLogicReal logic = null;
	private PlayerListCallback callbackHandler = null;
	/**
	 * Holds the latest player list reply in its tag field, filled by cachePlayerListResult.
	 */
	private RefState dataCache = new RefState();
	private VideoRoomVipSeatsInfo superfansList;
	private EventQueryRankListRes guardRankList;
	private RoomListener roomListener = null;
	/**
	 * View told of seat, superfans and guard rank replies; while it is null, those replies reach
	 * only RequestMgr.
	 */
	private PlayerDataCallbacks.PlayerEventListener playerListView;


	public PlayerListModule(ModuleManager manager, Context context) {
		super(manager);
		this.context = context;
		Logger2.e(TAG, "LevelModule create start");
		logic = new PlayerListLogicReal();
		callbackHandler = new PlayerListCallback(this);
		logic.setListener(callbackHandler);
		Logger2.e(TAG, "LevelModule create end");
	}

	@Override
	public void requestPlayerList(int index, long flag) {
		// Goes through the logic object rather than RequestMgr, so index becomes the page size of
		// a RoomStatusReq and no handler receives the reply.
		logic.loadSuperfansList(index, flag);
	}

	@Override
	public void onInit() {
		// Maps each message id to the class used to encode or decode it. The five response ids
		// here must also appear in onStart2 and among the cases in PlayerListCallback.handleEvent,
		// or their replies are never handled.
		NetUtil.registerMessage(39709, RoomEnterReq.class);
		NetUtil.registerMessage(39710, VideoRoomPlayerListRes.class);
		NetUtil.registerMessage(39893, RoomStatusReq.class);
		NetUtil.registerMessage(39713, VideoRoomVipSeatsInfo.class);
		NetUtil.registerMessage(62106, RoomAckEvent.class);
		NetUtil.registerMessage(62105, RoomNoticeEvent.class);
		NetUtil.registerMessage(39894, EventQueryRankListRes.class);
		NetUtil.registerMessage(62108, PageRangeReq.class);
		NetUtil.registerMessage(62109, MobilePlayerListRes.class);
		NetUtil.registerMessage(41316, RoomLongReq.class);
		NetUtil.registerMessage(41317, SeatListRes.class);
	}

	@Override
	public void onStart2() {
		engine.registerHandler(39710, callbackHandler);
		engine.registerHandler(39713, callbackHandler);
		engine.registerHandler(39894, callbackHandler);
		engine.registerHandler(62109, callbackHandler);
		engine.registerHandler(41317, callbackHandler);
	}
	
	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	protected void finalize() {
	}

	//缓存结果
	public void cachePlayerListResult(VideoResultType rez, VideoRoomPlayerListRes data) {
		// Stores the reply, then passes the result type and the cache's state object to
		// mapResultType.
		dataCache.tag = data;
		mapResultType(rez, dataCache.state);
	}

	@Override
	public VideoRoomVipSeatsInfo getSuperfansList() { return superfansList; }

	public void setSuperfansList(VideoRoomVipSeatsInfo list){
		superfansList = list;
	}

	public void onSeatListResult(VideoResultType res, SeatListRes event){
		Logger2.debug(TAG, "receiveInfo.serialID="+event.serialId);
		Logger2.debug(TAG, "onReceiveWeekStartInfo()   LoadWeekStart");
		// The reply is passed as both arguments to receiveResponse, the counterpart of the
		// sendRequestOnce calls in the request methods below.
		RequestMgr.getInstance().receiveResponse(event, event);

		if(playerListView!=null){
			playerListView.onStreamInfo(event);
		}
	}

	public void onSuperfansResult(VideoResultType rez, VideoRoomVipSeatsInfo event){
		Logger2.debug(TAG, "receiveInfo.serialID="+event.serialId);
		Logger2.debug(TAG, "onReceiveSuperfansReceive()   LoadSuperFansData");
		RequestMgr.getInstance().receiveResponse(event, event);

		if(playerListView!=null){
			playerListView.onRoomInfo(event);
		}
	}

	public void onGuardRankResult(VideoResultType rez, EventQueryRankListRes event){
		Logger2.debug(TAG, "onReceiveGuardInfoReceive()   loadGuardRankListInfo");
		// Kept so getGuardRankList can return it. Superfans replies are not stored, so
		// getSuperfansList returns only what setSuperfansList set.
		guardRankList = event;
		RequestMgr.getInstance().receiveResponse(event, event);

		if(playerListView!=null){
			playerListView.onPlayInfo(event);
		}
	}

	@Override
	public EventQueryRankListRes getGuardRankList() { return guardRankList; }

	public void onMobilePlayerListResult(VideoResultType rez, MobilePlayerListRes data) {
		Logger2.debug(TAG, "DEBUG_ONLINE_PLAYER(onCEventMobileLoadPlayerListResReceive) : m_from : " + data.from + " m_to:" + data.to);
		// Mobile player list replies reach RequestMgr only, and no view is told.
		RequestMgr.getInstance().receiveResponse(data, data);
	}

	@Override
	public void setRoomListener(RoomListener roomListener) {
		this.roomListener = roomListener;
	}

	@Override
	public void requestSeatList(long timeStamp, NetworkErrorHandler<SeatListRes> handler, long timeout) {
		// Sends a RoomLongReq carrying the timestamp; the handler is typed for SeatListRes, the
		// reply that onSeatListResult receives.
		RoomLongReq req = new RoomLongReq();
		req.updateTime = timeStamp;
		RequestMgr.getInstance().sendRequestOnce(req, handler);
	}

	@Override
	public void requestSuperfans(int id, NetworkErrorHandler<VideoRoomVipSeatsInfo> handler, long timeout) {
		// Sends a RoomAckEvent, the same class that PlayerListLogicReal.sendRoomAck sends, with
		// the handler typed for the VIP seats reply.
		RoomAckEvent req = new RoomAckEvent();
		req.roomId = id;
		RequestMgr.getInstance().sendRequestOnce(req, handler);
	}

	@Override
	public void requestGuardRankList(int id, NetworkErrorHandler<EventQueryRankListRes> handler, long timeout) {
		// Sends a RoomNoticeEvent, the class that PlayerListLogicReal.sendRoomNotice also sends,
		// with the handler typed for the rank list reply.
		RoomNoticeEvent req = new RoomNoticeEvent();
		req.roomId = id;
		RequestMgr.getInstance().sendRequestOnce(req, handler);
	}

	@Override
	public void requestPlayerRange(int from, int to, NetworkErrorHandler<MobilePlayerListRes> handler) {
		// Sends the range as given; the reply's from and to fields are what
		// onMobilePlayerListResult logs.
		PageRangeReq req = new PageRangeReq();
		req.pageStart = from;
		req.pageEnd = to;
		RequestMgr.getInstance().sendRequestOnce(req, handler);
	}

	///////////////////////测试//////////////////////////////////////////////////////
	protected void loadMockPlayerList(int from, int to, int serialId) {
		// Builds a fake reply and feeds it to onMobilePlayerListResult as if it came from the
		// network.
		MobilePlayerListRes data = new MobilePlayerListRes();
		data.from = from;
		data.to = to;
		data.playerCount = 998; // 全部玩家数
		data.serialId = serialId; // 序列ID
		ArrayList<PlayerListPlayerInfo> players = new ArrayList<PlayerListPlayerInfo>();
		// The range is inclusive: for from=0 and to=9, totalCnt is 10 and the players get pstId
		// 100000 to 100009. When to is below from, the list is empty.
		int totalCnt = to - from + 1;
		for (int i = 0; i < totalCnt; ++i) {
			PlayerListPlayerInfo player = new PlayerListPlayerInfo();
			player.hasPortrait = true;
			player.pstId = 100000 + i;
			players.add(player);
		}
		data.players = players;
		onMobilePlayerListResult(VideoResultType.VREST_Normal, data);
	}

	@Override
	public void setPlayerEventListener(PlayerDataCallbacks.PlayerEventListener playerlistView) {
		this.playerListView = playerlistView;
	}

	@Override
	public void clearPlayerListView() {
		// After this, the reply methods skip the view step and only notify RequestMgr.
		playerListView = null;
	}

}
