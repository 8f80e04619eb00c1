/*
 * Picks the next bit rate from the current one and hands it, with a normal result state, to the
 * VideoBitRateCallback set through setListener by way of a CallBackManager. setListener must run
 * before switchBitRate.
 */
package com.h3d.qqx5.model.videobitrate;

import com.h3d.qqx5.callback.CallBackManager;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.room.result.BrResult;
import com.h3d.qqx5.utils.Logger2;

public class VideoBitRateLogic 
{
	private final static String TAG = "VideoBitRatoLogicTrans"; 
	CallBackManager sender = new CallBackManager();
	protected VideoBitRateCallback listener = null;
	
	public void setListener(VideoBitRateCallback listener) 
	{
		this.listener = listener;
	}
	
	
	public void switchBitRate(int oldbr,String urlPath,BrResult br) 
	{
		// cycles BR_1 -> BR_2 -> BR_3 -> BR_1 and reports the result asynchronously
		BrResult nBr = BrResult.BR_1;
		// Any other value, including null, falls through to BR_1.
		if(br == BrResult.BR_1)
		{
			nBr = BrResult.BR_2;
		}
		else if(br == BrResult.BR_2)
		{
			nBr = BrResult.BR_3;
		}
		else if(br == BrResult.BR_3)
		{
			nBr = BrResult.BR_1;
		}
		Logger2.debug(TAG, "产生的假数据是 statue:" + nBr);
		CallBackManager sender = new CallBackManager();
		// The callback method is named by string, so it must match
		// VideoBitRateCallback.dispatchBitRate.
		sender.addCallBack(listener, "dispatchBitRate", VideoResultType.VREST_Normal,nBr);
		sender.startThread();
	}
	
	public void notifyStatus(int id, String videoId, String userId)
	{
	}

}
