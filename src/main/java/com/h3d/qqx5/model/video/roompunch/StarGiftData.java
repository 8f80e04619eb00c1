/*
 * Per-session gift data: an integer-keyed map of gift counts as field 1 and the session number as
 * field 2. toString prints only the session.
 */
package com.h3d.qqx5.model.video.roompunch;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.HashMap;

/**
 * 星级,礼物信息
 * 
 */
public class StarGiftData {
	/**
	 * 礼物数据
	 */
	@ProtoField(index = 1 )
	public HashMap<Integer, Integer> giftCounts;

	/**
	 * 第几期
	 */
	@ProtoField(index = 2 )
	public int session;

	@Override
	public String toString() {
		return "StarGiftData [session=" + session + "]";
	}
}
