package com.h3d.qqx5.info;

/**
 * The screen position of the floating video window, kept by the video module between showings.
 */
public class FloatPosition {
	private int x;
	private int y;

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
