/*
 * Per-message payload of an incoming picture chat, nested as field 1 of
 * CEventToClientChatPictureMessage. It carries the sender's identity and type, zone name, room id,
 * several rank levels and the picture URL, with fields tagged 1 to 18 by ProtoField index.
 */
package com.h3d.qqx5.model.customservice.event;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 主播视频房间所接收到的图片消息结构
 */

public class VideoToClientChatPictureMessage {
	@ProtoField(index = 1)
	public long senderId;// 发送方标识

	@ProtoField(index = 2)
	public String senderName;// 消息发送方姓名

	@ProtoField(index = 3)
	public int senderType;// 消息发送方类型

	@ProtoField(index = 4)
	public String senderZoneName;// 消息发送方所在区名称

	@ProtoField(index = 5)
	public int roomId;// 房间Id

	@ProtoField(index = 6)
	public int vipLevel;// VIP等级

	@ProtoField(index = 7)
	public int guardLevel;// 守护等级

	@ProtoField(index = 8)
	public boolean purple;

	@ProtoField(index = 9)
	public int wealthLevel;// 富豪等级

	@ProtoField(index = 10)
	public String pictureUrl;// 图片的URL地址

	@ProtoField(index = 11)
	public int extraK;

	@ProtoField(index = 12)
	public int extraL;

	@ProtoField(index = 13)
	public int extraM;

	/**
	 * Covers only indexes 1 to 10, so fields 11 to 18 never show up in log output. senderType is
	 * an int but is printed inside quotes.
	 */
	@Override
	public String toString() {
		return "VideoToClientChatPictureMessage{" +
				"m_sender_id=" + senderId +
				", m_sender_name='" + senderName + '\'' +
				", m_sender_type='" + senderType + '\'' +
				", m_sender_zone_name='" + senderZoneName + '\'' +
				", m_room_id=" + roomId +
				", m_vip_level=" + vipLevel +
				", m_guard_level=" + guardLevel +
				", m_is_purple=" + purple +
				", m_wealth_level=" + wealthLevel +
				", m_picture_url='" + pictureUrl + '\'' +
				'}';
	}

	/**
	 * Declared below toString, but the ProtoField indexes 14 to 18 continue straight on from
	 * extraM's 13.
	 */
	@ProtoField(index = 14)
	public int senderVipLevel;

	@ProtoField(index = 15)
	public int portraitStyle;

	@ProtoField(index = 16)
	public String extraMessage;

	@ProtoField(index = 17)
	public int medalLevel;

	@ProtoField(index = 18)
	public int titleIndex;
}
