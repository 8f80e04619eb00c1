/*
 * Uses VideoBitRateLogic's bit-rate cycling as is, passing every argument straight through.
 */
package com.h3d.qqx5.model.videobitrate;

import com.h3d.qqx5.room.result.BrResult;

public class VideoBitRateLogicImpl extends VideoBitRateLogic 
{
	@Override
	public void switchBitRate(int oldbr,String urlPath,BrResult br) 
	{
		super.switchBitRate(oldbr,urlPath,br);
	}

}
