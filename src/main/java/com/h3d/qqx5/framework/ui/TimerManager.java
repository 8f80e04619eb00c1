/*
 * Runs delayed, periodic and once-a-second tasks on one shared java.util.Timer thread, and each
 * firing only hands the Runnable to UiHandler, so the work itself runs on the handler's thread.
 */
package com.h3d.qqx5.framework.ui;

import com.h3d.qqx5.utils.DateTimeUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用Timer定时，再通过UiHandler投递任务
 */
public class TimerManager
{
	private Timer timer;
	private static volatile TimerManager instance;
	
	/**
	 * Stored only; none of the scheduling methods here read it.
	 */
	private boolean paused ; 
	
	public boolean isPaused()
	{
		return paused;
	}

	public void setPaused(boolean paused)
	{
		this.paused = paused;
	}


	/**
	 * Public, so any instance built directly gets its own Timer apart from the shared one.
	 */
	public TimerManager()
	{
		timer = new Timer();
		cancelled = false  ;
	}

	public static TimerManager getInstance()
	{
		if (instance == null)
		{
			synchronized (TimerManager.class)
			{
				if (instance == null)
				{
					instance = new TimerManager();
				}
			}
		}
		return instance;
	}

	public void scheduleDelayed(final Runnable task, long delay)
	{
		
		TimerTask timerTask = new TimerTask()
		{
			@Override
			public void run()
			{
				UiHandler.getInstance().post(task);
			}
		};
		timer.schedule(timerTask, delay);

	}

	public void schedulePeriodic(final Runnable task, long delay, long period)
	{

		TimerTask timerTask = new TimerTask()
		{
			@Override
			public void run()
			{
				// Stops posts from a tick already under way once cancelAll has run.
				if(!cancelled)
				{
					UiHandler.getInstance().post(task);
				}
			}
		};
		timer.schedule(timerTask, delay, period);

	}
	private boolean cancelled ; 
	
	/**
	 * Timer.cancel discards all scheduled tasks, and a cancelled Timer throws
	 * IllegalStateException on later schedule calls.
	 */
	public void cancelAll()
	{
		cancelled = true ; 
		timer.cancel();
	}
	
	// 每秒检查一次，时间到达后投递r
	public void scheduleEverySecondUntilTime(final Runnable r)
	{
		TimerTask tt = new TimerTask()
		{
			
			@Override
			public void run()
			{
				long current = System.currentTimeMillis();
				long endOfDay = DateTimeUtil.endOfDay(current);
				if (DateTimeUtil.copyMillis(current) >= endOfDay)
				{
					UiHandler.getInstance().post(r);
				}
			}
		};
		timer.schedule(tt, 0, 1000);

	}
	

}
