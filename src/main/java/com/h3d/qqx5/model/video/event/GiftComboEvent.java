/*
 * Message 62135 describing one gift combo in 21 fields tagged 1 to 21. It covers the sender and
 * receiver, the gift id and type, combo counts and level, display time and priority, reward data
 * and sender styling.
 */
package com.h3d.qqx5.model.video.event;

import java.util.ArrayList;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class GiftComboEvent extends Message2 {

	/**
	 * A long id, while giftId and the count fields are ints.
	 */
	@ProtoField(index = 1)
	public long playerId;
	
	@ProtoField(index = 2)
	public int giftId;
	
	/**
	 * comboCount, comboTimes, totalCount and giftCount are four separate ints. None of them is
	 * computed from the others in this class.
	 */
	@ProtoField(index = 3)
	public int comboCount;
	
	@ProtoField(index = 4)
	public int giftType;
	
	@ProtoField(index = 5)
	public String senderName;
	
	@ProtoField(index = 6)
	public String receiverName;
	
	@ProtoField(index = 7)
	public int comboLevel;
	
	@ProtoField(index = 8)
	public boolean isAnonymous;
	
	@ProtoField(index = 9)
	public int showTime;
	
	@ProtoField(index = 10)
	public int priority;

	@ProtoField(index = 11)
	public int rewardCount;
	
	@ProtoField(index = 12)
	public int rewardType;
	
	@ProtoField(index = 13)
	public int multiplier;
	
	@ProtoField(index = 14)
	public int duration;
	
	@Override
	public int getMessageId() {
		return 62135;
	}

	
	 

	/**
	 * Indices 15 to 21 are declared after getMessageId, but they continue the numbering from 14
	 * without gaps or repeats.
	 */
	@ProtoField(index = 15)
	public int senderVip;

	@ProtoField(index = 16)
	public int senderBadge;

	@ProtoField(index = 17)
	public int senderNameStyle;

	@ProtoField(index = 18)
	public int totalCount;

	@ProtoField(index = 19)
	public int sendTime;

	@ProtoField(index = 20)
	public int comboTimes;

	@ProtoField(index = 21)
	public int giftCount;
}
