/*
 * Single callback taking a NetworkErrorHandler typed to VideoInfoRes and a long sequence id.
 */
package com.h3d.qqx5.model.personcenter.service;

import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.video.event.VideoInfoRes;

public interface VideoInfoListener
{
	void onVideoInfo(NetworkErrorHandler<VideoInfoRes> f, final long seqId);
}
