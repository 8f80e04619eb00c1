/*
 * Wraps one list of MobileMessage items under EVENT_QUERY_PLAYER_LIST_RES. items is null until
 * assigned, and only the default constructor exists.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.info.MobileMessage;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.framework.network.Message2;

import java.util.ArrayList;

/**
 * @brief 玩家列表返回
 */
public class EventQueryPlayerListRes extends Message2{

	/**
	 * @brief 玩家列表
	 */
	@ProtoField(index = 1)
	public ArrayList<MobileMessage> items;
	
	@Override
	public int getMessageId() {
		return EventProtocolIds.EVENT_QUERY_PLAYER_LIST_RES;
	}
}
