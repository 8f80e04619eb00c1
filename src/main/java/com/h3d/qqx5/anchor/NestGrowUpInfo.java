/*
 * Holds a character's nest growth state: current credits, level and rank, the amounts needed for
 * promotion, guard wage status, and the per-level configuration list. It is a plain mutable
 * record; nothing here computes or checks the values. toString includes the level list through
 * each entry's own toString.
 */
package com.h3d.qqx5.anchor;

import java.util.List;

/**角色鹰巢成长相关信息
 */
public class NestGrowUpInfo {
	
	/*
	 * 经验值
	 */
	private int credits;
	
	/*
	 * 经验值等级
	 */
	private int creditsLevel;
	
	/*
	 * 鹰巢排名
	 */
	private int rank;
	
	/**
	 * toString prints this under the label credits_distance_of_prev_or_1000; nothing in this class
	 * computes it.
	 */
	private int creditsDistance;
	
	/**
	 * This and the two promotion values below are stored as given, and this class never compares
	 * them with credits or rank.
	 */
	private int rankNeedPromote;
	
	private int creditsNeedPromote;
	
	private int honorNumNeedPromote;
	
	/*
	 * 是否已发放了守护工资： false,否；true：是
	 */
	private boolean guardWageReceived;
	
	/**
	 * Set independently of guardWageReceived, so changing one never updates the other.
	 */
	private int guardWageCredits;
	
	/*
	 * 每个等级对应的信息;
	 */
	private List<NestCreditsLevelCfgInfo> levelCfgs;

	public int getCredits() {
		return credits;
	}

	public void setCredits(int credits) {
		this.credits = credits;
	}

	public int getCreditsLevel() {
		return creditsLevel;
	}

	public void setCreditsLevel(int creditsLevel) {
		this.creditsLevel = creditsLevel;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getCreditsDistance() {
		return creditsDistance;
	}

	public void setCreditsDistance(int creditsDistance) {
		this.creditsDistance = creditsDistance;
	}

	public int getRankNeedPromote() {
		return rankNeedPromote;
	}

	public void setRankNeedPromote(int rankNeedPromote) {
		this.rankNeedPromote = rankNeedPromote;
	}

	public int getCreditsNeedPromote() {
		return creditsNeedPromote;
	}

	public void setCreditsNeedPromote(int creditsNeedPromote) {
		this.creditsNeedPromote = creditsNeedPromote;
	}

	public int getHonorNumNeedPromote() {
		return honorNumNeedPromote;
	}

	public void setHonorNumNeedPromote(int honorNumNeedPromote) {
		this.honorNumNeedPromote = honorNumNeedPromote;
	}

	public boolean isGuardWageReceived() {
		return guardWageReceived;
	}

	public void setGuardWageReceived(boolean guardWageReceived) {
		this.guardWageReceived = guardWageReceived;
	}

	public int getGuardWageCredits() {
		return guardWageCredits;
	}

	public void setGuardWageCredits(int guardWageCredits) {
		this.guardWageCredits = guardWageCredits;
	}

	public List<NestCreditsLevelCfgInfo> getLevelCfgs() {
		return levelCfgs;
	}

	/**
	 * Keeps the caller's list object itself, so later changes to that list show through
	 * getLevelCfgs and toString. Null is accepted and printed as null.
	 */
	public void setLevelCfgs(List<NestCreditsLevelCfgInfo> levelCfgs) {
		this.levelCfgs = levelCfgs;
	}

	@Override
	public String toString() {
		return "NestGrowUpInfo [credits=" + credits + ", credits_level="
				+ creditsLevel + ", rank=" + rank
				+ ", credits_distance_of_prev_or_1000=" + creditsDistance
				+ ", rank_need_promote=" + rankNeedPromote
				+ ", credits_need_promote=" + creditsNeedPromote
				+ ", honor_num_need_promote=" + honorNumNeedPromote
				+ ", is_get_guard_wage=" + guardWageReceived
				+ ", get_guard_wage_credits=" + guardWageCredits
				+ ", nest_credits_level_cfgs=" + levelCfgs + "]";
	}

	

}
