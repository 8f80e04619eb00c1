/*
 * Plain holder pairing a long timestamp with an int index; it extends no message class.
 */
package com.h3d.qqx5.model.video.event;

public class TimedSlot {
	public long timestamp;
	public int index;
}
