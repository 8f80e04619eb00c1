/*
 * Public face of the player list module. It offers requests for player pages, the seat list,
 * superfans and the guard rank, each answered through a NetworkErrorHandler typed for its reply.
 * It also offers getters for the stored superfans and guard rank replies and setters for the room
 * and player view listeners.
 */
package com.h3d.qqx5.model.video.playerlist;

import com.h3d.qqx5.framework.application.Module;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.event.EventQueryRankListRes;
import com.h3d.qqx5.model.video.callback.RoomListener;
import com.h3d.qqx5.model.video.roomplayer.MobilePlayerListRes;
import com.h3d.qqx5.model.video.roomplayer.SeatListRes;
import com.h3d.qqx5.model.video.roomplayer.VideoRoomVipSeatsInfo;
import com.h3d.qqx5.ui.view.video.player.PlayerDataCallbacks;

public interface PlayerListModuleApi extends Module {
	/**
	 * The implementation passes serialId on as the page size of a status request and ts as its
	 * timestamp.
	 */
	public void requestPlayerList(int serialId, long ts);
	
	public void setRoomListener(RoomListener roomListener);
	
	public void setPlayerEventListener(PlayerDataCallbacks.PlayerEventListener playerlistView);
	
	public void requestSeatList(long timeStamp, NetworkErrorHandler<SeatListRes> handler, long timeout);

	public void requestSuperfans(int id, NetworkErrorHandler<VideoRoomVipSeatsInfo> handler,
                                 long timeout);

	public void requestGuardRankList(int id, NetworkErrorHandler<EventQueryRankListRes> handler,
                                     long timeout);

	public void requestPlayerRange(int from, int to, NetworkErrorHandler<MobilePlayerListRes> handler);

	public VideoRoomVipSeatsInfo getSuperfansList();
	
	public EventQueryRankListRes getGuardRankList();

    public void clearPlayerListView();
}
