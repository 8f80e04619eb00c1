/*
 * Splits a duration into whole days, hours, minutes and seconds, by default rounding any partial
 * minute up.
 */
package com.h3d.qqx5.info;

public class MillisDuration {

	public long days; ///< 天
	public long hours; ///< 时
	public long minutes; ///< 分
	public long seconds; ///< 秒

	/**
	 * Takes the int as seconds, while the long overload takes milliseconds, so an int argument and
	 * a long argument of the same number give very different results.
	 */
	public MillisDuration(int seconds) {
		this(seconds, true);
	}

	public MillisDuration(long milliseconds) {
		this(milliseconds, true);
	}

	public MillisDuration(int seconds, boolean roundUp) {
		// Widening to long before multiplying by 1000 avoids int overflow. For example, 3,000,000
		// seconds becomes 3,000,000,000 ms, which would overflow an int.
		this(Long.valueOf(seconds) * 1000, roundUp);
	}

	public MillisDuration(long milliseconds, boolean roundUp) {
		long parMilliseconds = milliseconds;

		// Negative input is clamped to zero, so every field ends up 0 or positive.
		if (parMilliseconds < 0)
			parMilliseconds = 0L;
		
		// Adding 59 s pushes any partial minute up. For example, 61,000 ms becomes 120,000 ms,
		// which gives 0d 0h 2m 0s. The seconds field therefore reflects the shifted total: here 0,
		// not 1.
		if (roundUp)
			parMilliseconds += 59 * 1000;

		// 24 * 3600 * 1000 = 86,400,000 still fits in an int, and each result is computed in long
		// because parMilliseconds is long.
		long days = parMilliseconds / (24 * 3600 * 1000);
		long hours = (parMilliseconds % (24 * 3600 * 1000)) / (3600 * 1000);
		long minutes = (parMilliseconds % (3600 * 1000)) / (60 * 1000);
		long seconds = (parMilliseconds % (60 * 1000)) / (1000);


		this.days = days;

		this.hours = hours;

		this.minutes = minutes;

		this.seconds = seconds;
	}

	@Override
	public String toString() {
		return "MillsecondDuring [days=" + days + ", hours=" + hours + ", minutes=" + minutes + ", seconds=" + seconds
				+ "]";
	}
}
