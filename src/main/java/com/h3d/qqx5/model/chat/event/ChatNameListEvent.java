/*
 * Network message 41488 carrying a list of names, decoded into the names field at proto index 1.
 */
package com.h3d.qqx5.model.chat.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

/**
 * 游戏名称
 */
public class ChatNameListEvent extends Message2 {

	public ChatNameListEvent() {
	}

	@Override
	public int getMessageId() {
		return 41488;
	}

	@ProtoField(index = 1)
	public ArrayList<String> names;
}
