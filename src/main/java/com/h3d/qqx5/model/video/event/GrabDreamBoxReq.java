/*
 * A Message2 with id 61225 carrying the long id of one dream box as field 1, which toString shows.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class GrabDreamBoxReq extends Message2 {

	
	@Override
	public int getMessageId() {
		return 61225;
	}
	
	@ProtoField(index =1)
	public long boxId;
	
    @Override
    public String toString() {
        return "CEventGrabDreamBox [m_box_id=" + this.boxId + "]";
    }


}
