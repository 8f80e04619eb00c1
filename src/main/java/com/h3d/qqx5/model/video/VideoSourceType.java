/*
 * Maps the diamond source codes 0 to 3 to constants and back. fromValue first tries the array slot
 * at the given index and falls back to a linear search.
 */
package com.h3d.qqx5.model.video;

/**
 * 钻石进入来源
 */
public enum VideoSourceType {
	VGS_SEND(0), // 送礼
	VGS_LUCKY_DRAW_PAY(1), // 付费抽奖
	VGS_LUCKY_DRAW_FREE(2), // 免费抽奖
	VGS_COMMON_ACTIVITY(3), // 活动抽奖
	;
	public final int getValue() {
		return value;
	}

	private final int value;

	public static VideoSourceType fromValue(int value) {
		VideoSourceType[] values = VideoSourceType.class.getEnumConstants();
		// Worked example: for value 2, values[2] has value 2 and is returned directly. For 7 the
		// index is out of range, the scan finds nothing and IllegalArgumentException is thrown.
		if (value >= values.length || value < 0 || values[value].value != value) {
			for (VideoSourceType item : values) {
				if (item.value == value)
					return item;
			}
			throw new IllegalArgumentException("No enum " + VideoSourceType.class + " with value "
					+ value);
		}
		return values[value];
	}

	private VideoSourceType() {
		this.value = EnumCounter.counter++;
	}

	private VideoSourceType(int i) {
		this.value = i;
		EnumCounter.counter = i + 1;
	}

	private VideoSourceType(VideoSourceType _this) {
		value = _this.value;
		EnumCounter.counter = value + 1;
	}

	/**
	 * The counter lives in a nested class because an enum constructor may not read the enum's own
	 * static fields. The int constructor sets it to the next value, so it is 4 after
	 * VGS_COMMON_ACTIVITY.
	 */
	private static class EnumCounter {
		private static int counter = 0;
	}
}
