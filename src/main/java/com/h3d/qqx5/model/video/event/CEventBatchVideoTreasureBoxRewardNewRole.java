/*
 * Carries reward items, a buff percentage, and the last-hit player names, ids and invisibility
 * values as separate lists, plus a second reward list and a display index, under ProtoField
 * indexes 1 to 7 with a fixed message id.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import java.util.ArrayList;

public class CEventBatchVideoTreasureBoxRewardNewRole extends Message2 {
	@ProtoField(index = 1)
	public ArrayList<RewardBasicItem> rewards;
	@ProtoField(index = 2)
	public int buffPercent;
	@ProtoField(index = 3)
	public ArrayList<String> lastHitPlayerNames;
	@ProtoField(index = 4)
	public ArrayList<Long> lastHitPlayerIds;
	@ProtoField(index = 5)
	public ArrayList<Integer> lastHitPlayerInvisibles;

	@Override
	public int getMessageId() {
		return 41301;
	}

	@Override
	public String toString() {
		// Prints fields 1 to 5 only; rewardItems and displayIndex at indexes 6 and 7 are not
		// shown.
		return "CEventBatchVideoTreasureBoxRewardNewRole [m_rewards=" + this.rewards + ", buff_percent=" + this.buffPercent + "m_last_hit_player_names=" + this.lastHitPlayerNames+ "m_last_hit_player_ids=" + this.lastHitPlayerIds+ "m_last_hit_player_invisibles=" + this.lastHitPlayerInvisibles+ "]";
	}

	@ProtoField(index = 6)
	public ArrayList<RewardBasicItem> rewardItems;

	@ProtoField(index = 7)
	public int displayIndex;
}
