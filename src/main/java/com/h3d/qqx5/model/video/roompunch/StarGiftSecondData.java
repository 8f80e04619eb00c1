/*
 * Same layout as StarGiftData, a map of gift counts and a session number, but a separate type.
 * toString prints only the session, under its own label.
 */
package com.h3d.qqx5.model.video.roompunch;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.HashMap;

/**
 * 礼物信息
 * 
 */
public class StarGiftSecondData {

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
		return "StarGiftData2 [session=" + session + "]";
	}
}
