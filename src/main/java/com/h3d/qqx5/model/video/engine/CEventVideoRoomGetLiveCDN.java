/*
 * Request message 39775 asks for a room's live CDN info for one player, sending the client IP both
 * as a number and as a string, plus the QQ number. CEventVideoRoomGetLiveCDNRes carries the
 * matching room and player ids back with a LiveCDNInfo.
 */
package com.h3d.qqx5.model.video.engine;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventVideoRoomGetLiveCDN extends Message2 {
	@Override
	public int getMessageId() {
		return 39775;
	}
	@ProtoField(index = 1)
	public int roomId;

	@ProtoField(index = 2)
	public long playerId;
	/**玩家IP地址*/
	@ProtoField(index = 3)
	public long clientIp;
	@ProtoField(index = 4)
	public String clientIpStr;
	/**Q号*/
	@ProtoField(index = 5)
	public long qq;

	@Override
	public String toString() {
		return "CEventVideoRoomGetLiveCDN [m_room_id=" + roomId
				+ ", m_player_id=" + playerId + ", m_client_ip=" + clientIp
				+ ", m_client_ip_str=" + clientIpStr + ", m_qq=" + qq + "]";
	}
}
