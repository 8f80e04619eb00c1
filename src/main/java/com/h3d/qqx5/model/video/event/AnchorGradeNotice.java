package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Like AnchorLevelNotice but without level, so isGradeUp, isFirst and time sit one index lower.
 */
public class AnchorGradeNotice extends Message2 {

	@ProtoField(index = 1)
	public String anchorName;
	
	@ProtoField(index = 2)
	public boolean isGradeUp;
	
	@ProtoField(index = 3)
	public boolean isFirst;
	
	@ProtoField(index = 4)
	public long time;
	
	@Override
	public int getMessageId() {
		return 41518;
	}
}
