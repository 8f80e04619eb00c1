/*
 * Holds two posing URL strings plus content and label strings at indexes 1 to 4; each stays null
 * until set.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class RoomPosingUrlInfo {
    @ProtoField(index = 1)
    public String anchorPosingUrl;
    @ProtoField(index = 2)
    public String qgameAnchorPosingUrl;

	@ProtoField(index = 3)
	public String content;

	@ProtoField(index = 4)
	public String label;
}
