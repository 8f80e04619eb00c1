/*
 * Mutable record of one nest: id, name, credits, credit level and a live flag, all behind plain
 * getters and setters.
 */
package com.h3d.qqx5.anchor;

public class LoveNestInfo {
	private int nestId;
	private String nestName;
	private int credits;
	private int creditsLevel;
	private boolean live;

	public int getNestId() {
		return this.nestId;
	}

	public void setNestId(int nestId) {
		this.nestId = nestId;
	}

	public String getNestName() {
		return this.nestName;
	}

	public void setNestName(String nestName) {
		this.nestName = nestName;
	}

	public int getCredits() {
		return this.credits;
	}

	public void setCredits(int credits) {
		this.credits = credits;
	}

	public int getCreditsLevel() {
		return this.creditsLevel;
	}

	public void setCreditsLevel(int creditsLevel) {
		this.creditsLevel = creditsLevel;
	}

	public boolean isLive() {
		return this.live;
	}

	public void setLive(boolean live) {
		this.live = live;
	}

	/**
	 * Labels use snake_case names such as nest_id and is_live instead of the field names.
	 */
	public String toString() {
		return "LoveNestInfo [nest_id=" + this.nestId + ", nest_name="
				+ this.nestName + ", credits=" + this.credits
				+ ", credits_level=" + this.creditsLevel + ", is_live="
				+ this.live + "]";
	}
}
