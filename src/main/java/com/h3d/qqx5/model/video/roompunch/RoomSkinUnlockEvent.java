/*
 * Network message 41374 carrying a room id, room name, skin level and skin id as protocol fields 1
 * to 4. Getters and setters read and write the public fields directly.
 */
package com.h3d.qqx5.model.video.roompunch;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 解锁房间皮肤消息 游戏中解锁皮肤事件
 * 
 */
public class RoomSkinUnlockEvent extends Message2 {
	@Override
	public int getMessageId() {
		return 41374;
	}
	/**
	 * The wire position comes from the index, not the declaration order; the skin id is index 4
	 * even though its accessors come first.
	 */
	@ProtoField(index = 1)
	public int room_id;
	
	public int getRoomSkinId() {
		return room_skin_id;
	}

	public void setRoomSkinId(int room_skin_id) {
		this.room_skin_id = room_skin_id;
	}

	/**
	 * getRoomName and setRoomName read and write this field.
	 */
	@ProtoField(index = 2)
	public String romm_name;
	
	@ProtoField(index = 3)
	public int romm_skin_level;
	
	/**
	 * Backs getRoomSkinId and setRoomSkinId above.
	 */
	@ProtoField(index = 4)
	public int room_skin_id;

	public int getRoomId() {
		return room_id;
	}

	public void setRoomId(int room_id) {
		this.room_id = room_id;
	}

	public String getRoomName() {
		return romm_name;
	}

	public void setRoomName(String romm_name) {
		this.romm_name = romm_name;
	}

	public int getRoomSkinLevel() {
		return romm_skin_level;
	}

	public void setRoomSkinLevel(int romm_skin_level) {
		this.romm_skin_level = romm_skin_level;
	}

	@Override
	public String toString() {
		return "CeventShowUnlockRoomSkinMsg [room_id=" + room_id
				+ "romm_name" + romm_name + "romm_skin_level" + romm_skin_level
				+ "m_room_skin_id" + room_skin_id+ "]";
	}

}
