/*
 * Price data nested at index 2 of NobilityDataRes rather than sent as its own message, so it has
 * no message ID; each map holds lists of SinglePriceInfo under an integer key.
 */
package com.h3d.qqx5.model.nobility.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.nobility.proto.SinglePriceInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class NobilityPriceTable {
	// 贵族价格
	// int:贵族等级
	@ProtoField(index = 1)
	public HashMap<Integer, ArrayList<SinglePriceInfo>> singlePriceMap;
	// int:贵族等级
	@ProtoField(index = 2)
	public HashMap<Integer, ArrayList<SinglePriceInfo>> fullPriceMap;

	/**
	 * Renewal and opening price lists, using the same key and value types as the two maps above.
	 */
	@ProtoField(index = 3)
	public HashMap<Integer,ArrayList<SinglePriceInfo>> renewPrices;

	@ProtoField(index = 4)
	public HashMap<Integer,ArrayList<SinglePriceInfo>> openPrices;
}
