/*
 * Fieldless message whose only member returns its message id.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;

public class EventMarker39991 extends Message2 {
	@Override
	public int getMessageId() {
		return 39991;
	}
}
