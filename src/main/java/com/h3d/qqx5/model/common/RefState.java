/*
 * Reference-counted state. begin sets the state to not-found and the count to ref; the release
 * that brings the count to zero sets the state to cancelled.
 */
package com.h3d.qqx5.model.common;

import com.h3d.qqx5.framework.application.AppConfig;

import java.util.concurrent.atomic.AtomicInteger;

public class RefState
{
	public AtomicInteger	state		= new AtomicInteger();
	public Object			tag			= null;						//附加信息
	private AtomicInteger	refCount	= new AtomicInteger(1);

	public void begin(int ref)
	{
		state.set(AppConfig.resultNotFound);
		refCount.set(ref);
	}

	public void release()
	{
		int count = refCount.decrementAndGet();
		// Only the release that reaches exactly zero cancels. Releases after that make the count
		// negative and do nothing more.
		if (count == 0)
		{
			state.set(AppConfig.resultCancelled);
		}
	}

	public void setState(int newState)
	{
		state.set(newState);
	}

	public int getState()
	{
		return state.get();
	}
}
