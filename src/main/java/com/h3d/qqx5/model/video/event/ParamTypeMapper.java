/*
 * An interface that maps an integer param id to a reflected Type and sets a value for that id.
 */
package com.h3d.qqx5.model.video.event;

import java.lang.reflect.Type;

public interface ParamTypeMapper {
	public abstract Type getParamType(int paramId);
	public abstract void setParamValue(Object param,int paramId);
}
