/*
 * Holds a pair of ints tagged for the network protocol; copyFrom overwrites both values with those
 * of another pair.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;

public class IntPairInfo {
	@ProtoField(index = 1)
	public int first;
	@ProtoField(index = 2)
	public int second;

	public IntPairInfo() {
	}
	public void copyFrom(IntPairInfo info) {
		first = info.first;
		second = info.second;
	}

}
