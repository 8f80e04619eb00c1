/*
 * A Message2 with id 54099 carrying a page index, a nest id, a client flag and a pstid as fields 1
 * to 4; toString labels all four.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class GetHonorMemberListReq extends Message2 {
	public GetHonorMemberListReq() {
		
	}

	@Override
	public int getMessageId() {
		return 54099;
	}

	@Override
	public String toString() {
		return "CEventGetHonorMemberList [m_page_index=" + pageIndex
				+ ", m_nest_id=" + nestId + ", m_is_x5client=" + isX5Client
				+ ", m_pstid=" + pstid + "]";
	}

	@ProtoField(index = 1)
	public int pageIndex;
	@ProtoField(index = 2)
	public int nestId;
	@ProtoField(index = 3)
	public boolean isX5Client;
	@ProtoField(index = 4)
	public long pstid;
}
