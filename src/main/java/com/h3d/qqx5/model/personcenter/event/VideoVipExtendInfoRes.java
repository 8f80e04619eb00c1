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
	public VipInfo m_buy_vip;
    @ProtoField(index=2)
	public ArrayList<VipInfo> m_give_vip_list;
    @ProtoField(index=3)
	public String m_attach_anchor_name;
    @ProtoField(index=4)
	public long m_attach_anchor_id;

	@Override
	public String toString() {
		return "CEventGetVideoVipExtendInfoRes{" +
				"m_buy_vip=" + m_buy_vip +
				", m_give_vip_list=" + m_give_vip_list +
				", m_attach_anchor_name='" + m_attach_anchor_name + '\'' +
				", m_attach_anchor_id=" + m_attach_anchor_id +
				'}';
	}

	@ProtoField(index = 5)
	public ArrayList<VipInfo> giveVipList;

	@ProtoField(index = 6)
	public VipInfo buyVip;

	@ProtoField(index = 7)
	public String attachAnchorName;

	@ProtoField(index = 8)
	public int attachAnchorId;
}
