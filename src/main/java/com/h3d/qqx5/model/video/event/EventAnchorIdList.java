/*
 * Message carrying a boxed Long list of anchor ids with count, index and type ints and three long
 * time fields.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class EventAnchorIdList extends Message2 {
	
	/**
	 * Has no initializer, so it stays null until it is assigned or filled in.
	 */
	@ProtoField(index = 1)
	public ArrayList<Long> anchorIds;

	@ProtoField(index = 2)
	public int count;
	
	@ProtoField(index = 3)
	public int index;
	
	@ProtoField(index = 4)
	public int type;
	
	@ProtoField(index = 5)
	public long timestamp;
	
	@ProtoField(index = 6)
	public long startTime;

	@ProtoField(index = 7)
	public long endTime;
	
	@Override
	public int getMessageId() {
		return 39821;
	}
}
