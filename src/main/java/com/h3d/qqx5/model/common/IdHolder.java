/*
 * Holds one int value and compares holders by identity or by equal value.
 */
package com.h3d.qqx5.model.common;

public class IdHolder {

	public int value;

	public boolean isSameValueAs(IdHolder idHolder) {
		return this == idHolder || (idHolder != null && idHolder.value == this.value);
	}

}
