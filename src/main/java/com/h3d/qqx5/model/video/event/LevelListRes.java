/*
 * Message 41476 carrying a result code, a count and a RoomLevelInfo list; count is its own field
 * and is not taken from the list's size.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class LevelListRes extends Message2 {

	@ProtoField(index = 1)
	public int result;
	
	@ProtoField(index = 2)
	public int count;
	
	@ProtoField(index = 3)
	public ArrayList<RoomLevelInfo> levels;
	
	@Override
	public int getMessageId() {
		return 41476;
	}
	
}
