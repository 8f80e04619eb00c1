/*
 * Pairs a player id with an AnnotatedValue of base info, carried as protocol fields 1 and 2.
 */
package com.h3d.qqx5.model.video.roompunch;

import com.h3d.qqx5.anchor.AnnotatedValue;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 任务玩家信息结构
 */
public class QuestPlayerInfo {
	@ProtoField(index = 1 )
	public int playerId;
	@ProtoField(index = 2 )
	public AnnotatedValue baseInfo;
	
	@Override
	public String toString() {
		// Prints only the id.
		return "DevQuestPlayerInfo [id=" + playerId + "]";
	}
}
