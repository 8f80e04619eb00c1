/*
 * A plain holder of three integers annotated as fields 1, 2 and 3.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class VideoIntTriple {
	@ProtoField(index = 1)
	public int first;
	@ProtoField(index = 2)
	public int second;
	@ProtoField(index = 3)
	public int third;
}
