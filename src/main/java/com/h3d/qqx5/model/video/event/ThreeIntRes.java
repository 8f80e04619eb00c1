/*
 * Message 41482 holding three ints at indices 1 to 3: a room id, a count and a type.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class ThreeIntRes extends Message2 {

	@ProtoField(index = 1)
	public int roomId;
	
	@ProtoField(index = 2)
	public int count;
	
	@ProtoField(index = 3)
	public int type;

	@Override
	public int getMessageId() {
		return 41482;
	}
	
}
