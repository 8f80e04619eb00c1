/*
 * Message that carries only a short video id; getMessageId returns SHARE_INFO_RES for it.
 */
package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventRequestShortVideoInfoReq extends Message2
{
	@ProtoField(index = 1)
	public long svId;
	
	@Override
	public int getMessageId()
	{
		return ShortVideoEventIds.SHARE_INFO_RES;
	}
}
