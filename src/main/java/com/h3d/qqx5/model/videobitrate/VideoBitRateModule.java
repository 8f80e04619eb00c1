/*
 * Turns the asynchronous bit-rate switch into a blocking call. requestBitRate resets a shared
 * RefState, starts the switch, and waits until notifyBitRate stores the new rate and updates the
 * state. notifyBitRate is reached through the VideoBitRateCallback that onInit wires to the logic,
 * with this module as its own listener.
 */
package com.h3d.qqx5.model.videobitrate;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.common.MobileException;
import com.h3d.qqx5.model.common.RefState;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.room.result.BrResult;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.WaitUtil;

import lombok.SneakyThrows;

public class VideoBitRateModule extends BaseModule implements VideoBitRateListener
{
	private final static String TAG = "VideoBitRatoModule"; 
	VideoBitRateLogic logic = null;
	VideoBitRateCallback callback = null;
	private RefState resultHolder = new RefState();
	
	public VideoBitRateModule(ModuleManager manager) 
	{
		super(manager);	}
		
	
	@Override
	public void onInit()
	{
		// Logic and callback are created only here, so requestBitRate must not run before onInit.
		logic = new VideoBitRateLogicImpl();
		callback =new VideoBitRateCallback(this);
		logic.setListener(callback);
	}

	@Override
	public void onStart2()
	{	}

	@Override
	public void onStop() 
	{	}

	@Override
	public void onDestroy() 
	{	}

	@SneakyThrows
	@Override
	public BrResult requestBitRate(int oldbr,String urlPath,BrResult br) throws MobileException
	{
		// Reset first, so the wait does not see the state left by the previous request.
		resultHolder.state.set(AppConfig.resultNotFound);
		logic.switchBitRate(oldbr,urlPath,br);
		WaitUtil.waitFor(resultHolder.state);
		// Only a final state of resultCancelled returns the stored rate, or BR_1 when tag is null.
		// Any other state is thrown as a Mobile_Error_Timeout exception.
		if (resultHolder.state.get() == AppConfig.resultCancelled)
		{
			if(resultHolder.tag!=null)
			{
				return (BrResult) resultHolder.tag;
			}
		}
		else
		{
			MobileException e = new MobileException();
			e.error = MobileError.Mobile_Error_Timeout;
			throw e;
		}
		return BrResult.BR_1;
	}
	
	@Override
	public void notifyBitRate(VideoResultType vstate, BrResult nBr)
	{
		Logger2.debug(TAG, "OnConcertVideoBitRato！");
		// The rate is stored before the state changes, so the thread waiting in requestBitRate
		// reads this reply's tag once the state moves.
		resultHolder.tag = nBr;
		mapResultType(vstate,resultHolder.state);
	}

	

	
}
