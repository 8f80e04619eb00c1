package com.h3d.qqx5.model.video.sign.data;

/**
 * The room's sign-in activity as the room view shows it: its period (both 0 while there is none),
 * whether signing is open now, and whether its entry shows a red point.
 */
public class SignInfo {
	public long startTime;
	public long endTime;
	public boolean signAvailable;
	public boolean showRedPoint;
}
