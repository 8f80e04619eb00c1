/*
 * Plain mutable record of a credits level's level, credits, percent and expression privilege
 * values. NestCreditsLevelCfgInfo.convertList reads these four getters to build its own entries.
 */
package com.h3d.qqx5.anchor;

public class NestCreditsLevelCfgSource {
	/*
	 * 经验值等级
	 */
	private int level;
	
	/*
	 * 经验值
	 */
	private int credits;
	
	private int percent;
	
	private int expressionPrivilege;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getCredits() {
		return credits;
	}

	public void setCredits(int credits) {
		this.credits = credits;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public int getExpressionPrivilege() {
		return expressionPrivilege;
	}

	public void setExpressionPrivilege(int expressionPrivilege) {
		this.expressionPrivilege = expressionPrivilege;
	}

}
