package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Tagged task record with no message id and no toString override.
 */
public class AnchorTaskInfo {
	@ProtoField(index = 1)
	public int taskId;
	@ProtoField(index = 2)
	public String title;
	@ProtoField(index = 3)
	public String description;
	@ProtoField(index = 4)
	public int state;
}
