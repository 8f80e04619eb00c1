/*
 * Response that lists short video ids as boxed Long values with a type code, tagged LOAD_IDS_RES,
 * the id one above LOAD_LIST_REQ.
 */
package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import java.util.ArrayList;

public class EventLoadShortVideoIdsRes extends Message2
{
	@ProtoField(index = 1)
	public int type;
	@ProtoField(index = 2)
	public ArrayList<Long> svIds;
	@Override
	public int getMessageId()
	{
		return ShortVideoEventIds.LOAD_IDS_RES;
	}
}
