/*
 * A request that carries a mode plus role details under id EVENT_EDIT_ROLE_REQ, built through one
 * of three constructors. Any field a constructor leaves out keeps its Java default.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.framework.network.Message2;

public class EventEditRoleReq extends Message2 {

	/**
	 * These are the values for type, from 0 to 3; type starts at MODE_NONE (0).
	 */
	public static final int MODE_NONE = 0;
	public static final int MODE_FIRST = 1;
	public static final int MODE_SECOND = 2;
	public static final int MODE_THIRD = 3;

	
	@ProtoField(index = 1)
	public int type = MODE_NONE;
	
	@ProtoField(index = 2)
	public long id = 0;
	
	@ProtoField(index = 3)
	public int count = 0;
	
	@ProtoField(index = 4)
	public String name;
	
	@ProtoField(index = 5)
	public long time;

	
	public EventEditRoleReq() {

	}

	public EventEditRoleReq(int type) {
		this.type = type;
	}
	
	/**
	 * Sets four fields but not id, which stays 0. The argument order (name, count, time) differs
	 * from their field indexes 4, 3, 5.
	 */
	public EventEditRoleReq(int type, String name, int count, long time) {
		this.type = type;
		this.name = name;
		this.count = count;
		this.time = time;
	}

	@Override
	public int getMessageId() {
		return EventProtocolIds.EVENT_EDIT_ROLE_REQ;
	}

	@Override
	public boolean isSpliceable() {
		return false;
	}

}
