/*
 * Gift progress record of three ints, with bean accessors, a field-by-field copy and a toString
 * built from the getters.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class RoomSkinTaskGiftInfo {
	@ProtoField(index = 1)
	public int giftId;
	@ProtoField(index = 2)
	public int currentGiftCount;
	@ProtoField(index = 3)
	public int totalGiftCount;

	/**
	 * Overwrites all three fields from info in place; a null argument throws NullPointerException
	 * at the first read.
	 */
	public void copyFrom(RoomSkinTaskGiftInfo info) {
		this.giftId = info.giftId;
		this.currentGiftCount = info.currentGiftCount;
		this.totalGiftCount = info.totalGiftCount;
	}

	public int getGiftId() {
		return giftId;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public int getCurrentGiftCount() {
		return currentGiftCount;
	}

	public void setCurrentGiftCount(int currentGiftCount) {
		this.currentGiftCount = currentGiftCount;
	}

	public int getTotalGiftCount() {
		return totalGiftCount;
	}

	public void setTotalGiftCount(int totalGiftCount) {
		this.totalGiftCount = totalGiftCount;
	}

	@Override
	public String toString() {
		// Reads through the getters, so a subclass that overrides them also changes this output.
		return "RoomSkinTaskGiftInfo [m_gift_id=" + this.getGiftId() + ", m_current_gift_count=" + this.getCurrentGiftCount() + ", m_total_gift_count="
				+ this.getTotalGiftCount() + "]";
	}
}
