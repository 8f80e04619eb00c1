/*
 * Carries one full-screen gift's data through plain setters and getters: the gift id, whether the
 * gift is the user's own, and its dice points.
 */
package com.h3d.qqx5.core.anchor;

/**
 * Data type its callers pass around.
 */
public class FullScreenGiftInfo {
	private int[] dicePoints;


	/**
	 * Keeps the caller's array itself rather than a copy, so later changes to it show through
	 * getDicePoints.
	 */
	public void setDicePoints(int[] dicePoints) {
		this.dicePoints = dicePoints;
	}

	public int[] getDicePoints() {
		return dicePoints;
	}

	private boolean self;


	public void setSelf(boolean self) {
		this.self = self;
	}

	public boolean isSelf() {
		return self;
	}

	private int giftId;


	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public int getGiftId() {
		return giftId;
	}
}
