/*
 * Forwards a bit-rate result to the VideoBitRateListener given at construction. dispatchBitRate
 * logs, then passes the state and rate straight to notifyBitRate, so the listener must not be
 * null.
 */
package com.h3d.qqx5.model.videobitrate;

import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.room.result.BrResult;
import com.h3d.qqx5.utils.Logger2;

public class VideoBitRateCallback 
{
	private final static String TAG = "VideoBitRatoLogicCallBack"; 
	VideoBitRateListener listener;
	public  VideoBitRateCallback(VideoBitRateListener listener) 
	{
		this.listener = listener;
	}
	
	public void dispatchBitRate(VideoResultType vstate, BrResult nBr)
	{
		Logger2.debug(TAG, "OnConcertVideoBitRato接到的回调了！！");
		listener.notifyBitRate(vstate, nBr);
	}

}
