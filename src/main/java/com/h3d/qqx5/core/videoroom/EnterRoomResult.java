package com.h3d.qqx5.core.videoroom;

import com.h3d.qqx5.framework.network.ProtoField;
/**
 * Data type its callers pass around.
 */
public class EnterRoomResult {
	public int frameCount;

	public String extraInfo;

	public String animName;

	public String deputyMicOn;

	public int serviceRoom;

	public String iconText;

	public int groupId;

	public String groupName;

	private String nickname;


	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	private boolean animating;


	public void setAnimating(boolean animating) {
		this.animating = animating;
	}

	@ProtoField(index = 1)
	public boolean visible;


	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
