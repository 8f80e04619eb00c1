/*
 * Message carrying a long start time, an int duration and a running flag.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventTimerInfo extends Message2 {
	@ProtoField(index = 1)
	public long startTime;
	
	@ProtoField(index = 2)
	public int duration;
	
	@ProtoField(index = 3)
	public boolean isRunning;
	
	@Override
	public int getMessageId() {
		return 62123;
	}
}
