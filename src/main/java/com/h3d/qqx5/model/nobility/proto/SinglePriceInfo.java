/*
 * One price tier holding a duration, its cost, its standard cost and its cost type; toNobilityList
 * turns each tier into a NobilityItem with these four values plus a rank.
 */
package com.h3d.qqx5.model.nobility.proto;

import com.h3d.qqx5.framework.network.ProtoField;

public class SinglePriceInfo {
	// 时长
	@ProtoField(index = 1)
	public int duration;
	
	// 开通(续费)费用
	@ProtoField(index = 2)
	public int cost;
	
	// 标准开通(续费)费用
	@ProtoField(index = 3)
	public int fullCost;
	
	// 费用类型
	@ProtoField(index = 4)
	public int costType;

	@Override
	public String toString() {
		return "ProtoNobilitySinglePriceInfo [duration=" + duration + ", cost="
				+ cost + ", fullcost=" + fullCost + ", cost_type=" + costType
				+ "]";
	}
}
