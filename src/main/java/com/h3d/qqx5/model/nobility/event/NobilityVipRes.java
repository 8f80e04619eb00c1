/*
 * Reply to a nobility query, purchase or renewal that carries display text (player name, expiry
 * date, room name, cost type name) where BuyVideoVipRes carries numeric values.
 */
package com.h3d.qqx5.model.nobility.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class NobilityVipRes extends Message2 {

	@Override
	public int getMessageId() {
		return NobilityMsgIds.MSG_NOBILITY_RES;
	}

	/**
	 * Operation codes for query, buy and renew; buyType records the operation.
	 */
	public static final int TYPE_QUERY = 0;
	public static final int TYPE_BUY = 1;
	public static final int TYPE_RENEW = 2;
	
	@ProtoField(index = 1)
	public int vipLevel;	// 用户选择的vip等级
	@ProtoField(index = 2)
	public int buyType;	//购买，续费
	@ProtoField(index = 3)
	public int duration;
	@ProtoField(index = 4)
	public int preVipLevel;

	@ProtoField(index = 5)

	public String playerName;	//玩家昵称

	@ProtoField(index = 6)
	public String vipExpireDate;
	@ProtoField(index = 7)	
	public String videoRoomName;
	@ProtoField(index = 8)
	public String costTypeName;
	@ProtoField(index = 9)
	public String anchorName;
	
	@ProtoField(index = 10)	
	public long playerId;
}
