/*
 * A runnable unit for TaskWorker whose run just calls execute; uid lets the pool find and cancel
 * it, and the public cancelled flag is set by the worker for execute to check.
 */
package com.h3d.qqx5.framework.task;

public abstract class HashedTask implements TaskHooks, Runnable
{
    private String uid = "";

    public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public boolean cancelled = false;
    
    public void run() {
        execute();
    }
    
    public String getTaskName() {
    	return "HashedTask";
    }

    /**
     * Execute task,和beforeExecute、afterExecute一起运行在taskThread上，如果是耗时逻辑，需要开启新线程来完成
     */
    public abstract void execute();

    /**
     * 任务完成回调
     */
    public abstract void onFinished();
}
