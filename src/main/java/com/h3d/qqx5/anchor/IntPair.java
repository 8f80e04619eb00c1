/*
 * Two int values tagged as wire fields 1 and 2, read and written directly.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;

public class IntPair {
	@ProtoField(index = 1)
	public int first;
	
	@ProtoField(index = 2)
	public int second;
}
