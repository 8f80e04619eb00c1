/*
 * Contract between bit-rate requesters and result receivers: requestBitRate asks for a new rate
 * and returns it, while notifyBitRate delivers a result.
 */
package com.h3d.qqx5.model.videobitrate;

import com.h3d.qqx5.model.common.MobileException;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.room.result.BrResult;

public interface VideoBitRateListener 
{
	public BrResult requestBitRate(int nBr,String urlPath,BrResult br) throws MobileException;
	public void notifyBitRate(VideoResultType vstate, BrResult nBr);

}
