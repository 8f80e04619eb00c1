/*
 * Message bundling a room id with rank, score, gift, fan, online, like and guard counts, a follow
 * flag, heat, reward data, star, level and credit values.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;
import java.util.HashMap;

public class EventPlayerStats extends Message2 {
	@ProtoField(index = 1)
	public int roomId;
	
	@ProtoField(index = 2)
	public int rank;	
	
	@ProtoField(index = 3)
	public int score;
	
	@ProtoField(index = 4)
	public int giftCount;
	
	@ProtoField(index = 5)
	public int fansCount;
	
	@ProtoField(index = 6)
	public int onlineCount;
	
	@ProtoField(index = 7)
	public int likeCount;
	
	@ProtoField(index = 8)
	public boolean isFollowed;
	
	@ProtoField(index = 9)
	public int heatValue;
	
	@ProtoField(index = 10)
	public ArrayList<RoomRect> rewardList;
	
	/**
	 * HashMap from Integer to Integer; like the two RoomRect lists, it is null until assigned.
	 */
	@ProtoField(index = 11)
	public HashMap<Integer,Integer> rewardMap;
	
	@Override
	public int getMessageId() {
		return 54096;
	}

	/**
	 * Indexes 12 to 18 continue on from 11, even though these fields are declared below
	 * getMessageId.
	 */
	@ProtoField(index = 12)
	public int star;

	@ProtoField(index = 13)
	public int level;

	@ProtoField(index = 14)
	public ArrayList<RoomRect> levelConfigs;

	@ProtoField(index = 15)
	public int credits;

	/**
	 * Sits beside credits and nextLevelCredits; nothing in this class computes progress from them.
	 */
	@ProtoField(index = 16)
	public int levelCredits;

	@ProtoField(index = 17)
	public int nextLevelCredits;

	@ProtoField(index = 18)
	public int guardCount;
}
