/*
 * Response message with id 0x9783 carrying a bought VipInfo, a list of given VipInfo, and the
 * attached anchor's name and id.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class VideoVipExtendInfoRes extends Message2 {
	@Override
	public int getMessageId() {
        return 0x9783;
	}
    @ProtoField(index=1)
	public VipInfo buyVip;
    @ProtoField(index=2)
	public ArrayList<VipInfo> giveVipList;
    @ProtoField(index=3)
	public String attachAnchorName;
    @ProtoField(index=4)
	public long attachAnchorId;

	/**
	 * Prints all four fields, quoting the anchor name; null fields print as null.
	 */
	@Override
	public String toString() {
		return "CEventGetVideoVipExtendInfoRes{" +
				"buyVip=" + buyVip +
				", giveVipList=" + giveVipList +
				", attachAnchorName='" + attachAnchorName + '\'' +
				", attachAnchorId=" + attachAnchorId +
				'}';
	}
}
