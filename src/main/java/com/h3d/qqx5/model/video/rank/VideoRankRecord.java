/*
 * Holds one anchor's ranking record at ProtoField indices 1 to 17. It carries ids, nicknames,
 * session, zone, onboard time, rank type and status, guard, VIP and anchor levels, a nest flag,
 * room id, total score, grade and sub-level.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Row type of starList in CEventRefreshVideoLevelRank.
 */
public class VideoRankRecord {
	/**
	 * anchorId is a long, like the anchor ids in the other row types here.
	 */
	@ProtoField(index = 1)
	public long anchorId;
	@ProtoField(index = 2)
	public String nick;
	@ProtoField(index = 3)
	public int session;
	@ProtoField(index = 4)
	public String zone;
	@ProtoField(index = 5)
	public long onboardTime;
	@ProtoField(index = 6)
	public String anchorNick;
	@ProtoField(index = 7)
	public int rankType;
	@ProtoField(index = 8)
	public int anchorStatus;
	@ProtoField(index = 9)
	public long recordId;
	@ProtoField(index = 10)
	public int guardLevel;
	@ProtoField(index = 11)
	public int vipLevel;
	@ProtoField(index = 12)
	public int anchorLevel;
	@ProtoField(index = 13)
	public boolean isNest;
	@ProtoField(index = 14)
	public int roomId;
	@ProtoField(index = 15)
	public int totalScore;
	@ProtoField(index = 16)
	public int rankGrade;
	@ProtoField(index = 17)
	public int subLevel;
}
