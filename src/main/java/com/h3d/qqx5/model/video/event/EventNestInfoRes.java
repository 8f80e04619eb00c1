/*
 * A Message2 with id 62137 carrying a result, a RoomTaskInfo, a text message and a code as fields
 * 1 to 4.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventNestInfoRes extends Message2 {

	
	@Override
	public int getMessageId() {
		return 62137;
	}
	
	@ProtoField(index =1)
	public int result;
	
	@ProtoField(index =2)
	public RoomTaskInfo info;
	
	@ProtoField(index =3)
	public String message;


	@ProtoField(index =4)
	public int code;
}
