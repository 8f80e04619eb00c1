/*
 * A Message2 with id 41418 carrying a result code and a list of AnchorTaskInfo members. The list
 * is null until assigned.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class EventRoomMemberListRes extends Message2 {
	@Override
	public int getMessageId() {
		return 41418;
	}

    @ProtoField(index = 1)
    public int result;
    
    @ProtoField(index = 2)
    public ArrayList<AnchorTaskInfo> members;
    
}
