/*
 * Request message 41230 carrying the day number that requestAccumulateRewards puts in its id
 * field.
 */
package com.h3d.qqx5.model.signin.data;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class AccumulateRewardRequest  extends Message2 {
	@ProtoField(index=1)
	public int id;

	@Override
	public int getMessageId() {
		return 41230;
	}

}
