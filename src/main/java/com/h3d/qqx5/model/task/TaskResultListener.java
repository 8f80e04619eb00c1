/*
 * Lets a task list result be delivered, read back through getTaskResult and dropped through
 * clearTaskResult.
 */
package com.h3d.qqx5.model.task;

import com.h3d.qqx5.model.video.swig.VideoResultType;

/**
 * 任务变化通知
 */
public interface TaskResultListener {
    /**
     * 任务结果回调
     */
    void onTaskResult(VideoResultType iRet, TaskList iVal);

    TaskList getTaskResult();

    void clearTaskResult();
}
