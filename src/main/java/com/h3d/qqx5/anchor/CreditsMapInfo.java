/*
 * Wraps a single integer-to-integer map read from message field index 49.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.HashMap;

public class CreditsMapInfo {

	@ProtoField(index = 49)
	public HashMap<Integer, Integer> levelMap;
}
