package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;

public class AnchorScoreInfo {
	@ProtoField(index = 1)
	public int rank;
	@ProtoField(index = 2)
	public int score;
	@ProtoField(index = 3)
	public int count;
	@ProtoField(index = 4)
	public int level;

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
