/*
 * Response that holds the comments for one short video as CommentDetailUiInfo entries, together
 * with svId, index and totalCount, tagged LOAD_COMMENT_LIST_RES.
 */
package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import java.util.ArrayList;

public class EventLoadCommentListRes extends Message2
{
	@ProtoField(index = 1)
	public long svId;
	@ProtoField(index = 2)
	public int index;
	@ProtoField(index = 3)
	public int totalCount;
	/**
	 * Null until assigned; string concatenation in toString then prints "null" instead of
	 * throwing.
	 */
	@ProtoField(index = 4)
	public ArrayList<CommentDetailUiInfo> infos;

	@Override
	public int getMessageId()
	{
		return ShortVideoEventIds.LOAD_COMMENT_LIST_RES;
	}

	@Override
	public String toString()
	{
		return "CEventLoadCommentListRes{" +
				"m_sv_id=" + svId +
				", m_index=" + index +
				", m_total_cnt=" + totalCount +
				", m_infos=" + infos +
				'}';
	}
}
