/*
 * Sends room requests through the native VideoWrapper singleton and overrides the empty methods of
 * PlayerListLogicTrans. Each method fills one request object with the given room id or paging
 * values and passes it to SendEvent. A MobileException is printed and not rethrown, so callers get
 * no sign of a failure.
 */
package com.h3d.qqx5.model.video.playerlist;

import com.h3d.qqx5.model.common.MobileException;
import com.h3d.qqx5.model.video.event.RoomAckEvent;
import com.h3d.qqx5.model.video.event.RoomNoticeEvent;
import com.h3d.qqx5.model.video.nativeWrapper.VideoWrapper;
import com.h3d.qqx5.model.video.roomplayer.RoomEnterReq;
import com.h3d.qqx5.model.video.roomplayer.RoomStatusReq;
import com.h3d.qqx5.utils.Logger2;

public class PlayerListLogicReal extends PlayerListLogicTrans {
	private static final String TAG = "PlayerListLogicReal";

	@Override
	public void loadRoomPlayerList(int id) {
		Logger2.debug(TAG, " 加载房间玩家列表real!");
		RoomEnterReq req = new RoomEnterReq();
		req.roomId = id;
		try {
			// Never runs; SendEvent throws MobileException without declaring it.
			if (false) throw (MobileException) null;
			VideoWrapper.Ins().SendEvent(req);
		} catch (MobileException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadSuperfansList(int index, long flag) {
		Logger2.debug(TAG, " 加载房间超级粉丝列表real!");
		// The index argument becomes the page size and the page index is set to 0, so the request
		// asks for the first page; flag is passed on as the timestamp.
		RoomStatusReq req = new RoomStatusReq();
		req.pageIndex = 0;
		req.pageSize = index;
		req.timestamp = flag;
		try {
			// Never runs; SendEvent throws MobileException without declaring it.
			if (false) throw (MobileException) null;
			VideoWrapper.Ins().SendEvent(req);
		} catch (MobileException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sendRoomAck(int id) {
		// The ack and notice requests differ only in their class, and both carry just the room id.
		RoomAckEvent req = new RoomAckEvent();
		req.roomId = id;
		try {
			// Never runs; SendEvent throws MobileException without declaring it.
			if (false) throw (MobileException) null;
			VideoWrapper.Ins().SendEvent(req);
		} catch (MobileException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sendRoomNotice(int id) {
		RoomNoticeEvent req = new RoomNoticeEvent();
		req.roomId = id;
		try {
			// Never runs; SendEvent throws MobileException without declaring it.
			if (false) throw (MobileException) null;
			VideoWrapper.Ins().SendEvent(req);
		} catch (MobileException e) {
			e.printStackTrace();
		}
	}

}
