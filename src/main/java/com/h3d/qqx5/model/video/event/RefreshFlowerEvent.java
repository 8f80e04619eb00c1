/*
 * Message 39728 giving a player's free gift count together with two timing ints.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class RefreshFlowerEvent extends Message2 {
	@ProtoField(index = 1)
	public long playerId;
	@ProtoField(index = 2)
	public int freeGiftCount;
	@ProtoField(index = 3)
	public int nextRefreshLeftTime; 	// 下一个鲜花的刷新剩余时间
	@ProtoField(index = 4)
	public int refreshTime;
	
	@Override
	public int getMessageId() {
		return 39728;
	}
	/**
	 * Prints playerId, freeGiftCount and nextRefreshLeftTime, but leaves out refreshTime.
	 */
	@Override
	public String toString() {
		return "CEventVideoRefreshFlower [m_player_id=" + playerId
				+ ", m_flower_cnt=" + freeGiftCount + ", m_next_refresh_leftTime="
				+ nextRefreshLeftTime + "]";
	}
	
}
