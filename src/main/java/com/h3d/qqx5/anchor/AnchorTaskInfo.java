/*
 * Holds one anchor task decoded from a network message. Each public field carries a ProtoField
 * index that places it in the message, and the rewards arrive as a nested list of AnchorTaskReward
 * entries.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class AnchorTaskInfo {
	@ProtoField(index = 1)
	public long taskId;
	
	@ProtoField(index = 2)
	public String title;
	
	@ProtoField(index = 3)
	public String description;
	
	@ProtoField(index = 4)
	public int state;
	
	@ProtoField(index = 5)
	public int progress;
	
	@ProtoField(index = 6)
	public int total;
	
	@ProtoField(index = 7)
	public int type;
	
	@ProtoField(index = 8)
	public ArrayList<AnchorTaskReward> rewards;
	
	@ProtoField(index = 9)
	public long endTime;
}
