/*
 * A Message2 with id 54095 carrying one integer nest id as field 1, with an empty constructor and
 * a toString that shows that id.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class GetNestGrowUpInfoReq extends Message2 {
	public GetNestGrowUpInfoReq() {
	}

	@Override
	public int getMessageId() {
		return 54095;
	}
    @Override
    public String toString() {
        return "CEventGetNestGrowUpInfo [m_nest_id=" + nestId + "]";
    }

	@ProtoField(index = 1)
	public int nestId;
}
