/*
 * Chat message as delivered to the client, made of public fields tagged ProtoField 1 to 38. They
 * carry sender and receiver identity, zone names, the text, room, rank levels and display flags. A
 * static helper maps a ChannelType value to the numeric ChatChannel swig value. The nested
 * BarrageType enum names the barrage kinds. Only protocolVersion has a non-default initial value.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.info.ChannelType;
import com.h3d.qqx5.model.video.swig.ChatChannel;

public class VideoToClientChatMessage {

	@ProtoField(index = 1)
	public long senderId;

	@ProtoField(index = 2)
	public long receiverId;

	@ProtoField(index = 3)
	public String senderName;

	@ProtoField(index = 4)
	public String recverName;

	@ProtoField(index = 5)
	public String senderZoneName;

	@ProtoField(index = 6)
	public String recverZoneName;

	@ProtoField(index = 7)
	public String message;

	@ProtoField(index = 8)
	public int type;

	@ProtoField(index = 9)
	public int isPurple;

	@ProtoField(index = 10)
    public int inVipSeat;

	@ProtoField(index = 11)
	public int senderType;

	@ProtoField(index = 12)
	public int receiverType;

	@ProtoField(index = 13)
	public int roomId;
	// 发言者角色图像
	@ProtoField(index = 14)
	public int senderJacket;

	@ProtoField(index = 15)
	public int guardLevel;

	@ProtoField(index = 16)
	public int vipLevel;

	@ProtoField(index = 17)
	public boolean isFreeWhistle;

	@ProtoField(index = 18)
	public int judgeType;

	@ProtoField(index = 19)
	public long videoguildId;

	@ProtoField(index = 20)
	public int senderDeviceType;

	@ProtoField(index = 21)
	public int guardLevelNew;

	@ProtoField(index = 22)
	public boolean invisible;

	@ProtoField(index = 23)
	public boolean forbidTalkAllRoom;

	@ProtoField(index = 24)
	public boolean nestAssistant;

	@ProtoField(index = 25)
	public int creditsLevel;

	@ProtoField(index = 26)
	public int wealthLevel;

	@ProtoField(index = 27)
	public int anchorLevel;

	@ProtoField(index = 28)
	public int gender;

	@ProtoField(index = 29)
	public boolean hasPortrait;

	/**
	 * Starts at 2 on each new instance; all other fields start at 0, false or null.
	 */
	@ProtoField(index = 30)
	public int protocolVersion = 2;

	@ProtoField(index = 31)
	public int barrageType; // 弹幕类型

	@ProtoField(index = 32)
    public int gifSeqNumber; // gif 序列号

	@ProtoField(index = 33)
	public int extraValue;

	@ProtoField(index = 34)
    public int extraCode;

	@ProtoField(index = 35)
	public boolean isSystemMessage;
	
	@ProtoField(index = 36)
	public boolean isHidden;

	@ProtoField(index = 37)
	public int isPrivate;
	
	@ProtoField(index = 38)
	public int priority;

	public VideoToClientChatMessage() {
		// 无操作
	}

	/**
	 * Resolves the int through ChannelType.fromValue and switches on the enum. Six channel types
	 * are mapped to their ChatChannel swig values. Any other type matches no case and leaves
	 * result at its initial 0.
	 */
	public static int toChatChannelValue(int channelType) {
		int result = 0;
		switch (ChannelType.fromValue(channelType)) {
			case CHNL_VIDEOROOM_PUBLIC:
				result = ChatChannel.VIDEOCHNL_Public.swigValue();
				break;
			case CHNL_VIDEOROOM_PRIVATE:
				result = ChatChannel.VIDEOCHNL_Private.swigValue();
				break;
			case CHNL_VIDEOROOM_WHISTLE:
				result = ChatChannel.VIDEOCHNL_Whistle.swigValue();
				break;
			case CHNL_VIDEOROOM_GUILD:
				result = ChatChannel.VIDEOCHNL_Guild.swigValue();
				break;
			case CHNL_VIDEOROOM_SUPERSTARHORN:
				result = ChatChannel.VIDEOCHNL_SUPERSTARHORN.swigValue();
				break;
			// 弹幕消息
			case CHNL_VIDEOROOM_BARRAGE:
			  result = ChatChannel.CHNL_VIDEOROOM_BARRGE.swigValue();
			  break;
		}
		return result;

	}

	/**
	 * Declared in the order BARRAGE_NULL, BARRAGE_OTHER, BARRAGE_GIF_SHARE, so their ordinals are
	 * 0, 1 and 2. Reordering the constants changes ordinal() and compareTo results.
	 */
	public enum BarrageType {
		BARRAGE_NULL,	// 普通消息
		BARRAGE_OTHER,	// 其他弹幕
		BARRAGE_GIF_SHARE	// gif分享弹幕
	}
	
	@Override
	public String toString() {
		// Log string ending at gifSeqNumber. extraValue, extraCode, isSystemMessage, isHidden,
		// isPrivate, priority and protocolVersion are not printed.
		return "VideoToClientChatMessage [m_sender_ID=" + senderId
				+ ", m_receiver_ID=" + receiverId + ", m_sender_name="
				+ senderName + ", m_recver_name=" + recverName
				+ ", m_sender_zoneName=" + senderZoneName
				+ ", m_recver_zoneName=" + recverZoneName + ", m_message="
				+ message + ", m_type=" + type + ", m_is_purple=" + isPurple
				+ ", m_in_vip_seat=" + inVipSeat + ", m_sender_type="
				+ senderType + ", m_receiver_type=" + receiverType
				+ ", m_roomid=" + roomId + ", m_sender_jacket=" + senderJacket
				+ ", m_guard_level=" + guardLevel + ", m_vip_level="
				+ vipLevel + ", m_is_free_whistle=" + isFreeWhistle
				+ ", m_judge_type=" + judgeType + ", m_videoguild_id="
				+ videoguildId + ", m_sender_device_type=" + senderDeviceType
				+ ", m_guard_level_new=" + guardLevelNew + ", m_invisible="
				+ invisible + ", forbid_talk_all_room=" + forbidTalkAllRoom
				+ ", nest_assistant=" + nestAssistant + ", credits_level="
				+ creditsLevel + ", wealth_level=" + wealthLevel
				+ ", anchor_level=" + anchorLevel + ", gender=" + gender
				+ ", has_portrait=" + hasPortrait + ", barrage_type=" + barrageType
				+ ", gif_seq_number=" + gifSeqNumber + "]";
	}

}
