package com.h3d.qqx5.utils;

import android.os.SystemClock;

/**
 * Click debounces: a click that comes within {@link #MIN_INTERVAL_MS} of the last one its check
 * handled is a repeat, and the handler ignores it. Each check keeps its own last time, so a tap that
 * passes one check (an item's) also passes the next one (the screen's) on its way.
 */
public class ClickUtil {

	public static final long MIN_INTERVAL_MS = 500;

	private static final long[] lastClickTime = {Long.MIN_VALUE / 2}, lastFastClickTime = {Long.MIN_VALUE / 2},
			lastRapidClickTime = {Long.MIN_VALUE / 2}, lastDoubleClickTime = {Long.MIN_VALUE / 2};

	private ClickUtil() {
	}

	/** True for a repeat (to be ignored); false when the click is to be handled, which starts the interval again. */
	public static boolean isRepeatClick() {
		return isRepeat(lastClickTime);
	}

	private static synchronized boolean isRepeat(long[] last) {
		long now = SystemClock.elapsedRealtime();
		if (now - last[0] < MIN_INTERVAL_MS) {
			return true;
		}
		last[0] = now;
		return false;
	}

	public static boolean isFastClick() {
		return isRepeat(lastFastClickTime);
	}

	public static boolean isRapidClick() {
		return isRepeat(lastRapidClickTime);
	}

	public static boolean isFastDoubleClick() {
		return isRepeat(lastDoubleClickTime);
	}
}
