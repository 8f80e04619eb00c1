/*
 * Response message with id 0xf2f4 holding rank entries in a HashMap keyed by Integer, null until
 * set.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.HashMap;

public class PlayerRankMapRes extends Message2 {

	@Override
	public int getMessageId() {
		return 0xf2f4;
	}
	@ProtoField(index = 1)
	public HashMap<Integer, PlayerRankEntry> configMap;
}
