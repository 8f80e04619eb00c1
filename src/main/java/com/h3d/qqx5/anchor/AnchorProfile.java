/*
 * A mutable holder for an anchor's room id, nickname, image URL and two flags, hidden and locked.
 * It has no logic beyond plain getters and setters.
 */
package com.h3d.qqx5.anchor;

public class AnchorProfile {
	private int roomId;
	private String nickName;
	private String imageUrl;
	/**
	 * Both flags start false until a setter runs, since nothing else assigns them.
	 */
	private boolean hidden;
	private boolean locked;

	public String getImageUrl() {
		return this.imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getRoomId() {
		return this.roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public String getNickName() {
		return this.nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isHidden() {
		return this.hidden;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isLocked() {
		return this.locked;
	}

}
