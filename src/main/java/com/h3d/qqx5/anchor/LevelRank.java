/*
 * Carries one entry of a level ranking as public fields tagged 1 to 13 after the VideoLevelRank
 * struct, most of them also exposed through bean getters and setters. toString builds a log line
 * with the struct's field names.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;

// 原协议：struct VideoLevelRank
public class LevelRank {
	@ProtoField(index = 1)
	public long pstid;

	@ProtoField(index = 2)
	public String nick;
	
	@ProtoField(index = 3)
	public String zone;
	
	@ProtoField(index = 4)
	public int sex;
	
	@ProtoField(index = 5)
	public int havePortrait;
	
	/**
	 * flag, extraText and extraNumber have no accessors below, so code that needs them reads the
	 * public fields.
	 */
	@ProtoField(index = 6)
	public int flag;
	
	@ProtoField(index = 7)
	public int session;
	
	@ProtoField(index = 8)
	public int score;
	
	@ProtoField(index = 9)
	public int level;
	
	@ProtoField(index = 10)
	public int exp;
	
    /**
     * 排行榜入榜信息记录id
     */
	@ProtoField(index = 11)
	public long recordId;
	
	/**
	 * 附加信息
	 */
	@ProtoField(index = 12)
	public String extraText;
	
	/**
	 * 附加数字
	 */
	@ProtoField(index = 13)
	public int extraNumber;
	
	
	@Override
	public String toString() {
		// Leaves out flag, extraText and extraNumber, so those values never show in these log
		// lines.
		return "VideoLevelRank [m_pstid=" + pstid + ", m_nick_str=" + nick + ", m_zone_str=" + zone
				+ ", m_sex=" + sex + ", m_have_portrait=" + havePortrait + ", m_session=" + session
				+ ", m_score=" + score + ", m_level=" + level + ", m_exp=" + exp 
				+ ", m_record_id=" + recordId 
				+ "]";
	}

	/**
	 * Each accessor only wraps its public field; setters store the value as given, with no range
	 * check.
	 */
	public long getPstid() {
		return pstid;
	}

	public void setPstid(long pstid) {
		this.pstid = pstid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getHavePortrait() {
		return havePortrait;
	}

	public void setHavePortrait(int havePortrait) {
		this.havePortrait = havePortrait;
	}

	public int getSession() {
		return session;
	}

	public void setSession(int session) {
		this.session = session;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	
}
