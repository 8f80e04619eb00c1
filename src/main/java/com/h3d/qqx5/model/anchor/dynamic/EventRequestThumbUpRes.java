/*
 * Response to a thumb-up request that returns opType and svId with a result code res, tagged
 * THUMB_UP_RES, one above THUMB_UP_REQ.
 */
package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventRequestThumbUpRes extends Message2
{
	@ProtoField(index = 1)
	public int opType;
	@ProtoField(index = 2)
	public long svId;
	@ProtoField(index = 3)
	public int res;

	@Override
	public int getMessageId()
	{
		return ShortVideoEventIds.THUMB_UP_RES;
	}

	@Override
	public String toString()
	{
		return "CEventRequestThumbUpRes{" +
				"m_op_type=" + opType +
				", m_sv_id=" + svId +
				", m_res=" + res +
				'}';
	}
}
