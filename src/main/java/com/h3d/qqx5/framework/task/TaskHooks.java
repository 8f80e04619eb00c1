/*
 * Hooks that TaskWorker calls on its own thread around each task run.
 */
package com.h3d.qqx5.framework.task;

public interface TaskHooks
{

    /**
     * 队列任务执行前处理，运行在taskThread上
     */
    public abstract void beforeExecute();

    /**
     * 队列任务结束后处理，运行在taskThread上
     */
    public abstract void afterExecute();

}
