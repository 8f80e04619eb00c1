/*
 * A rank index plus a map from Integer to an android.util.Pair of Long and Integer; the map is
 * null until assigned.
 */
package com.h3d.qqx5.model.video.event;

import android.util.Pair;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.HashMap;

public class RoomRankInfo {
	@ProtoField(index = 1)
	public int rankIndex;
	@ProtoField(index = 2)
	public HashMap<Integer, Pair<Long, Integer>> rankEntries;
}
