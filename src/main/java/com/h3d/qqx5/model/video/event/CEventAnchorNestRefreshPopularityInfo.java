/*
 * Carries popularity figures as ProtoField-indexed public fields 1 to 11 with a fixed message id;
 * popularity, gap, ownerQq and playerId are long, and the rest are int.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventAnchorNestRefreshPopularityInfo extends Message2 {
	@Override
	public String toString() {
		// Prints only fields 1 to 6; count, level, startTime, sequence and endTime are left out.
		return "CEventAnchorNestRefreshPopularityInfo [m_popularity="
				+ popularity + ", m_num=" + num + ", m_gap=" + gap
				+ ", m_daily_reduce=" + dailyReduce + ", m_owner_qq="
				+ ownerQq + ", m_player_id=" + playerId + "]";
	}

	@Override
	public int getMessageId() {
		return 54080;
	}
	
	@ProtoField(index = 1)
	public long popularity;
	@ProtoField(index = 2)
	public int num;
	@ProtoField(index = 3)
	public long gap;
	@ProtoField(index = 4)
	public int dailyReduce;
	@ProtoField(index = 5)
	public long ownerQq;
	@ProtoField(index = 6)
	public long playerId;

	/**
	 * Indexes 7 to 11 follow the first six without gaps.
	 */
	@ProtoField(index = 7)
	public int count;

	@ProtoField(index = 8)
	public int level;

	@ProtoField(index = 9)
	public int startTime;

	@ProtoField(index = 10)
	public int sequence;

	@ProtoField(index = 11)
	public int endTime;
}
