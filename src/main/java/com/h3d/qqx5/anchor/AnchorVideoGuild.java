/*
 * Holds a guild's name, id and score. fromGuildInfo builds one from the three matching fields of a
 * VideoGuildInfo event.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.model.video.event.VideoGuildInfo;

public class AnchorVideoGuild {
	private String guildName;
	private long guildId;
	private long guildScore;

	public String getGuildName() {
		return this.guildName;
	}

	public void setGuildName(String guildName) {
		this.guildName = guildName;
	}

	public long getGuildId() {
		return this.guildId;
	}

	public void setGuildId(long guildId) {
		this.guildId = guildId;
	}

	public long getGuildScore() {
		return this.guildScore;
	}

	public void setGuildScore(long guildScore) {
		this.guildScore = guildScore;
	}

	/**
	 * Reads guildInfo's fields directly, so a null argument throws NullPointerException. Every
	 * call returns a new object.
	 */
	public static AnchorVideoGuild fromGuildInfo(VideoGuildInfo guildInfo) {
		AnchorVideoGuild videoGuild = new AnchorVideoGuild();
		videoGuild.setGuildName(guildInfo.guildName);
		videoGuild.setGuildId(guildInfo.guildId);
		videoGuild.setGuildScore(guildInfo.guildScore);
		return videoGuild;
	}

	@Override
	public String toString() {
		return "AnchorVideoGuild [guildName=" + this.guildName + ", guildID="
				+ this.guildId + ", guildScore=" + this.guildScore + "]";
	}
}
