/*
 * A Message2 with id 54100 holding total and current page numbers, a page of
 * NestCreditsRankCharInfo entries, an error code and a room id.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.anchor.NestCreditsRankCharInfo;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class HonorMemberListRes extends Message2 {
	@Override
	public int getMessageId() {
		return 54100;
	}

	/**
	 * Prints the page numbers and the list only; errorCode and roomId are left out.
	 */
	@Override
	public String toString() {
		return "CEventHonorMemberList [m_total_page=" + totalPage
				+ ", m_cur_page=" + curPage + ", m_honor_member_list="
				+ memberList + "]";
	}

	@ProtoField(index = 1)
	public int totalPage;
	@ProtoField(index = 2)
	public int curPage;
	@ProtoField(index = 3)
	public ArrayList<NestCreditsRankCharInfo> memberList;

	@ProtoField(index = 4)
	public int errorCode;

	@ProtoField(index = 5)
	public int roomId;
}
