package com.h3d.qqx5.utils;

import android.util.Log;

/**
 * The level handed to the native log: the Android priority of the same name.
 */
public enum LogPriority {
	PRIO_INFO(Log.INFO);

	public final int value;

	LogPriority(int value) {
		this.value = value;
	}
}
