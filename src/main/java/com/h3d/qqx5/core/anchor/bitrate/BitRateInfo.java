package com.h3d.qqx5.core.anchor.bitrate;

/**
 * Bit-rate sample of the video being watched; reset clears it.
 */
public class BitRateInfo {
	public int bitRate;

	public void reset() {
		bitRate = 0;
	}
}
