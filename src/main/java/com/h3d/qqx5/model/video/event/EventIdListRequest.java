/*
 * Message carrying a list of Long ids and an int count.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class EventIdListRequest extends Message2{
	
	/**
	 * Has no initializer, so it stays null until assigned.
	 */
	@ProtoField(index = 1)
	public ArrayList<Long> idList;
	
	@ProtoField(index = 2)
	public int count;
	

	@Override
	public int getMessageId() {
		return 62125;
	}
	
}
