/*
 * Mirrors an anchor's record in twenty-two @ProtoField slots, numbered 1 to 22 in declaration
 * order, plus three local fields that carry no index. Its only behaviour is toString, which prints
 * some of the fields.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.HashMap;

public class AnchorServerInfo {
	@ProtoField(index = 1)
	public long anchorQq;
	@ProtoField(index = 2)
	public int anchorStatus;
	@ProtoField(index = 3)
	public int roomId;
	@ProtoField(index = 4)
	public String anchorNick;
	@ProtoField(index = 5)
	public long starlight;
	@ProtoField(index = 6)
	public int anchorScore;
	@ProtoField(index = 7)
	public int anchorScoreLastUpdate;
	@ProtoField(index = 8)
	public int anchorType;
	@ProtoField(index = 9)
	public int twoweekStarlight;
	@ProtoField(index = 10)
	public int twoweekStarlightLastUpdate;
	@ProtoField(index = 11)
	public int nestId;
	@ProtoField(index = 12)
	public int sex;
	@ProtoField(index = 13)
	public String largeAnchorPosingUrl;
	@ProtoField(index = 14)
	public String smallAnchorPosingUrl;
	@ProtoField(index = 15)
	public int isApplyAnchorPosing;
	@ProtoField(index = 16)
	public int firstLiveTime;
	@ProtoField(index = 17)
	public int anchorLevel;
	@ProtoField(index = 18)
	public int anchorExp;
	@ProtoField(index = 19)
	public String qgameAnchorPosingUrl;
	@ProtoField(index = 20)
	public int affinity;
	/**
	 * A map from Integer key to Integer value. It stays null until assigned, and toString does not
	 * print it.
	 */
	@ProtoField(index = 21)
	public HashMap<Integer, Integer> extraScores;
	@ProtoField(index = 22)
	public boolean hidden;

	public int localRank;
	public int localCount;
	public int localFlags;

	/**
	 * Prints slots 1 to 20 only. extraScores, hidden and the three local fields are left out, so
	 * two objects that differ only in those print the same.
	 */
	@Override
	public String toString() {
		return "AnchorInfoOnDataServer [m_anchor_qq=" + anchorQq
				+ ", m_anchor_status=" + anchorStatus + ", m_room_id="
				+ roomId + ", m_anchor_nick=" + anchorNick + ", m_starlight="
				+ starlight + ", m_anchor_score=" + anchorScore
				+ ", m_anchor_score_last_update=" + anchorScoreLastUpdate
				+ ", m_anchor_type=" + anchorType + ", m_twoweek_starlight="
				+ twoweekStarlight + ", m_twoweek_starlight_last_update="
				+ twoweekStarlightLastUpdate + ", m_nest_id=" + nestId
				+ ", m_sex=" + sex + ", m_large_anchor_posing_url="
				+ largeAnchorPosingUrl + ", m_small_anchor_posing_url="
				+ smallAnchorPosingUrl + ", m_is_apply_anchor_posing="
				+ isApplyAnchorPosing + ", m_first_live_time=" + firstLiveTime
				+ ", m_anchor_level=" + anchorLevel + ", m_anchor_exp="
				+ anchorExp + ", m_qgame_anchor_posing_url="
				+ qgameAnchorPosingUrl + ", m_affinity=" + affinity + "]";
	}
}
