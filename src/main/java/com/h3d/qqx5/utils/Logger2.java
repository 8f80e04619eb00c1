/*
 * Logs through android.util.Log, and each public method is an alias with its own fixed priority
 * (debug, verbose, info, warn or error). Every one of them hands its parts to write, which picks
 * the tag and builds the message.
 */
package com.h3d.qqx5.utils;

import java.util.ArrayList;

import android.util.Log;

/**
 * The app's log. Every call takes a tag and the parts of the message (a call with one part logs it
 * under the default tag); the parts are joined, and a list part is written out element by element.
 */
public class Logger2 {

	/**
	 * Tag used when a call passes a single part, which is then the whole message.
	 */
	private static final String DEFAULT_TAG = "X5";

	private Logger2() {
	}

	public static void debug(Object... parts) {
		write(Log.DEBUG, parts);
	}

	public static void d(Object... parts) {
		write(Log.DEBUG, parts);
	}

	public static void logDebug(Object... parts) {
		write(Log.DEBUG, parts);
	}

	public static void debugList(Object... parts) {
		write(Log.DEBUG, parts);
	}

	public static void debugValue(Object... parts) {
		write(Log.DEBUG, parts);
	}

	public static void debugObject(Object... parts) {
		write(Log.DEBUG, parts);
	}

	public static void logList(Object... parts) {
		write(Log.DEBUG, parts);
	}

	public static void dump(Object... parts) {
		write(Log.DEBUG, parts);
	}

	public static void log(Object... parts) {
		write(Log.DEBUG, parts);
	}

	public static void logWithTag(Object... parts) {
		write(Log.DEBUG, parts);
	}

	public static void print(Object... parts) {
		write(Log.DEBUG, parts);
	}

	public static void println(Object... parts) {
		write(Log.DEBUG, parts);
	}

	public static void a(Object... parts) {
		write(Log.DEBUG, parts);
	}

	public static void b(Object... parts) {
		write(Log.DEBUG, parts);
	}

	public static void trace(Object... parts) {
		write(Log.VERBOSE, parts);
	}

	public static void verbose(Object... parts) {
		write(Log.VERBOSE, parts);
	}

	public static void v(Object... parts) {
		write(Log.VERBOSE, parts);
	}

	public static void info(Object... parts) {
		write(Log.INFO, parts);
	}

	public static void i(Object... parts) {
		write(Log.INFO, parts);
	}

	public static void c(Object... parts) {
		write(Log.INFO, parts);
	}

	public static void logInfo(Object... parts) {
		write(Log.INFO, parts);
	}

	public static void logEvent(Object... parts) {
		write(Log.INFO, parts);
	}

	public static void warn(Object... parts) {
		write(Log.WARN, parts);
	}

	public static void logWarn(Object... parts) {
		write(Log.WARN, parts);
	}

	public static void error(Object... parts) {
		write(Log.ERROR, parts);
	}

	public static void e(Object... parts) {
		write(Log.ERROR, parts);
	}

	public static void logError(Object... parts) {
		write(Log.ERROR, parts);
	}

	private static void write(int priority, Object[] parts) {
		// No parts, or a null array, logs nothing.
		if (parts == null || parts.length == 0) {
			return;
		}
		// With two or more parts, the first is the tag and is left out of the message:
		// write(Log.INFO, "Room", "id=", 5) logs "id=5" under tag Room.
		String tag = parts.length == 1 ? DEFAULT_TAG : String.valueOf(parts[0]);
		StringBuilder message = new StringBuilder();
		for (int i = parts.length == 1 ? 0 : 1; i < parts.length; i++) {
			Object part = parts[i];
			// Each element of an Iterable part is preceded by a space, so a list [1, 2] adds " 1
			// 2". Other parts are appended with no separator, and a null part as "null".
			if (part instanceof Iterable) {
				for (Object element : (Iterable<?>) part) {
					message.append(' ').append(element);
				}
			} else {
				message.append(part);
			}
		}
		// Log.println takes the priority as a value, so this one call serves every level.
		Log.println(priority, tag, message.toString());
	}
}
