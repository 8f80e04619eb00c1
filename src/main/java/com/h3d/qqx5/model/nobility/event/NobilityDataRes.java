/*
 * Reply carrying a count, a nested NobilityPriceTable of price lists, and a map from nobility
 * level to the number of players at that level.
 */
package com.h3d.qqx5.model.nobility.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.HashMap;

public class NobilityDataRes extends Message2 {

	@Override
	public int getMessageId() {
		return NobilityMsgIds.MSG_NOBILITY_DATA_RES;
	}

	@ProtoField(index = 1)
	public int count;
	
	@ProtoField(index = 2)
	public NobilityPriceTable priceTable;

	// int:贵族等级
	// int:人数
	@ProtoField(index = 3)
	public HashMap<Integer, Integer> levelCounts;
}
