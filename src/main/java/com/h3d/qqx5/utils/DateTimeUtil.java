package com.h3d.qqx5.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date arithmetic on moments (milliseconds since the epoch) in the device's time zone.
 */
public class DateTimeUtil {

	private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;
	private static final String DAY_PATTERN = "yyyy-MM-dd";

	private DateTimeUtil() {
	}

	public static Date parseDate(String text, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
	}

	/** The first millisecond of the moment's day. */
	public static long startOfDay(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/** The last millisecond of the moment's day. */
	public static long endOfDay(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(startOfDay(millis));
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		return calendar.getTimeInMillis() - 1;
	}

	/**
	 * The last millisecond of the moment's second, so that a check made once a second against
	 * endOfDay is met during the day's last second.
	 */
	public static long copyMillis(long millis) {
		return millis / 1000 * 1000 + 999;
	}

	/** How many calendar days lie from the first moment's day to the second's (1 for yesterday). */
	public static long getDistinctDay(long fromMillis, long toMillis) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.getDefault());
		long fromDay = format.parse(format.format(new Date(fromMillis))).getTime();
		long toDay = format.parse(format.format(new Date(toMillis))).getTime();
		return Math.round((double) (toDay - fromDay) / MILLIS_PER_DAY);
	}
}
