package com.h3d.qqx5.model.video.lottery.protocol;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63121; its fields are the ones its callers read and write.
 */
public class LotteryDrawReq extends Message2 {
	@Override
	public int getMessageId() {
		return 63121;
	}
}
