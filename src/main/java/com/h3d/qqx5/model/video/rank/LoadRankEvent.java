/*
 * Request message with id 22001 that asks for a ranking. Its fields are written by ProtoField
 * indices 1 to 8. rankType defaults to 3, and listType defaults to LRST_OTHER.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.ranking.RankTitle;

/**
 * 获取排行榜消息
 * 
 *
 */
public class LoadRankEvent extends Message2 {
	/**
	 * 排行榜标题
	 */
	@ProtoField(index = 1)
	public RankTitle title = new RankTitle();
	@ProtoField(index = 2)
	public long transId;
	/**
	 * 开始下标
	 */
	@ProtoField(index = 3)
	public int beginIndex;
	/**
	 * 结束下标
	 */
	@ProtoField(index = 4)
	public int endIndex;
	@ProtoField(index = 5)
	public int count;
	@ProtoField(index = 6)
	public int rankType = 3;
	@ProtoField(index = 7)
	public int subType;
	
	/**
	 * LRST_OTHER.getValue() is 1, so an untouched request sends listType 1.
	 */
	@ProtoField(index = 8)
	public int listType = RankListType.LRST_OTHER.getValue();

	@Override
	public int getMessageId() {
		return 22001;
	}
	
	@Override
	public String toString() {
		// Only title, transId, beginIndex and endIndex appear here; count, rankType, subType and
		// listType are left out.
		return "CEventLoadRank [m_title=" + title + ", m_trans_id=" + transId + ", m_begin_index=" + beginIndex  + ", m_end_index=" + endIndex + "]";
	}


	public RankTitle getTitle() {
		return title;
	}
	public void setTitle(RankTitle title) {
		this.title = title;
	}


	public long getTransId() {
		return transId;
	}


	public void setTransId(long transId) {
		this.transId = transId;
	}

	public int getBeginIndex() {
		return beginIndex;
	}

	public void setBeginIndex(int beginIndex) {
		this.beginIndex = beginIndex;
	}


	public int getEndIndex() {
		return endIndex;
	}


	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	/**
	 * start and end carry no ProtoField index, unlike every other data field in the class.
	 */
	public int start;
	public int end;
}
