/*
 * Groups integer constants as static finals: two ping values named in milliseconds, three states,
 * four icons and three modes, with no behavior of its own.
 */
package com.h3d.qqx5.model.selectServer;

public class SelectServerConstants {
	public static final int PING_FAST_MS = 800;
	public static final int PING_SLOW_MS = 2500;

	public static final int STATE_ZERO = 0;
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;

	public static final int ICON_GREEN = 2130838570;
	public static final int ICON_ORANGE = 2130838572;
	public static final int ICON_YELLOW = 2130838571;
	public static final int ICON_RED = 2130838569;

	public static final int MODE_ZERO = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
}
