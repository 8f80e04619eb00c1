/*
 * A Message2 with id 41270 holding a result code and a list of RoomTagInfo. The list starts empty,
 * so it is non-null on a new instance.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class EventAnchorListRes extends Message2 {
	@Override
	public int getMessageId() {
		return 41270;
	}

    @ProtoField(index = 1)
    public int result;
    
    @ProtoField(index = 2)
    public ArrayList<RoomTagInfo> anchors = new ArrayList<RoomTagInfo>();

    
}
