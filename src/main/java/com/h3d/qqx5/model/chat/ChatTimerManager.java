/*
 * Eagerly created singleton holding named Timer instances in a map, plus two public timer and task
 * slots.
 */
package com.h3d.qqx5.model.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 滔话管理类
 * 
 */
public class ChatTimerManager
{
	// 单例模式
	private static ChatTimerManager instance = new ChatTimerManager();

	private Map<String, Timer> m_timers = new HashMap<String, Timer>();

	public Timer noticeTimer = null;
	public Timer banTimer = null;

	public TimerTask noticeTask = null;
	public TimerTask banTask = null;

	public static ChatTimerManager getInstance()
	{
		return instance;
	}

	public Map<String, Timer> getTimers()
	{
		return m_timers;
	}

	/**
	 * Only drops the map entry; the Timer is not cancelled here, and a null or unknown type does
	 * nothing.
	 */
	public void removeTimer(String timerType)
	{
		if (timerType != null)
		{
			if (m_timers.containsKey(timerType))
			{
				m_timers.remove(timerType);
			}
		}
	}

}
