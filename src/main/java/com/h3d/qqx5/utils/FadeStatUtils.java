package com.h3d.qqx5.utils;

import android.util.SparseBooleanArray;

/**
 * Whether a card (by its id; the player/anchor card is 1) is on screen. A card is shown through
 * fade-in and counts as showing until it has faded out, and while it shows no second card is
 * requested.
 */
public class FadeStatUtils {

	private static final SparseBooleanArray showing = new SparseBooleanArray();

	private FadeStatUtils() {
	}

	public static synchronized boolean isShowing(int id) {
		return showing.get(id);
	}

	public static boolean isLocked(int id) {
		return isShowing(id);
	}

	public static boolean isThrottled(int id) {
		return isShowing(id);
	}

	public static boolean isFastClick(int id) {
		return isShowing(id);
	}

	public static boolean isFading(int id) {
		return isShowing(id);
	}

	public static boolean isActive(int id) {
		return isShowing(id);
	}

	public static synchronized void onFadeIn(int id) {
		showing.put(id, true);
	}

	public static void onViewShown(int id) {
		onFadeIn(id);
	}

	public static synchronized void onFadeOut(int id) {
		showing.put(id, false);
	}

	public static void onViewHidden(int id) {
		onFadeOut(id);
	}

	public static void unlock(int id) {
		onFadeOut(id);
	}

	public static void resetFading(int id) {
		onFadeOut(id);
	}

	public static void setFadeStatus(int id) {
		onFadeOut(id);
	}

	public static void update(int id) {
		onFadeOut(id);
	}
}
