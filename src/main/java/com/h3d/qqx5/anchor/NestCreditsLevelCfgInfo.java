/*
 * Describes one credits level entry (level, credits, percent, expression privilege) and converts a
 * list of NestCreditsLevelCfgSource objects into such entries. The conversion copies the four int
 * values one by one, so the resulting entries share no objects with the source list.
 */
package com.h3d.qqx5.anchor;

import java.util.ArrayList;
import java.util.List;

public class NestCreditsLevelCfgInfo {
	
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

	@Override
	public String toString() {
		return "NestCredtisLevelCfgInfo [level=" + level + ", credits="
				+ credits + ", percent=" + percent + ", expression_privilege="
				+ expressionPrivilege + "]";
	}
	
	/**
	 * Builds a new list of the same size and order as ori, with one fresh entry per source
	 * element. An empty ori yields an empty list, while a null ori or a null element throws
	 * NullPointerException.
	 */
	public static List<NestCreditsLevelCfgInfo> convertList(
			ArrayList<NestCreditsLevelCfgSource> ori){
		
		List<NestCreditsLevelCfgInfo> results = new ArrayList<NestCreditsLevelCfgInfo>();
		
		for (int i = 0; i < ori.size(); i++) {
			NestCreditsLevelCfgInfo result = new NestCreditsLevelCfgInfo();
			result.setLevel(ori.get(i).getLevel());
			result.setCredits(ori.get(i).getCredits());
			result.setPercent(ori.get(i).getPercent());
			result.setExpressionPrivilege(ori.get(i).getExpressionPrivilege());
			
			results.add(result);
		}
		
		return results;
	}
}
