/*
 * Player identity card values: VIP level, wealth, video guild, money, the daily wage flag and
 * several rank fields. fromIdentityMessage reads the card info nested in a server response and
 * copies each value through a setter; everything else is getters and setters.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.video.info.VideoVipPlayerCardInfo;
import com.h3d.qqx5.model.video.event.GetVideoPlayerCardInfoRes;

public class IdentityInformation {
	private int vipLevel;
	private long wealth;
	private String videoGuildName;
	private long videoGuildId;
	private int videoMoney;
	private boolean hasTakenWageToday;
	private int guildRank;
	private int guildLevel;
	private int guildPoints;
	private int medal;
	private int badge;
	private int titleId;

	public int getGuildRank() {
		return this.guildRank;
	}

	public void setGuildRank(int guildRank) {
		this.guildRank = guildRank;
	}

	public int getGuildLevel() {
		return this.guildLevel;
	}

	public void setGuildLevel(int guildLevel) {
		this.guildLevel = guildLevel;
	}

	public int getGuildPoints() {
		return this.guildPoints;
	}

	public void setGuildPoints(int guildPoints) {
		this.guildPoints = guildPoints;
	}

	public int getMedal() {
		return this.medal;
	}

	public void setMedal(int medal) {
		this.medal = medal;
	}

	public int getBadge() {
		return this.badge;
	}

	public void setBadge(int badge) {
		this.badge = badge;
	}

	public int getTitleId() {
		return this.titleId;
	}

	public void setTitleId(int titleId) {
		this.titleId = titleId;
	}

	public boolean getHasTakenWageToday() {
		return this.hasTakenWageToday;
	}

	public void setHasTakenWageToday(boolean hasTakenWageToday) {
		this.hasTakenWageToday = hasTakenWageToday;
	}

	public int getVipLevel() {
		return this.vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public long getWealth() {
		return this.wealth;
	}

	public void setWealth(long wealth) {
		this.wealth = wealth;
	}

	public String getVideoGuildName() {
		return this.videoGuildName;
	}

	public void setVideoGuildName(String videoGuildName) {
		this.videoGuildName = videoGuildName;
	}

	public int getVideoMoney() {
		return this.videoMoney;
	}

	public void setVideoMoney(int videoMoney) {
		this.videoMoney = videoMoney;
	}

	/**
	 * Throws NullPointerException when the response's cardInfo is null. Several setters receive a
	 * card field with a different name: medal takes honorPoints, badge takes charmPoints, titleId
	 * takes rechargeLevel, guildRank takes level, guildLevel takes exp and guildPoints takes
	 * levelupExp.
	 */
	public static IdentityInformation fromIdentityMessage(
			GetVideoPlayerCardInfoRes data) {
		VideoVipPlayerCardInfo curVal = data.cardInfo;
		IdentityInformation identity = new IdentityInformation();
		identity.setVideoMoney(curVal.videoMoney);
		identity.setVipLevel(curVal.vipLevel);
		identity.setWealth(curVal.wealth);
		identity.setVideoGuildName(curVal.vgName);
		identity.setVideoGuildId(curVal.vgid);
		identity.setHasTakenWageToday(curVal.hasTakenWageToday);
		identity.setMedal(curVal.honorPoints);
		identity.setBadge(curVal.charmPoints);
		identity.setTitleId(curVal.rechargeLevel);
		identity.setGuildRank(curVal.level);
		identity.setGuildLevel(curVal.exp);
		identity.setGuildPoints(curVal.levelupExp);
		return identity;
	}

	public long getVideoGuildId() {
		return this.videoGuildId;
	}

	public void setVideoGuildId(long videoGuildId) {
		this.videoGuildId = videoGuildId;
	}

	/**
	 * Omits guild rank, level and points, medal, badge, title and createTime.
	 */
	public String toString() {
		return "IdentityInformation [vipLevel=" + this.vipLevel + ", wealth="
				+ this.wealth + ", videoGuildName=" + this.videoGuildName
				+ ", videoGuildID=" + this.videoGuildId + ", videoMoney="
				+ this.videoMoney + ", hasTakenWageToday="
				+ this.hasTakenWageToday + "]";
	}

	/** When the identity (the player's video role) was created. */
	private int createTime;

	/**
	 * No setter exists and fromIdentityMessage does not fill this field, so every path in this
	 * class leaves it at 0.
	 */
	public int getCreateTime()
	{
		return createTime;
	}
}
