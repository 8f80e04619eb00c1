/*
 * Request message with id 0x9780 carrying a boxed Long playerId, which starts as null.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class VideoVipExtendInfoReq  extends Message2 {
    @ProtoField(index=1)
    public Long playerId;
	@Override
	public int getMessageId() {
		 return 0x9780;
	}
}
