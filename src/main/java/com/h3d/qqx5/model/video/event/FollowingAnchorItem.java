package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * One followed anchor of EventLoadFollowingAnchorInfoRes.anchors, as the video module copies it
 * into an AnchorInfo.
 */
public class FollowingAnchorItem {
	@ProtoField(index = 1)
	public long pstid;
	@ProtoField(index = 2)
	public String nickName;
	@ProtoField(index = 3)
	public long starLight;
	@ProtoField(index = 4)
	public int roomId;
	@ProtoField(index = 5)
	public int status;
	@ProtoField(index = 6)
	public int sortOrder;
	@ProtoField(index = 7)
	public long anchorId;
	@ProtoField(index = 8)
	public String anchorName;
}
