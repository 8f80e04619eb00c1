/*
 * Message2 with id 39730 that holds the outcome of a gift send in 48 indexed fields. Besides the
 * annotations, it offers a numbered route for the first 37 fields. getFieldType reports the boxed
 * class for a field number, and setFieldValue casts a given value and stores it in the field with
 * that number. Both switches number fields the same way as the ProtoField indexes 1 to 37. The
 * fields from index 38 on and the handled flag lie outside this route and outside toString.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.PacketBuffer;
import com.h3d.qqx5.framework.network.ProtoField;
import java.lang.reflect.Type;

public class SendGiftResult extends Message2 {
	@Override
	public int getMessageId() {
		return 39730;
	}
	
	@ProtoField(index = 1)
	public int result;
	
	@ProtoField(index = 2)
	public long senderId;
	
	@ProtoField(index = 3)
	public int giftId;
	
	@ProtoField(index = 4)
	public int giftCount;
	
	@ProtoField(index = 5)
	public int roomId;
	
	@ProtoField(index = 6)
	public int zoneId;
	
	/**
	 * Held as int here, while SendGiftEvent keeps anchorQq as a long; getFieldType and
	 * setFieldValue use Integer for both index 7 and index 8.
	 */
	@ProtoField(index = 7)
	public int senderQq;
	
	@ProtoField(index = 8)
	public int anchorQq;
	
	@ProtoField(index = 9)
	public String zoneName;
	
	@ProtoField(index = 10)
	public String senderName;
	
	@ProtoField(index = 11)
	public String senderIp;
	
	@ProtoField(index = 12)
	public String anchorName;
	
	@ProtoField(index = 13)
	public PacketBuffer avatar;
	
	@ProtoField(index = 14)
	public int senderSex;
	
	@ProtoField(index = 15)
	public int senderLevel;
	
	@ProtoField(index = 16)
	public boolean hasAvatar;
	
	@ProtoField(index = 17)
	public RoomEventFieldMap anchorData;
	
	@ProtoField(index = 18)
	public String giftName;
	
	@ProtoField(index = 19)
	public long videoGuildId;
	
	@ProtoField(index = 20)
	public int costMemberScore;
	
	@ProtoField(index = 21)
	public int price;
	
	@ProtoField(index = 22)
	public int starlight;
	
	@ProtoField(index = 23)
	public int vipLevel;
	
	@ProtoField(index = 24)
	public long transId;
	
	@ProtoField(index = 25)
	public int diamondBalance;
	
	@ProtoField(index = 26)
	public int resExt;
	
	@ProtoField(index = 27)
	public String reasonExt;
	
	@ProtoField(index = 28)
	public int supportDegreeAdd;
	
	@ProtoField(index = 29)
	public boolean invisible;
	
	@ProtoField(index = 30)
	public int videoMoney;
	
	@ProtoField(index = 31)
	public int guardLevel;
	
	@ProtoField(index = 32)
	public int nestCreditLevel;

	@ProtoField(index = 33)
	public int continuousSendGiftTimes;
	
	@ProtoField(index = 34)
	public int anchorExp;
	
	@ProtoField(index = 35)
	public int wealthLevel;
	
	@ProtoField(index = 36)
	public PacketBuffer giftExtInfo;
	
	@ProtoField(index = 37)
	public int source;
	
	/**
	 * Indexes from 38 on have no case in getFieldType or setFieldValue, so they can only be set by
	 * assigning the fields directly.
	 */
	@ProtoField(index = 38)
	public boolean extraFlag;
	@ProtoField(index = 39)
	public int extraCount;
	@ProtoField(index = 40)
	public long extraId;
	@ProtoField(index = 41)
	public int extraType;
	@ProtoField(index = 42)
	public int extraLevel;
	@ProtoField(index = 43)
	public int extraValue;
	
	/**
	 * Maps a field number to the boxed class of its value: Integer for int fields, Long for long
	 * fields, and String, Boolean, PacketBuffer or RoomEventFieldMap for the rest. Any number
	 * outside 1 to 37, including 0, negatives and 38 to 48, falls to default, so the caller gets
	 * null rather than an exception.
	 */
	public Type getFieldType(int field) {
		switch (field) {
		case 1:
			return Integer.class;
		case 2:
			return Long.class;
		case 3:
			return Integer.class;
		case 4:
			return Integer.class;
		case 5:
			return Integer.class;
		case 6:
			return Integer.class;
		case 7:
			return Integer.class;
		case 8:
			return Integer.class;
		case 9:
			return String.class;
		case 10:
			return String.class;
		case 11:
			return String.class;
		case 12:
			return String.class;
		case 13:
			return PacketBuffer.class;
		case 14:
			return Integer.class;
		case 15:
			return Integer.class;
		case 16:
			return Boolean.class;
		case 17:
			return RoomEventFieldMap.class;
		case 18:
			return String.class;
		case 19:
			return Long.class;
		case 20:
			return Integer.class;
		case 21:
			return Integer.class;
		case 22:
			return Integer.class;
		case 23:
			return Integer.class;
		case 24:
			return Long.class;
		case 25:
			return Integer.class;
		case 26:
			return Integer.class;
		case 27:
			return String.class;
		case 28:
			return Integer.class;
		case 29:
			return Boolean.class;
		case 30:
			return Integer.class;
		case 31:
			return Integer.class;
		case 32:
			return Integer.class;
		case 33:
			return Integer.class;
		case 34:
			return Integer.class;
		case 35:
			return Integer.class;
		case 36:
			return PacketBuffer.class;
		case 37:
			return Integer.class;
		default:
			return null;
		}
	}
	
	/**
	 * Casts fieldValue and assigns it to the field with the given number. A value of another type
	 * throws ClassCastException, and a null for a primitive field throws NullPointerException on
	 * unboxing. A number with no case is ignored without error. For example,
	 * setFieldValue(Integer.valueOf(7), 4) sets giftCount to 7.
	 */
	public void setFieldValue(Object fieldValue, int field) {
		switch (field) {
		case 1:
			result = (Integer) fieldValue;
			break;
		// Case 3 comes before case 2 here; switch matching does not depend on case order, so this
		// has no effect.
		case 3:
			giftId = (Integer)fieldValue;
			break;
		case 2:
			senderId = (Long)fieldValue;
			break;
		case 4:
			giftCount = (Integer) fieldValue;
			break;
		case 5:
			roomId = (Integer) fieldValue;
			break;
		case 6:
			zoneId = (Integer) fieldValue;
			break;
		case 7:
			senderQq = (Integer) fieldValue;
			break;
		case 8:
			anchorQq = (Integer) fieldValue;
			break;
		case 9:
			zoneName = (String) fieldValue;
			break;
		case 10:
			senderName = (String) fieldValue;
			break;
		case 11:
			senderIp = (String) fieldValue;
			break;
		case 12:
			anchorName = (String) fieldValue;
			break;
		case 13:
			avatar = (PacketBuffer) fieldValue;
			break;
		case 14:
			senderSex = (Integer) fieldValue;
			break;
		case 15:
			senderLevel = (Integer) fieldValue;
			break;
		case 16:
			// Expects an Integer and stores whether it is above zero: 1 or 5 give true, while 0 or
			// -1 give false; a null value fails on unboxing.
			hasAvatar = ((Integer) fieldValue > 0);
			break;
		case 17:
			anchorData = (RoomEventFieldMap) fieldValue;
			break;
		case 18:
			giftName = (String) fieldValue;
			break;
		case 19:
			videoGuildId = (Long) fieldValue; // m_videoguild_id
			break;
		case 20:
			costMemberScore = (Integer) fieldValue;
			break;
		case 21:
			price = (Integer) fieldValue;
			break;
		case 22:
			starlight = (Integer) fieldValue;
			break;
		case 23:
			vipLevel = (Integer) fieldValue;
			break;
		case 24:
			transId = (Long) fieldValue;
			break;
		case 25:
			diamondBalance = (Integer) fieldValue;
			break;
		case 26:
			resExt = (Integer) fieldValue;
			break;
		case 27:
			reasonExt = (String) fieldValue;
			break;
		case 28:
			supportDegreeAdd = (Integer) fieldValue;
			break;
		case 29:
			// Same rule as field 16: an Integer above zero sets invisible to true, and zero or
			// below sets it to false.
			invisible = (((Integer) fieldValue > 0));
			break;
		case 30:
			videoMoney = (Integer) fieldValue;
			break;
		case 31:
			guardLevel = (Integer) fieldValue;
			break;
		case 32:
			nestCreditLevel = (Integer) fieldValue;
			break;
		case 33:
			continuousSendGiftTimes = (Integer) fieldValue;
			break;
		case 34:
			anchorExp = (Integer) fieldValue;
			break;
		case 35:
			wealthLevel = (Integer) fieldValue;
			break;
		case 36:
			giftExtInfo = (PacketBuffer) fieldValue;
			break;
		case 37:
			source = (Integer) fieldValue;
			break;
		}
	}
	
	/**
	 * Not annotated and not reached by getFieldType or setFieldValue; it starts false, and nothing
	 * in this class changes it.
	 */
	public boolean handled = false;
	
	@Override
	public String toString() {
		// Prints the fields for indexes 1 to 37 with their m_ labels; indexes 38 to 48 and handled
		// are left out.
		return "CEventVideoSendGiftResult [m_result=" + result
				+ ", m_sender_id=" + senderId + ", m_gift_id=" + giftId
				+ ", m_gift_count=" + giftCount + ", m_room_id=" + roomId
				+ ", m_zone_id=" + zoneId + ", m_sender_qq=" + senderQq
				+ ", m_anchor_qq=" + anchorQq + ", m_zone_name=" + zoneName
				+ ", m_sender_name=" + senderName + ", m_sender_ip="
				+ senderIp + ", m_anchor_name=" + anchorName + ", m_avatar="
				+ avatar + ", m_sender_sex=" + senderSex + ", m_sender_level="
				+ senderLevel + ", m_has_avatar=" + hasAvatar
				+ ", m_anchor_data=" + anchorData + ", m_gift_name="
				+ giftName + ", m_videoguild_id=" + videoGuildId
				+ ", m_cost_member_score=" + costMemberScore + ", m_price="
				+ price + ", m_starlight=" + starlight + ", m_vip_level="
				+ vipLevel + ", m_trans_id=" + transId + ", m_diamond_balance="
				+ diamondBalance + ", m_res_ext=" + resExt + ", m_reason_ext="
				+ reasonExt + ", m_support_degree_add=" + supportDegreeAdd
				+ ", m_invisible=" + invisible + ", m_video_money="
				+ videoMoney + ", m_guard_level=" + guardLevel
				+ ", m_nest_credit_level=" + nestCreditLevel
				+ ", m_continuous_send_gift_times=" + continuousSendGiftTimes
				+ ", m_anchor_exp=" + anchorExp + ", m_wealth_level="
				+ wealthLevel + ", m_gift_ext_info=" + giftExtInfo
				+ ", m_source=" + source + "]";
	}
	
	

	@ProtoField(index = 44)
	public boolean comboEnded;

	@ProtoField(index = 45)
	public boolean giftAgain;

	@ProtoField(index = 46)
	public int comboStart;

	@ProtoField(index = 47)
	public boolean visible;

	@ProtoField(index = 48)
	public boolean played;
}
