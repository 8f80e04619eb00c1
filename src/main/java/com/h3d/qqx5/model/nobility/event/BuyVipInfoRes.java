/*
 * Reply that shows purchase information: the current VIP info, the VIP info being bought, and the
 * name and id of the anchor the purchase attaches to.
 */
package com.h3d.qqx5.model.nobility.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.personcenter.event.VipInfo;

public class BuyVipInfoRes extends Message2 {

	@Override
	public int getMessageId() {
		return NobilityMsgIds.MSG_VIP_INFO_RES;
	}


	@ProtoField(index = 1)
	public VipInfo curVipInfo;
	@ProtoField(index = 2)
	public VipInfo buyVipInfo;
	@ProtoField(index = 3)
	public String attachAnchorName;
	@ProtoField(index = 4)
	public long attachAnchorId;
	
	
	/**
	 * The anchor name is wrapped in quotes, so empty or padded names stay visible in logs.
	 */
	@Override
	public String toString() {
		return "CEventBuyVipShowVipInfoRes{" +
				"m_cur_vip_info=" + curVipInfo +
				", m_buy_vip_info=" + buyVipInfo +
				", m_attach_anchor_name='" + attachAnchorName + '\'' +
				", m_attach_anchor_id=" + attachAnchorId +
				'}';
	}
}
