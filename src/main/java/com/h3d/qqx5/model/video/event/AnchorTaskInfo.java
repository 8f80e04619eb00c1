package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Tagged task record with no message id and no toString override.
 */
public class AnchorTaskInfo {
	@ProtoField(tag = 1)
	public int taskId;
	@ProtoField(tag = 2)
	public String title;
	@ProtoField(tag = 3)
	public String description;
	@ProtoField(tag = 4)
	public int state;
}
