/*
 * Request message with id 0xa22a that declares no payload fields.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.Message2;

public class SimpleCardReq extends Message2
{
	@Override
	public int getMessageId()
	{
		return 0xa22a;
	}
}
