package com.h3d.qqx5.model.video.rank;

/**
 * Each constant carries an explicit value, so getValue() stays fixed even if the constants are
 * reordered.
 */
public enum RankListType {
	LRST_NULL(0),
	LRST_OTHER(1),
	LRST_TAG(2);
	
	/** The value of the typedef. */
	private final int value;

	/**
	 * private constructor for enum.
	 * 
	 * @param value the int value
	 */
	private RankListType(int value) {
		this.value = value;
	}

	/**
	 * returns the int value of the typedef.
	 * 
	 * @return the int value.
	 */
	public final int getValue() {
		return value;
	}
}
