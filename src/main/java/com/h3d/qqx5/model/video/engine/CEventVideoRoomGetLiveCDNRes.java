/*
 * Message 39776 returns a LiveCDNInfo and an int result code for a room and player.
 */
package com.h3d.qqx5.model.video.engine;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventVideoRoomGetLiveCDNRes extends Message2 {
	@Override
	public int getMessageId() {
		return 39776;
	}
	@ProtoField(index = 1)
	public int roomId;
	@ProtoField(index = 2)
	public long playerId;
	/**视频相关CDN信息*/
	@ProtoField(index = 3)
	public LiveCDNInfo cdnInfo;
	
	@ProtoField(index = 4)
	public int result;

	@Override
	public String toString() {
		// Only room and player ids are printed, so cdnInfo and result never reach log output.
		return "CEventVideoRoomGetLiveCDNRes [m_room_id=" + roomId
				+ ", m_player_id=" + playerId + "]";
	}

}
