package com.h3d.qqx5.utils;

import android.os.SystemClock;

/**
 * One debounce for every click handler: a click that comes within {@link #MIN_INTERVAL_MS} of the
 * last handled one is a repeat, and the handler ignores it.
 */
public class ClickUtil {

	public static final long MIN_INTERVAL_MS = 500;

	private static long lastClickTime = Long.MIN_VALUE / 2;

	private ClickUtil() {
	}

	/** True for a repeat (to be ignored); false when the click is to be handled, which starts the interval again. */
	public static synchronized boolean getLoader() {
		long now = SystemClock.elapsedRealtime();
		if (now - lastClickTime < MIN_INTERVAL_MS) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	public static boolean isFastClick() {
		return getLoader();
	}

	public static boolean isRapidClick() {
		return getLoader();
	}

	public static boolean isFastDoubleClick() {
		return getLoader();
	}
}
