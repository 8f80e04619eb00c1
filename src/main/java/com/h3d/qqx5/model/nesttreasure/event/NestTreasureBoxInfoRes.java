/*
 * Network message with six protobuf-indexed fields (type, anchor id, timestamp, openId, openKey
 * and a success flag), sent under message id 41240.
 */
package com.h3d.qqx5.model.nesttreasure.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class NestTreasureBoxInfoRes extends Message2 {
	@ProtoField(index = 1)
	public int type;
	@ProtoField(index = 2)
	public long anchorId;
	@ProtoField(index = 3)
	public long timestamp;
	@ProtoField(index = 4)
	public String openId;
	@ProtoField(index = 5)
	public String openKey;
	@ProtoField(index = 6)
	public boolean success;
	
	@Override
	public int getMessageId() {
		// Handlers switch on this value; it is a literal here, not a constant from
		// NestTreasureEventIds.
		return 41240;
	}

}
