/*
 * A plain holder of four annotated fields: a long transaction id and integer player, target and
 * room ids.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class PlayerCardData {
	@ProtoField(index = 1)
    public
	long transId;
	@ProtoField(index = 2)
    public
	int playerId;
	@ProtoField(index = 3)
    public
	int targetId;
	@ProtoField(index = 4)
    public
	int roomId;
	
}
