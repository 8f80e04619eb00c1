/*
 * Request message with id 38782 carrying a player id and a card type.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class PlayerBasicCardInfoReq extends Message2 {
	@Override
	public int getMessageId() {
		return 38782;
	}
	/**
	 * A boxed Long, so it starts as null while cardType starts at 0.
	 */
	@ProtoField(index = 1)
	public Long playerId;
	
	@ProtoField(index = 2)
	public int cardType;
}
