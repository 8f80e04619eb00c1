/*
 * Message 41475 holding four ints at indices 1 to 4: a room id, a level, a count and a flag.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class FourIntRes extends Message2 {

	@ProtoField(index = 1)
	public int roomId;
	
	@ProtoField(index = 2)
	public int level;
	
	@ProtoField(index = 3)
	public int count;
	
	@ProtoField(index = 4)
	public int flag;
	
	@Override
	public int getMessageId() {
		return 41475;
	}
	
}
