/*
 * Wire-mapped progress toward one activity condition, as current and required counts.
 */
package com.h3d.qqx5.reward;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 任务进度.
 */
public class ProgressToClient {
	
	@ProtoField(index = 1)
	public long needProgress;
	
	@ProtoField(index = 2)
	public long curProgress;

	@Override
	public String toString() {
		return "ProgressToClient [need_progress=" + needProgress + ", cur_progress=" + curProgress + "]";
	}
}
