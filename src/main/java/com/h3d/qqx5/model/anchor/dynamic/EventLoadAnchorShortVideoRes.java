/*
 * Response that carries one anchor's short videos from a given index as a list of
 * ShortVideoUiInfo, tagged LOAD_ANCHOR_RES, with toString printing all four fields.
 */
package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import java.util.ArrayList;

public class EventLoadAnchorShortVideoRes extends Message2
{
	@ProtoField(index = 1)
	public long anchorId;
	@ProtoField(index = 2)
	public int index;
	@ProtoField(index = 3)
	public ArrayList<ShortVideoUiInfo> infos;
	public ShortVideoState anchorInfo;
	
	@Override
	public int getMessageId()
	{
		return ShortVideoEventIds.LOAD_ANCHOR_RES;
	}
	
	@Override
	public String toString()
	{
		return "CEventLoadAnchorShortVideoRes{" +
				"m_anchor_id=" + anchorId +
				", m_index=" + index +
				", m_infos=" + infos +
				", m_anchor_info=" + anchorInfo +
				'}';
	}
}
