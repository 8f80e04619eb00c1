package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class PortraitUploadReq  extends Message2 {
	@Override
	public int getMessageId() {
		return 0x7918;
	}
	@ProtoField(index=1)
	public int roomId;
	
	@ProtoField(index=2)
	public int picIndex;
	
	@ProtoField(index=3)
	public int picStatus;
	
	/**
	 * imageData starts as null, and the three ints above start at 0 on a new instance.
	 */
	@ProtoField(index=4)
	public byte[] imageData;
	 
}
