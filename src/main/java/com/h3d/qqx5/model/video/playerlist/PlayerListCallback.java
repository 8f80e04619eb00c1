/*
 * Turns incoming network messages into calls on the PlayerListModule passed to its constructor.
 * handleEvent switches on the message id, casts the message to the response class registered for
 * that id, and forwards it with a result of VREST_Normal. Ids outside the five cases are ignored.
 */
package com.h3d.qqx5.model.video.playerlist;

import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.model.event.EventQueryRankListRes;
import com.h3d.qqx5.model.video.roomplayer.MobilePlayerListRes;
import com.h3d.qqx5.model.video.roomplayer.SeatListRes;
import com.h3d.qqx5.model.video.roomplayer.VideoRoomPlayerListRes;
import com.h3d.qqx5.model.video.roomplayer.VideoRoomVipSeatsInfo;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.utils.Logger2;

public class PlayerListCallback implements EventHandler {
	private static final String TAG = "PlayerListCallback";

	// 回调对象；
	private PlayerListModule listener;

	public PlayerListCallback(PlayerListModule listener) {
		this.listener = listener;
	}

	@Override
	public void handleEvent(Message2 event) {
		Logger2.debug(TAG, " playerlistcallback handleevent!!!:" + event.getMessageId());
		// Each cast relies on the id having been registered to that class in
		// PlayerListModule.onInit; a message with a listed id but another class throws
		// ClassCastException.
		switch (event.getMessageId()) {
		case 39710:
			onPlayerListRes((VideoRoomPlayerListRes) event);
			break;
		case 39713:
			onSuperfansListRes((VideoRoomVipSeatsInfo) event);
			break;
		case 39894:
			onGuardRankListRes((EventQueryRankListRes) event);
			break;
		case 62109:
			onMobilePlayerListRes((MobilePlayerListRes) event);
			break;
		case 41317:
			onSeatListRes((SeatListRes) event);
			break;
		}
	}

	private void onSeatListRes(SeatListRes event) {
		Logger2.debug(TAG, " 处理接收到的周星赛列表:"+event);
		listener.onSeatListResult(VideoResultType.VREST_Normal, event);
	}

	private void onMobilePlayerListRes(MobilePlayerListRes event) {
		listener.onMobilePlayerListResult(VideoResultType.VREST_Normal, event);
	}

	private void onGuardRankListRes(EventQueryRankListRes event) {
		listener.onGuardRankResult(VideoResultType.VREST_Normal, event);
	}

	private void onPlayerListRes(VideoRoomPlayerListRes event) {
		Logger2.debug(TAG, " 处理接收到的玩家列表:"+event);
		// Player list replies are only cached in the module and are not pushed to a view.
		listener.cachePlayerListResult(VideoResultType.VREST_Normal, event);
	}

	private void onSuperfansListRes(VideoRoomVipSeatsInfo event) {
		Logger2.debug(TAG, " 处理接收到的超级粉丝列表:"+event);
		listener.onSuperfansResult(VideoResultType.VREST_Normal, event);
	}
}
