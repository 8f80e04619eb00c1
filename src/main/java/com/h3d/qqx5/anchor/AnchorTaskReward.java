/*
 * Holds one reward entry of an anchor task, mapped field by field to message indices 1 through 4.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;

public class AnchorTaskReward {
	@ProtoField(index = 1)
	public long rewardId;
	
	@ProtoField(index = 2)
	public String name;
	
	@ProtoField(index = 3)
	public String iconUrl;
	
	@ProtoField(index = 4)
	public int count;
}
