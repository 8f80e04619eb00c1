/*
 * One task's seven indexed fields; id, progress and status start at zero and the four strings at
 * null.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class RoomTaskInfo {
	@ProtoField(index = 1)
	public int taskId = 0;
	@ProtoField(index = 2)
	public String taskName;
	@ProtoField(index = 3)
	public int taskProgress = 0;
	@ProtoField(index = 4)
	public String taskIcon;
	@ProtoField(index = 5)
	public String taskDesc;
	@ProtoField(index = 6)
	public String taskLink;
	@ProtoField(index = 7)
	public int taskStatus = 0;
}
