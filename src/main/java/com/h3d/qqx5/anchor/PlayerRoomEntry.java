/*
 * Represents one player in a room by name, nick and record id, with a player type that stays the
 * audience value unless the four-argument constructor or setPlayerType sets another.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.model.video.swig.RoomPlayerType;

/**
 * 房间里的玩家
 */
public class PlayerRoomEntry {
	
	private int playerType = RoomPlayerType.RPT_audience.swigValue();
	private String name;
	private String nick;
	private long recordId;
	
	public int getPlayerType() {
		return playerType;
	}


	public void setPlayerType(int playerType) {
		this.playerType = playerType;
	}


	
	public PlayerRoomEntry(String name, String nick, long recordId) {
		this.name = name;
		this.nick = nick;
		this.recordId = recordId;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	
	/**
	 * Returns name, not nick, so changing name changes what is displayed.
	 */
	public String getDisplayName() {
		return name;
	}

	public long getRecordId() {
		return recordId;
	}


	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public PlayerRoomEntry(String name, String nick, long recordId,
			int playerType) {
		// Chains to the three-argument constructor first, then overwrites the audience default
		// with the given type.
		this(name, nick, recordId);
		this.playerType = playerType;
	}
}
