/*
 * A Message2 with id 62151 carrying a result code, a total, one page of RoomGiftInfo items and the
 * page number. items stays null until assigned.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class EventCountListRes extends Message2 {

	
	@Override
	public int getMessageId() {
		return 62151;
	}
	
	@ProtoField(index =1)
	public int result;
	
	@ProtoField(index =2)
	public int total;
	
	@ProtoField(index =3)
	public ArrayList<RoomGiftInfo> items ;
	
	@ProtoField(index =4)
	public int page;

}
