/*
 * Public combo counters; reset zeroes all four together.
 */
package com.h3d.qqx5.anchor;

public class ComboCounter {
	public int comboTimes;
	public int comboStart;
	public int comboCount;
	public long comboTime;

	public void reset() {
		this.comboTimes = 0;
		this.comboStart = 0;
		this.comboCount = 0;
		this.comboTime = 0L;
	}
}
