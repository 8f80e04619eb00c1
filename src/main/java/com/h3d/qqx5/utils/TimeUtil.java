package com.h3d.qqx5.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Times as the screens show them: a moment in a date pattern, a countdown as minutes and seconds,
 * a remaining time in days.
 */
public class TimeUtil {

	private static final long SECONDS_PER_DAY = 24 * 60 * 60;
	private static final Map<String, SimpleDateFormat> formats = new HashMap<String, SimpleDateFormat>();

	private TimeUtil() {
	}

	/** The moment (milliseconds since the epoch) in the pattern, in the device's time zone. */
	public static synchronized String formatTime(String pattern, long millis) {
		SimpleDateFormat format = formats.get(pattern);
		if (format == null) {
			format = new SimpleDateFormat(pattern, Locale.getDefault());
			formats.put(pattern, format);
		}
		return format.format(new Date(millis));
	}

	/** Takes up the device's time zone again (it may have changed since the formats were made). */
	public static synchronized void refreshNow() {
		TimeZone zone = TimeZone.getDefault();
		for (SimpleDateFormat format : formats.values()) {
			format.setTimeZone(zone);
		}
	}

	/** Whole days in a remaining time of seconds; a started day counts. */
	public static int toDays(long seconds) {
		if (seconds <= 0) {
			return 0;
		}
		return (int) ((seconds + SECONDS_PER_DAY - 1) / SECONDS_PER_DAY);
	}

	/** A countdown of seconds as mm:ss (00:00 once it has run out). */
	public static String formatSeconds(long seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
