/*
 * Event with no fields whose only content is the fixed message id 0xF2EA.
 */
package com.h3d.qqx5.model.video;

import com.h3d.qqx5.framework.network.Message2;

/**
 * 没有参数的事件通知
 */
public class VideoEventNoArgs extends Message2
{
	@Override
	public int getMessageId()
	{
		return 0xF2EA;
	}
}
