/*
 * Message2 with id 41245 carrying two ints, first and second, at indexes 1 and 2.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class PairNotify extends Message2 {
	@Override
	public int getMessageId() {
		return 41245;
	}

	@ProtoField(index = 1)
	public int first;
	@ProtoField(index = 2)
	public int second;

}
