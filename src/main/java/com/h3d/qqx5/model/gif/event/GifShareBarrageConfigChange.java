package com.h3d.qqx5.model.gif.event;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Data type its callers pass around.
 */
public class GifShareBarrageConfigChange {
	@ProtoField(index = 1)
	public int guardLevel;
}
