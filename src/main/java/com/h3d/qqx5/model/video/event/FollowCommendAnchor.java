/*
 * Plain holder for one anchor's id, name and follow result under ProtoField indexes 1 to 3;
 * toString prints all three.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class FollowCommendAnchor {
	
	@ProtoField(index = 1)
	public long anchorId;
	@ProtoField(index = 2)
	public String anchorName;
	@ProtoField(index = 3)
	public int followResult;
	
	@Override
	public String toString() {
		return "FollowCommendAnchor [anchor_id=" + anchorId + ", anchor_name=" + anchorName + ",follow_res=" + followResult + "]";
	}
	

}
