/*
 * Holds one character's row in a credits ranking, with public fields filled from message indices 1
 * to 12 and getters and setters for most of them. Gender is kept twice: as the decoded sex char,
 * and as a separate male flag that only setSex or setMale write. toString prints the field values
 * under labels that differ from the field names, and it prints sex rather than male.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;

public class NestCreditsRankCharInfo {
    /**
     * Not a protocol field. It stays false until setSex or setMale is called, even after the sex
     * field has been decoded, because decoding writes sex directly.
     */
    private boolean male;
	@ProtoField(index = 1)
	public long pstId;
	
	@ProtoField(index = 2)
	public String nick;
	
	@ProtoField(index = 3)
	public char sex;
	
	@ProtoField(index = 4)
	public int credits;
	
	@ProtoField(index = 5)
	public char creditsLevel;
	
	@ProtoField(index = 6)
	public boolean online;
	
	@ProtoField(index = 7)
	public boolean assistant;
	
	@ProtoField(index = 8)
	public int guardLevel;
	
	@ProtoField(index = 9)
	public int videoVipLevel;
	
	@ProtoField(index = 10)
	public String zoneName;
	
	@ProtoField(index = 11)
	public String faceUrl;
	
	@ProtoField(index = 12)
	public int rank;

    public boolean isMale() {
        return male;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    @Override
	public String toString() {
		return "NestCreditsRankCharInfo [m_pstid=" + pstId + ", m_nick="
				+ nick + ", m_sex=" + sex + ", m_credits=" + credits
				+ ", m_credits_level=" + creditsLevel + ", m_online=" + online
				+ ", m_is_assistant=" + assistant + ", m_guard_level="
				+ guardLevel + ", m_video_vip_level=" + videoVipLevel
				+ ", m_zone_name=" + zoneName + ", m_face_url=" + faceUrl
				+ ", m_rank=" + rank + "]";
	}

	public long getPstId() {
		return pstId;
	}

	public void setPstId(long pstId) {
		this.pstId = pstId;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

    /**
     * Writes only the male flag, which is true exactly when sex equals 1. For example,
     * setSex((char) 1) makes isMale() true, and any other code makes it false. The public sex
     * field keeps whatever value it already held.
     */
    public void setSex(char sex){
        this.setMale(sex == 0x01);
    }

	public int getCredits() {
		return credits;
	}

	public void setCredits(int credits) {
		this.credits = credits;
	}

	public char getCreditsLevel() {
		return creditsLevel;
	}

	public void setCreditsLevel(char creditsLevel) {
		this.creditsLevel = creditsLevel;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public boolean isAssistant() {
		return assistant;
	}

	public void setAssistant(boolean assistant) {
		this.assistant = assistant;
	}

	public int getGuardLevel() {
		return guardLevel;
	}

	public void setGuardLevel(int guardLevel) {
		this.guardLevel = guardLevel;
	}

	public int getVideoVipLevel() {
		return videoVipLevel;
	}

	public void setVideoVipLevel(int videoVipLevel) {
		this.videoVipLevel = videoVipLevel;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}


}
