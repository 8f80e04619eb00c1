/*
 * Message 41467 carrying four ints: an activity id, a status, an activity flag and an activity
 * status, tagged with indices 1 to 4.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class ActivityStatusEvent extends Message2 {
	
	@ProtoField(index = 1)
	public int activityId;
	
	@ProtoField(index = 2)
	public int status;

	@Override
	public int getMessageId() {
		return 41467;
	}

	@ProtoField(index = 3)
	public int activityFlag;

	@ProtoField(index = 4)
	public int activityStatus;
}
