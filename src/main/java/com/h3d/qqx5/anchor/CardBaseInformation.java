/*
 * Card data for a player or anchor, built by two fromCardInfo factories. One copies a handful of
 * fields from AnchorData; the other maps the VideoVipPlayerCardInfo inside a
 * GetVideoPlayerCardInfoRes onto many fields. updateBanFlags derives the banned flag from one
 * digit character. The other members are accessors, and some fields are also public.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.video.info.VideoVipPlayerCardInfo;
import com.h3d.qqx5.model.video.event.AnchorData;
import com.h3d.qqx5.model.video.event.GetVideoPlayerCardInfoRes;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;

public class CardBaseInformation {
	private String imageUrl;
	private String nickName;
	private String area;
	private String signature;
	private long pstid = 0L;
	private boolean male;
	/**
	 * level, score, online, rank and roomTypeIndex are public, so callers can change them without
	 * going through the setters.
	 */
	public int level;
	private int exp;
	private int levelupExp;
	private int wealthLevel;
	private int wealthExp;
	private int wealthLevelupExp;
	private String playerUrl;
	public int score;
	public boolean online;
	public int rank;
	private long guildId;
	private boolean banned;
	private int mode;
	private long timestamp;
	private String tag;
	private boolean visible;
	/**
	 * Starts false, and only setLoaded changes it in this class.
	 */
	private boolean loaded = false;
	/**
	 * A list of maps from string keys to integers. getExtraItems and setExtraItems hand it out and
	 * store it by reference.
	 */
	private ArrayList<HashMap<String, Integer>> extraItems;
	public int roomTypeIndex;
	private int guardType;
	private int nobleLevel;
	private String account;

	public int getGuardType() {
		return guardType;
	}

	public void setGuardType(int guardType) {
		this.guardType = guardType;
	}

	public int getNobleLevel() {
		return nobleLevel;
	}

	public void setNobleLevel(int nobleLevel) {
		this.nobleLevel = nobleLevel;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public ArrayList<HashMap<String, Integer>> getExtraItems() {
		return extraItems;
	}

	public void setExtraItems(ArrayList<HashMap<String, Integer>> extraItems) {
		this.extraItems = extraItems;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * @return the online
	 */
	public boolean isOnline() {
		return online;
	}

	/**
	 * @param online
	 *            the online to set
	 */
	public void setOnline(boolean online) {
		this.online = online;
	}

	/**
	 * @return the banned
	 */
	public boolean isBanned() {
		return banned;
	}

	// banned if either of the two lowest bits of the digit is set
	public void updateBanFlags(char chat_banned) {
		// Logs the nickname and the raw char before any parsing, so the log line appears even when
		// parsing then throws.
		Logger2.debug("MobileAdminDeBug", "nickName: " + nickName
				+ "  chat_banned:" + chat_banned);
		// Each test parses the same digit again, and the first test that finds a set bit ends the
		// chain. For example, '2' parses to 2; bit 0 is 0 and bit 1 is 1, so banned becomes true.
		// '4' parses to 4 with both low bits 0, so banned becomes false. A char that is not a
		// digit makes Integer.parseInt throw NumberFormatException before banned changes.
		if (getBit(Integer.parseInt("" + chat_banned), 0) == 1)
			banned = true;
		else if (getBit(Integer.parseInt("" + chat_banned), 1) == 1) {
			banned = true;
		} else
			banned = false;
	}

	/**
	 * Shift binds tighter than &, so this computes (value & (1 << bit)) >> bit, which is 0 or 1.
	 * For value 3 and bit 1: 3 & 2 is 2, and 2 >> 1 is 1.
	 */
	private int getBit(int chat_banned, int bit) {
		return (chat_banned & 1 << bit) >> bit;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getTag() {
		return this.tag;
	}

	public void setTag(String str) {
		this.tag = str;
	}

	/**
	 * @return the mode
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * @param mode
	 *            the mode to set
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * @return the guildId
	 */
	public long getGuildId() {
		return guildId;
	}

	/**
	 * @param guildId
	 *            the guildId to set
	 */
	public void setGuildId(long guildId) {
		this.guildId = guildId;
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

	public int getLevelupExp() {
		return levelupExp;
	}

	public void setLevelupExp(int levelupExp) {
		this.levelupExp = levelupExp;
	}

	public int getScore() {
		return this.score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getPlayerUrl() {
		return playerUrl;
	}

	public void setPlayerUrl(String playerUrl) {
		this.playerUrl = playerUrl;
	}

	public int getWealthLevel() {
		return wealthLevel;
	}

	public void setWealthLevel(int wealthLevel) {
		this.wealthLevel = wealthLevel;
	}

	public int getWealthExp() {
		return wealthExp;
	}

	public void setWealthExp(int wealthExp) {
		this.wealthExp = wealthExp;
	}

	public int getWealthLevelupExp() {
		return wealthLevelupExp;
	}

	public void setWealthLevelupExp(int wealthLevelupExp) {
		this.wealthLevelupExp = wealthLevelupExp;
	}

	public boolean isMale() {
		return male;
	}

	public void setMale(boolean male) {
		this.male = male;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public long getPstid() {
		return pstid;
	}

	public void setPstid(long pstid) {
		this.pstid = pstid;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * Copies only level, area, nickname, signature, pstid, exp, image URL, mode and timestamp.
	 * Every other field keeps its default, such as male false, rank 0 and loaded false.
	 */
	public static CardBaseInformation fromCardInfo(AnchorData anchorData) {
		CardBaseInformation brief = new CardBaseInformation();
		brief.setLevel(anchorData.level);
		brief.setArea(anchorData.area);
		brief.setNickName(anchorData.nickName);
		brief.setSignature(anchorData.signature);
		brief.setPstid(anchorData.pstid);
		brief.setExp(anchorData.exp);
		brief.setImageUrl(anchorData.imageUrl);
		brief.setMode(anchorData.mode);
		brief.setTimestamp(anchorData.timestamp);
		return brief;
	}

	/**
	 * Maps the fields of event.cardInfo onto a new object. cardInfo is read without a null check,
	 * so a response without card info throws NullPointerException.
	 */
	public static CardBaseInformation fromCardInfo(GetVideoPlayerCardInfoRes event) {
		VideoVipPlayerCardInfo info = event.cardInfo;
		CardBaseInformation brief = new CardBaseInformation();
		brief.setImageUrl(info.portraitUrl);
		brief.setArea(info.zoneName);
		brief.setNickName(info.playerName);
		brief.setSignature(info.signature);
		brief.setPstid(info.playerId);
		// Any playerSex other than 1, including 0, gives male false.
		brief.setMale(info.playerSex == 1);
		brief.setLevel(info.level);
		brief.setExp(info.exp);
		brief.setLevelupExp(info.levelupExp);
		brief.setWealthLevel(info.honorPoints);
		brief.setWealthExp(info.charmPoints);
		brief.setWealthLevelupExp(info.rechargeLevel);
		// The cast narrows wealth to int before it is stored as rank.
		brief.setRank((int) info.wealth);
		brief.setGuildId(info.vgid);
		brief.setNobleLevel(info.vipLevel);
		// Called after setPstid(info.playerId), so the final pstid is the event's player id.
		brief.setPstid(event.playerId);
		// timestamp is set twice, and the later setTimestamp(info.lastLoginTime) wins, so
		// vipRemainingTime is not kept in the returned object.
		brief.setTimestamp(info.vipRemainingTime);
		brief.setTag(info.nickname);
		brief.setTimestamp(info.lastLoginTime);
		brief.setScore(info.fameLevel);
		brief.setMode(info.sexCode);
		// online takes the isVip value from the card info.
		brief.setOnline(info.isVip);
		return brief;
	}

	/**
	 * Prints only the identity, level and wealth fields. rank, score, online, guild, banned, mode,
	 * timestamp, tag and the rest are left out.
	 */
	@Override
	public String toString() {
		return ("CardBaseInformation [imageUrl=" + imageUrl + ", nickName="
				+ nickName + ", area=" + area + ", signature=" + signature
				+ ", pstid=" + pstid + ", male=" + male + ", level=" + level
				+ ", exp=" + exp + ", levelup_exp=" + levelupExp
				+ ", wealth_level=" + wealthLevel + ", wealth_exp="
				+ wealthExp + ", wealth_levelup_exp=" + wealthLevelupExp
				+ ", m_player_url=" + playerUrl + "]");
	}
}
