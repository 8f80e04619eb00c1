/*
 * Chat message sent from the client to the server, made of public fields tagged ProtoField 1 to
 * 15. The fields are: sender, receiver, text, type, room, a message serial id, guild id, then open
 * id and key, pay token, the pf fields, a price and two extra strings. toString prints fields 1
 * through 13 and leaves out extraData and extraInfo.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;

public class VideoToServerChatMessage {

	@ProtoField(index = 1)
	public long senderId;
	@ProtoField(index = 2)
	public long recverId;
	@ProtoField(index = 3)
	public String message;
	@ProtoField(index = 4)
	public int type;
	@ProtoField(index = 5)
	public int roomId;
	// 消息序列号
	@ProtoField(index = 6)
	public int serialId;
	@ProtoField(index = 7)
	public long videoguildId;

	@ProtoField(index = 8)
	public String openId;

	@ProtoField(index = 9)
	public String openKey;

	@ProtoField(index = 10)
	public String payToken;

	@ProtoField(index = 11)
	public String pf;

	@ProtoField(index = 12)
	public String pfKey;

	@ProtoField(index = 13)
	public int price;

	@ProtoField(index = 14)
	public String extraData;

	@ProtoField(index = 15)
	public String extraInfo;

	public VideoToServerChatMessage() {
		// 无相关操作
	}

	@Override
	public String toString() {
		return "VideoToServerChatMessage [m_sender_ID=" + senderId
				+ ", m_recver_ID=" + recverId + ", m_message=" + message
				+ ", m_type=" + type + ", m_roomid=" + roomId
				+ ", m_serial_id=" + serialId + ", m_videoguild_id="
				+ videoguildId + ", m_open_id=" + openId + ", m_open_key="
				+ openKey + ", m_pay_token=" + payToken + ", m_pf=" + pf
				+ ", m_pf_key=" + pfKey + ", m_price=" + price + "]";
	}
}
