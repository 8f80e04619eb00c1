/*
 * Configuration reply holding a list of VideoVipCfgInfo entries, which
 * NobilityConverter.toConfigInfos turns into a NobilityList.
 */
package com.h3d.qqx5.model.nobility.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.nobility.proto.VideoVipCfgInfo;

import java.util.ArrayList;

public class NobilityConfigRes extends Message2 {

	@Override
	public int getMessageId() {
		return NobilityMsgIds.MSG_CONFIG_RES;
	}

	/**
	 * toConfigInfos iterates this list directly, so a null value throws a NullPointerException
	 * there.
	 */
	@ProtoField(index = 1)
	public ArrayList<VideoVipCfgInfo> vipCfgInfos;

	@Override
	public String toString() {
		return "EventNobilityGetConfigRes [m_vip_cfg_info=" + vipCfgInfos + "]";
	}

}
