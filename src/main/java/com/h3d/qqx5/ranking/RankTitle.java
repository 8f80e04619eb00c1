/*
 * Wire-mapped ranking title that pairs a rank name and a sub-rank name with a nested
 * RankAdditionalData.
 */
package com.h3d.qqx5.ranking;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * RankTitle结构
 */
public class RankTitle {
	@ProtoField(index = 1)
	public String rankName; // RankName

	@ProtoField(index = 2)
	public String subRankName; // 子RankName

	@ProtoField(index = 3)
	public RankAdditionalData data; // 附加数据

	/**
	 * The defaults are a fixed rank name, an empty sub-rank name and a fresh RankAdditionalData,
	 * so data is non-null unless setData(null) is called.
	 */
	public RankTitle() {
		rankName = "TopNOfSpecialRanks";
		subRankName = "";
		data = new RankAdditionalData();
	}

	@Override
	public String toString() {
		// Nests data's own toString output, which prints "null" if data was cleared.
		return "RankTitle [m_rank_name=" + rankName + ", m_sub_rank_name=" + subRankName + ", m_data=" + data + "]";
	}

	public String getRankName() {
		return rankName;
	}

	public void setRankName(String rankName) {
		this.rankName = rankName;
	}

	public String getSubRankName() {
		return subRankName;
	}

	public void setSubRankName(String subRankName) {
		this.subRankName = subRankName;
	}

	public RankAdditionalData getData() {
		return data;
	}

	public void setData(RankAdditionalData data) {
		this.data = data;
	}
}
