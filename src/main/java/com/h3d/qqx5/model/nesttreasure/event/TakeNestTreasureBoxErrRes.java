/*
 * Carries one integer result, under the id EVENT_NEST_TREASURE_REWARD_ERR.
 */
package com.h3d.qqx5.model.nesttreasure.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class TakeNestTreasureBoxErrRes extends Message2{
	@ProtoField(index = 1)
	public int result;

	@Override
	public int getMessageId() {
		return NestTreasureEventIds.EVENT_NEST_TREASURE_REWARD_ERR;
	}

	@Override
	public String toString() {
		return "CEventTakeNestTreasureBoxErrRes [m_result=" + result + "]";
	}

}
