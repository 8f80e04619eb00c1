/*
 * Request with id 38759 carrying a boxed Long result, a player id string and an int index; its
 * response, ModifyVideoPlayerCardSignatureRes, uses id 38760.
 */
package com.h3d.qqx5.model.video;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 修改视频直播通行证的个性签名
 */
public class ModifyVideoPlayerCardSignature extends Message2
{
	@ProtoField(index = 1)
	public Long result;

	@ProtoField(index = 2)
	public String playerId;

	@ProtoField(index = 3)
	public int index;

	@Override
	public int getMessageId() {
		return 38759;
	}
}
