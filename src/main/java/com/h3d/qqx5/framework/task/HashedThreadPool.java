/*
 * Starts a fixed set of TaskWorker threads and routes each task to one of them by its hash code,
 * so the same task object always lands on the same worker; shutdown, cancelAll and cancelTask fan
 * out to every worker, since a uid alone does not say which worker holds the task.
 */
package com.h3d.qqx5.framework.task;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>线程池管理，进行任务路由分发</p>
 */
public class HashedThreadPool {

    int threadCount = 1;

    List<TaskWorker> workers;

    public HashedThreadPool() {
        workers = new ArrayList<TaskWorker>();
        for (int i = 0; i < threadCount; i++) {
            TaskWorker thread = new TaskWorker(5, "Thread_" + (i + 1));
            workers.add(thread);
            thread.start();
        }

    }

    public HashedThreadPool(int count) {
        this.threadCount = count;
        workers = new ArrayList<TaskWorker>();
        for (int i = 0; i < threadCount; i++) {
            TaskWorker thread = new TaskWorker(5, "Thread_" + (i + 1));
            workers.add(thread);
            thread.start();
        }
    }

    public void dispatch(HashedTask task) {
        // Masking the sign bit keeps the index non-negative: hashCode -7 becomes 2147483641, and
        // with 4 threads 2147483641 % 4 = 1. A count of 0 makes this divide by zero.
        int index = (task.hashCode() & 0x7fffffff) % (threadCount);
        TaskWorker thread = workers.get(index);
        thread.addTask(task);
    }

    public void shutdown() {
        for (TaskWorker t : workers)
            t.shutdown();
    }

    /**
     * 取消所有线程的任务
     */
    public void cancelAll() {
        for (TaskWorker t : workers)
            t.cancelAll();
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        for (TaskWorker t : workers)
            b.append(t.toString());

        return b.toString();
    }

    /**
     * 从线程池中移除相关的任务
     */
    public void cancelTask(String taskUID) {
        for (TaskWorker t : workers)
            t.removeTask(taskUID);
    }
}
