/*
 * Data holder for one room ranking: a player's id, level, score, rank and count, a start and end
 * time as longs, and a list of VideoRoomPlayerInfo.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class RoomRankInfo {
	@ProtoField(index = 1)
	public long playerId;
	
	@ProtoField(index = 2)
	public int level;
	
	@ProtoField(index = 3)
	public int score;
	
	@ProtoField(index = 4)
	public int rank;
	
	@ProtoField(index = 5)
	public int count;
	
	@ProtoField(index = 6)
	public long startTime;
	
	@ProtoField(index = 7)
	public long endTime;
	
	@ProtoField(index = 8)
	public ArrayList<VideoRoomPlayerInfo> playerList;

}
