/*
 * Receives an async task's result, cancel flag and extra arguments.
 */
package com.h3d.qqx5.model.common;

import java.util.ArrayList;

public interface ResultCallback<T>
{
	// 回调异步任务返回值
	Object onResult(boolean isCancel, T result, ArrayList<Object> args);

	// 获取一个返回值
	<T> T getValue();
}
