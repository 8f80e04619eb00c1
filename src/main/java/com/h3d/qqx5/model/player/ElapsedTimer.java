package com.h3d.qqx5.model.player;

import android.os.SystemClock;

/**
 * Server time between client
 * 时间模块
 *
 */
public class ElapsedTimer {
	/** Server base time */
	private int baseSeconds;
	/** Base time to initialize the server base time, in millisecond */
	private long baseRealtime;

	/**
	 * Synchronize time
	 * 设置同步时间,如果为0则取系统时间
	 */
	public void setBaseTime(int base) {
		// The base is read from the monotonic clock, so later device clock changes do not shift
		// the result.
		baseRealtime = SystemClock.elapsedRealtime();
		if (base != 0)
			baseSeconds = base;
		else
			baseSeconds = (int) (System.currentTimeMillis() / 1000);
	}

	/**
	 * 获取服务器时间
	 */
	public int getServerTime() {
		// Whole seconds, truncated: base 1000 and 2500 ms later gives 1002.
		return baseSeconds + (int) ((SystemClock.elapsedRealtime() - baseRealtime) / 1000);
	}
	/**
	 * 获取服务器毫秒时间
	 */
	public long getServerTimeMillis() {
		// 1000L keeps the product in long so it cannot overflow int.
		return baseSeconds * 1000L + SystemClock.elapsedRealtime()  - baseRealtime;
	}


}
