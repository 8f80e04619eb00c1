/*
 * Mutable profile of a character: nick, sex, birthday, exp, level, mood, portrait, proxy and
 * tunnel ids, and a returning-player flag. Nested AvatarInfo and LoverInfo objects are created up
 * front, so their getters return non-null until replaced. A static helper turns a last-logoff time
 * into the 0 or 1 return flag that matches the two status constants.
 */
package com.h3d.qqx5.info;

public class CharInfo {
	private String nick;				
	private int sex;			///性别
	private int birthday;			///生日

	private int exp;			///经验
	/**
	 * Both nested objects are built with the character, so callers can fill them in place without
	 * null checks.
	 */
	private AvatarInfo avatarInfo = new AvatarInfo();		///头像信息，可以理解成外观
	private LoverInfo loverInfo = new LoverInfo();			///情侣信息
	private int portraitInfo;          ///头像
	/**
	 * mood and portraitUrl start as empty strings, while nick stays null until setNick runs.
	 */
	private String mood = "";
	private int level;
	private int proxyId = 0;
	private int tunnelId = 0;
	private String portraitUrl = "";
	/**
	 * This boolean flag is separate from isReturnFlag; nothing here links the two, so a caller has
	 * to copy the result over.
	 */
	private boolean isReturn = false;
	
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public int getBirthday() {
		return birthday;
	}
	public void setBirthday(int birthday) {
		this.birthday = birthday;
	}
	public int getExp() {
		return exp;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
	public AvatarInfo getAvatarInfo() {
		return avatarInfo;
	}
	public void setAvatarInfo(AvatarInfo avatarInfo) {
		this.avatarInfo = avatarInfo;
	}
	public LoverInfo getLoverInfo() {
		return loverInfo;
	}
	public void setLoverInfo(LoverInfo loverInfo) {
		this.loverInfo = loverInfo;
	}
	public int getPortraitInfo() {
		return portraitInfo;
	}
	public void setPortraitInfo(int portraitInfo) {
		this.portraitInfo = portraitInfo;
	}
	public String getMood() {
		return mood;
	}
	public void setMood(String mood) {
		this.mood = mood;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}

	public int getProxyId() {
		return proxyId;
	}
	public void setProxyId(int proxyId) {
		this.proxyId = proxyId;
	}
	
	public int getTunnelId() {
		return tunnelId;
	}
	public void setTunnelId(int tunnelId) {
		this.tunnelId = tunnelId;
	}
	public String getPortraitUrl() {
		return portraitUrl;
	}
	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}
	public boolean isReturn() {
		return isReturn;
	}
	public void setReturn(boolean isReturn) {
		this.isReturn = isReturn;
	}
	/**
	 * The output contains the nested LoverInfo and AvatarInfo through their own toString methods.
	 */
	@Override
	public String toString() {
		return "CharInfo [m_nick=" + nick + ", m_sex=" + sex + ", m_birthday="
				+ birthday + ", m_loverInfo=" + loverInfo + ", m_exp="
				+ exp + ", m_avatarInfo=" + avatarInfo + ", m_mood=" + mood
				+ ", m_portraitInfo=" + portraitInfo + ", m_level=" + level + ", m_proxyID=" + proxyId + ", m_tunnelID=" + tunnelId + ", m_portrait_url=" + portraitUrl + ", is_return=" + isReturn +  "]";
	}




	/**
	 * The values 0 and 1 match what isReturnFlag returns, so its result can be compared straight
	 * against these constants.
	 */
	public final static int STATUS_NORMAL = 0;		// 状态: normal
	public final static int STATUS_RETURNED = 1;		// 状态：returned

	// 取上次下线时间的第10位作为回归标记
	public static int isReturnFlag(long nLastLogoffTime)
	{
		// Shifting right by 10 and masking with 1 isolates the 1024 bit. For example, 1024 gives
		// 1, 1023 gives 0, and 3072 (1024 + 2048) gives 1. All other bits are ignored.
		return ((nLastLogoffTime>>10)&1) != 0 ? 1:0;
	}
}
