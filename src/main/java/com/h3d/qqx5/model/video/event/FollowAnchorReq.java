/*
 * A Message2 with id 39819 carrying an anchor id and nickname, an operation type, a result, a
 * source and a room id as fields 1 to 6.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class FollowAnchorReq extends Message2 {

	
	@Override
	public int getMessageId() {
		return 39819;
	}
	
	@ProtoField(index = 1)
	public long anchorId;
	
	@ProtoField(index = 2)
	public int opType;
	
	@ProtoField(index = 3)
	public int result;
	
	@ProtoField(index = 4)
	public String anchorNick;
	
	@ProtoField(index = 5)
	public int from;
	
	@ProtoField(index = 6)
	public int roomId;
	
	
	/**
	 * Ordinals are FAT_Follow 0 and FAT_UnFollow 1. opType is a plain int, and nothing in this
	 * class links the two.
	 */
	public enum FollowOpType {
		// 关注
		FAT_Follow,
		// 解除关注
		FAT_UnFollow,
	}
}
