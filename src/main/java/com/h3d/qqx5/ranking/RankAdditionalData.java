/*
 * Wire-mapped extra data attached to a ranking title: a score, an operator ID, a music index, a
 * game mode and a session number. It is carried inside RankTitle.data, and its constructor fills
 * every field so none starts null.
 */
package com.h3d.qqx5.ranking;

import com.h3d.qqx5.framework.network.ProtoField;

public class RankAdditionalData {
	/**
	 * ProtoField indices run 1 to 5 across the serialized fields, with no gaps.
	 */
	@ProtoField(index = 1)
	public int rankScore; // 排名分数
	@ProtoField(index = 2)
	public long operatorId; // 操作者的ID
	@ProtoField(index = 3)
	public int musicIndex; // 音乐的索引
	@ProtoField(index = 4)
	public String gameMode; // 游戏模式
	@ProtoField(index = 5)
	public int session;

	/**
	 * gameMode starts as the string "0" rather than null or empty, so getGameMode returns a
	 * non-null value until setGameMode changes it.
	 */
	public RankAdditionalData() {
		rankScore = 0;
		operatorId = 0;
		musicIndex = 0;
		gameMode = "0";
		session = 0;
	}

	@Override
	public String toString() {
		// The labels use m_-style names that differ from the Java field names, so log text will
		// not match field names exactly.
		return "RankAdditionalData [m_rank_score=" + rankScore + ", m_operator_id=" + operatorId + ", m_music_index="
				+ musicIndex + ", m_game_mode=" + gameMode + ", m_session=" + session + "]";
	}

	public int getRankScore() {
		return rankScore;
	}

	public void setRankScore(int rankScore) {
		this.rankScore = rankScore;
	}

	public long getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(long operatorId) {
		this.operatorId = operatorId;
	}

	public int getMusicIndex() {
		return musicIndex;
	}

	public void setMusicIndex(int musicIndex) {
		this.musicIndex = musicIndex;
	}

	public String getGameMode() {
		return gameMode;
	}

	public void setGameMode(String gameMode) {
		this.gameMode = gameMode;
	}

	public int getSession() {
		return session;
	}

	public void setSession(int session) {
		this.session = session;
	}
}
