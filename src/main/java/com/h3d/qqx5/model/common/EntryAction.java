/*
 * Named entry points, each with a numeric code and an optional target fragment. enter runs an
 * attached pre-enter task if there is one. Without a task, it checks loginState and then switches
 * the UI to the target. Enum constants are shared, so the public fields and setPreEnterTask change
 * state that stays on that constant for every later caller.
 */
package com.h3d.qqx5.model.common;

import android.content.Context;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.info.ContextTask;
import com.h3d.qqx5.model.login.LoginView;

import java.io.Serializable;

public enum EntryAction implements Serializable
{
	VIDEO_LIVE_START_0(200, null),
	VIDEO_LIVE_START_1(201, null), 
	VIDEO_LIVE_START_2(202, null),

	LOGIN_SECURITY_NOTIFICATION(900, null),
	NEST_LIVE_START(1104, null), // 巢内直播

	VIDEO_ACTIVITY(2000, null),
	VIDEO_RECALL(2001, null), // 视频召回

	RESERVE_ACTIVITY(2002, null);

	public static final int RESULT_OK = 0;
	public static final int RESULT_LOGIN_REQUIRED = 1;
	public static final int RESULT_DEFERRED = 2;

	public int	code;

	public boolean	loginRequired;
	public int		loginState;

	public Class<? extends BaseFragment> targetActivity;

	private ContextTask	preEnterTask;

	EntryAction(int code, Class<? extends BaseFragment> activity)
	{
		this.code = code;
		this.targetActivity = activity;
	}

	public EntryAction setPreEnterTask(ContextTask task)
	{
		preEnterTask = task;
		return this;
	}

	public int enter(Context context)
	{
		// With a task set, the task gets the context but runs only when isReady is true. RESULT_OK
		// is returned whether or not it ran.
		if (preEnterTask != null)
		{
			preEnterTask.setContext(context);
			if (isReady())
			{
				preEnterTask.run();
			}
		}
		else
		{
			// A nonzero loginState stops entry. loginRequired chooses between result 1 and result
			// 2.
			if (loginState != 0)
			{
				return loginRequired ? RESULT_LOGIN_REQUIRED : RESULT_DEFERRED;
			}
			else if (targetActivity != null)
			{
				// The switch happens only when targetActivity is non-null; every constant here is
				// built with null.
				UISwitcher.getInstance().switchTo(targetActivity);
			}
		}
		return RESULT_OK;
	}

	/**
	 * 进入之前必须选择角色
	 */
	public boolean isReady()
	{
		// Ready only when a fragment is showing and the LoginView module exists and reports that a
		// role is being selected.
		if (UISwitcher.getInstance().mCurrentFragment != null)
		{
			LoginView selectRole = ModuleManager.getInstance().getModule(LoginView.class);
			if (selectRole != null)
			{
				return selectRole.isSelectingRole();
			}
			return false;
		}
		return false;
	}

}
