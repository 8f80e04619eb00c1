/*
 * Message2 with id 55901 holding a state, a description, reward strings and task details in eight
 * indexed fields.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import java.util.ArrayList;

public class MobileQueryAnchorTaskResult extends Message2 {

	@Override
	public int getMessageId() {
		return 55901;
	}

	@ProtoField(index = 1)
	public int state;
	@ProtoField(index = 2)
	public String description;
	@ProtoField(index = 3)
	public ArrayList<String> rewards;
	@ProtoField(index = 4)
	public int count;
	
	@Override
	public String toString() {
		// Prints state, description and rewards only; count and every field from index 5 on are
		// left out.
		return "EventMobileQueryAnchorTaskResult [state=" + state
				+ ", description=" + description + ", rewards=" + rewards + "]";
	}

	@ProtoField(index = 5)
	public int taskType;

	@ProtoField(index = 6)
	public int taskState;

	/**
	 * Elements are typed as plain Object, so a reader has to cast each entry to the type it
	 * expects.
	 */
	@ProtoField(index = 7)
	public ArrayList<Object> taskList;

	@ProtoField(index = 8)
	public int extraInfo;
}
