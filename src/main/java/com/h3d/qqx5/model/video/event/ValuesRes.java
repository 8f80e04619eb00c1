/*
 * Message 61172 holding three ints at indices 1 to 3: a room id, a state and a count.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class ValuesRes extends Message2 {

	@ProtoField(index = 1)
	public int roomId;
	
	@ProtoField(index = 2)
	public int state;
	
	@ProtoField(index = 3)
	public int count;

	@Override
	public int getMessageId() {
		return 61172;
	}	
	
}
