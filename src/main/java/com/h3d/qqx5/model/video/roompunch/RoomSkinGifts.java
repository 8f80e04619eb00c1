/*
 * Wraps one integer-to-integer map of skin to gift as protocol field 1; toString prints the whole
 * map.
 */
package com.h3d.qqx5.model.video.roompunch;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.HashMap;

/**
 * 房间皮肤礼物信息
 *
 */
public class RoomSkinGifts {
	
	/**
	 * 皮肤对应礼物
	 */
	@ProtoField(index = 1 )
	public HashMap<Integer, Integer> roomSkinGifts;

	@Override
	public String toString() {
		return "SkinGifts [room_skin_gifts=" + roomSkinGifts + "]";
	}
}
