/*
 * Holds a split-screen status, a video id and an anchor as read from one message, plus a copy
 * helper and an equality check.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;

public class SplitScreenInfo {
    /**
     * Defaults to the SSS_Close ordinal, so it depends on ShowState order.
     */
    @ProtoField(index = 1)
	public int status = ShowState.SSS_Close.ordinal();
	@ProtoField(index = 2)
	public int vid;
	@ProtoField(index = 4)
    public long anchorId;
    @ProtoField(index = 3)
	public String anchorName = "";

	/**
	 * Copies the four protocol fields but not state; a null src throws NullPointerException.
	 */
	public void copyFrom(SplitScreenInfo src){
		this.status = src.status;
		this.vid = src.vid;
		this.anchorName = src.anchorName;
		this.anchorId = src.anchorId;
	}

	/**
	 * The same object always matches and null never does. Otherwise status, vid and anchorId
	 * decide, so entries that differ only in anchorName or state count as the same.
	 */
	public boolean isSameAs( SplitScreenInfo info ){

		boolean ret = (this == info);

		if (!ret && info != null){

			ret = (info.status == this.status &&
					info.vid == this.vid &&
					info.anchorId == this.anchorId);
		}
		return ret;
	}

	@Override
	public String toString() {
		return "SplitScreenInfo [status=" + status + ", vid=" + vid
				+ ", anchor_name=" + anchorName + ", anchor_id=" + anchorId
				+ "]";
	}

	public int state;
}
