/*
 * Plain record of ten indexed fields describing a task, with no message id; roomId is held as a
 * String here, while other classes in this package hold room ids as int.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class AnchorTaskInfo {
	@ProtoField(index = 1)
	public int taskId;
	@ProtoField(index = 2)
	public String title;
	@ProtoField(index = 3)
	public String description;
	@ProtoField(index = 4)
	public int state;

	@ProtoField(index = 5)
	public int id;

	@ProtoField(index = 6)
	public String name;

	@ProtoField(index = 7)
	public int playerCount;

	@ProtoField(index = 8)
	public String icon;

	@ProtoField(index = 9)
	public String roomId;

	@ProtoField(index = 10)
	public String url;
}
