/*
 * Response holding one int value at index 1.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventSimpleIntRes extends Message2{
	@ProtoField(index = 1)
	public int value;

	@Override
	public int getMessageId() {
		return 62159;
	}

}
