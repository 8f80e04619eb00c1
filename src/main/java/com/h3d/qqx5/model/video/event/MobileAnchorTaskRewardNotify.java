/*
 * Message2 with id 55902, one above MobileQueryAnchorTaskResult, holding a task type, a list of
 * reward strings and several counters in nine indexed fields.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import java.util.ArrayList;

public class MobileAnchorTaskRewardNotify extends Message2 {

	@Override
	public int getMessageId() {
		return 55902;
	}

	@ProtoField(index = 1)
	public int taskType;
	@ProtoField(index = 2)
	public ArrayList<String> rewards;
	@ProtoField(index = 3)
	public int state;
	@ProtoField(index = 4)
	public int count;
	
	@Override
	public String toString() {
		// Prints only taskType and rewards; the fields at indexes 3 through 9 do not appear in the
		// output.
		return "EventMobileAnchorTaskRewardNotify [task_type=" + taskType
				+ ", rewards=" + rewards + "]";
	}

	@ProtoField(index = 5)
	public int taskId;

	@ProtoField(index = 6)
	public int progress;

	@ProtoField(index = 7)
	public int target;

	@ProtoField(index = 8)
	public int rewardCountA;

	@ProtoField(index = 9)
	public int rewardCountB;
}
