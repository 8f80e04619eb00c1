/*
 * Holds an integer id set with a level and a count. It can be filled by ProtoField index or
 * through ParamTypeMapper, whose param ids 1 to 3 match those indices.
 */
package com.h3d.qqx5.video.setting;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.video.event.ParamTypeMapper;

import java.lang.reflect.Type;
import java.util.HashSet;


public class RoomIdSetInfo implements ParamTypeMapper{

	@ProtoField(index = 1)
	public HashSet<Integer> idSet;

	@ProtoField(index = 2)
	public int level;

	@ProtoField(index = 3)
	public int count;

	@Override
	public void setParamValue(Object paramValue, int paramId) {
		// Unknown ids are ignored. A value of the wrong type throws ClassCastException, and null
		// for id 2 or 3 throws NullPointerException on unboxing.
		switch (paramId) {
		case 1:
			idSet = (HashSet<Integer>) paramValue;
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
			type = HashSet.class;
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
