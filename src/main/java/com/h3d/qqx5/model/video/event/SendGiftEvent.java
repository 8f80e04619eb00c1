/*
 * Message2 with id 39729, one below SendGiftResult, carrying a gift send in fourteen indexed
 * fields: sender, gift id and count, room, anchor, an avatar buffer, five identity strings and
 * three flags.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.PacketBuffer;
import com.h3d.qqx5.framework.network.ProtoField;

public class SendGiftEvent extends Message2 {
	@Override
	public int getMessageId() {
		return 39729;
	}

	@ProtoField(index = 1)
	public long senderId;
	
	@ProtoField(index = 2)
	public int giftId;
	
	@ProtoField(index = 3)
	public int giftCount;
	
	@ProtoField(index = 4)
	public int roomId;
	
	@ProtoField(index = 5)
	public long anchorQq;
	
	/**
	 * Held as a PacketBuffer rather than as separate fields, so toString prints whatever the
	 * toString of PacketBuffer returns.
	 */
	@ProtoField(index = 6)
	public PacketBuffer avatar;
	
	@ProtoField(index = 7)
	public String openId;
	@ProtoField(index = 8)
	public String openKey;
	@ProtoField(index = 9)
	public String payToken;
	@ProtoField(index = 10)
	public String pf;
	@ProtoField(index = 11)
	public String pfKey;
	
	@ProtoField(index = 12)
	public boolean starGift;
	@ProtoField(index = 13)
	public boolean sendFlag;
	@ProtoField(index = 14)
	public boolean sendFlagExt;
	@Override
	public String toString() {
		// Covers indexes 1 through 12 only; sendFlag and sendFlagExt are not printed.
		return "CEventVideoSendGift [m_sender_id=" + senderId + ", m_gift_id="
				+ giftId + ", m_gift_count=" + giftCount + ", m_room_id="
				+ roomId + ", m_anchor_qq=" + anchorQq + ", m_avatar="
				+ avatar + ", m_open_id=" + openId + ", m_open_key=" + openKey
				+ ", m_pay_token=" + payToken + ", m_pf=" + pf + ", m_pf_key="
				+ pfKey + ", m_star_gift=" + starGift + "]";
	}
}
