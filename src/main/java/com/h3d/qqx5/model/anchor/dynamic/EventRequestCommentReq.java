/*
 * Request to post the given text as a comment on one short video, tagged COMMENT_DETAIL_REQ and
 * answered by EventRequestCommentRes.
 */
package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventRequestCommentReq extends Message2
{
	@ProtoField(index = 1)
	public long svId;
	@ProtoField(index = 2)
	public String content;
	@Override
	public int getMessageId()
	{
		return ShortVideoEventIds.COMMENT_DETAIL_REQ;
	}
}
