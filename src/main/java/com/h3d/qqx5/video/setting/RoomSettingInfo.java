package com.h3d.qqx5.video.setting;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.video.event.ParamTypeMapper;

import java.lang.reflect.Type;


public class RoomSettingInfo implements ParamTypeMapper{
	
	@ProtoField(index = 1)
	public boolean enabled;
	
	@ProtoField(index = 2)
	public int level;
	
	@ProtoField(index = 3)
	public int count;

	/**
	 * Parameter 1 arrives as a Boolean or an Integer, and only Integer values above 0 enable. Unknown ids are ignored,
	 * and a value of any other type throws ClassCastException.
	 */
	@Override
	public void setParamValue(Object paramValue, int paramId) {
		switch (paramId) {
		case 1:
			enabled = paramValue instanceof Boolean ? (Boolean) paramValue : ((Integer) paramValue)>0;
			break;

		case 2:
			level = (Integer) paramValue;
			break;
		case 3:
			count = (Integer) paramValue;
			break;
		default:
			break;
		}
		
	}

	@Override
	public Type getParamType(int id) {
		Type type = null;
		switch (id) {
		case 1:
			type = Boolean.class;
			break;
		case 2:
			type = Integer.class;
			break;
		case 3:
			type = Integer.class;
			break;
		default:
			break;
		}
		return type;
	}
}
