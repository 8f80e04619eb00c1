package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class AnchorLevelNotice extends Message2 {

	@ProtoField(index = 1)
	public String anchorName;
	
	/**
	 * level takes index 2, pushing isGradeUp, isFirst and time one index above AnchorGradeNotice.
	 */
	@ProtoField(index = 2)
	public int level;
	
	@ProtoField(index = 3)
	public boolean isGradeUp;
	
	@ProtoField(index = 4)
	public boolean isFirst;
	
	@ProtoField(index = 5)
	public long time;
	
	@Override
	public int getMessageId() {
		return 41517;
	}
}
