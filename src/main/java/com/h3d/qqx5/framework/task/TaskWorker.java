/*
 * Runs one background thread that polls a shared stack of tasks, popping the newest first and
 * running beforeExecute, run and afterExecute in turn. All access to the stack goes through lock,
 * which run, addTask, pushTask, clearQueue and removeTask share. Cancelling only drops queued
 * tasks and sets cancelled on the running one, which must check the flag itself. Calling shutdown
 * refuses new tasks and interrupts the thread.
 */
package com.h3d.qqx5.framework.task;

import com.h3d.qqx5.utils.Logger2;

import java.util.Stack;
import java.util.concurrent.RejectedExecutionException;

/**
 * <p>
 * 任务队列线程
 * <p>
 * 顺序执行添加至该线程的任务
 */
public class TaskWorker extends Thread {

    private static final String TAG = "HashedThread";

    /**
     * Only read by toString, where it is printed as the second number.
     */
    private int capacity = 10;

    private Stack<HashedTask> taskQueue = new Stack<HashedTask>();

    private Object lock = new Object();

    private boolean running = true;

    private boolean shuttingDown = false;

    private HashedTask currentTask;

    public TaskWorker(int initCapacity, RejectionHandler reject) {
        if (initCapacity <= 0) {
            throw new IllegalArgumentException("initCapacity must > zero, but " + initCapacity);
        }
        capacity = initCapacity;
    }

    public TaskWorker(int initCapacity, String threadName) {
        if (initCapacity <= 0) {
            throw new IllegalArgumentException("initCapacity must > zero, but " + initCapacity);
        }
        capacity = initCapacity;
        setName(threadName);
    }

    @Override
    public void run() {
        try {
            // The loop ends only when sleep throws InterruptedException, which exits through the
            // outer catch.
            while (running) {
                boolean useTaskSequence = false;
                // 获取任务前，先进行同步
                synchronized (lock) {
                    // pop takes the most recently pushed task, so tasks run newest first.
                    if (taskQueue.size() > 0) {
                        currentTask = taskQueue.pop();
                        useTaskSequence = true;
                    }
                }
                // afterExecute runs in finally even if beforeExecute or run throws; a
                // RuntimeException is printed and the loop goes on to the next task.
                if (useTaskSequence && currentTask != null) {
                    try {
                        currentTask.beforeExecute();
                        // 执行任务
                        currentTask.run();
                        Logger2.log((Object) (currentTask.getTaskName() + " is done!"));
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        currentTask.afterExecute();
                    }
                } else {
                    // When the stack is empty the thread polls every 200 ms; an interrupt from
                    // shutdown makes this throw and ends the thread, so tasks still queued are
                    // normally run before it stops.
                    Thread.sleep(200);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭线程，主要完成对一些任务的释放操作
     */
    public void shutdown() {
        // Setting the flag under lock means an addTask racing with shutdown either pushes first or
        // sees the flag and throws.
        synchronized (lock) {
            shuttingDown = true;
        }
        this.interrupt();
    }

    /**
     * 取消所有任务队列的任务
     */
    public void cancelAll() {
        clearQueue();
        if (currentTask != null) {
            // The running task is not stopped; it only sees cancelled if its execute checks the
            // flag.
            currentTask.cancelled = true;
        }
    }

    /**
     * 清空任务队列
     */
    private void clearQueue() {
        synchronized (lock) {
            taskQueue.clear();
        }
    }

    /**
     * 添加任务
     */
    public void addTask(HashedTask task) {
        synchronized (lock) {
            // After shutdown every new task is refused with a RuntimeException, which reaches the
            // caller of HashedThreadPool.dispatch.
            if (shuttingDown) {
                throw new RuntimeException("Thread " + this.toString() + " is shutting down.");
            } else {
                pushTask(task);
            }
        }
    }

    private void pushTask(HashedTask task) {
        // 向任务队列添加任务时，必须进行同步。pushTask方法与run方法内同步块拥有相同的锁。
        synchronized (lock) {
            taskQueue.push(task);
        }
    }

    @Override
    public String toString() {
        // Prints name, queued count and capacity, such as Thread_1 (2/5).
        return getName() + " (" + taskQueue.size() + "/" + capacity + ")\n";
    }

    public interface RejectionHandler {
        public void reject(HashedTask task, TaskWorker worker);
    }

    /**
     * 丢弃策略处理：直接丢弃处理
     */
    public static class DiscardPolicy implements RejectionHandler {
        public void reject(HashedTask task, TaskWorker worker) {
        }
    }

    /**
     * 丢弃策略处理：抛出异常处理
     */
    public static class AbortPolicy implements RejectionHandler {
        public void reject(HashedTask task, TaskWorker worker) {
            throw new RejectedExecutionException("Task " + task.toString() + " rejected from " + worker.toString());
        }
    }

    /**
     * 移除指定uid的任务
     */
    public void removeTask(String taskUID) {
        Logger2.debug(TAG, "(removeTask) : taskUID:" + taskUID);
        // 向任务队列移除任务时，必须进行同步。
        synchronized (lock) {
            for (int i = 0; i < taskQueue.size(); i++) {
                // Only the first queued match is removed; uid must not be null because equals is
                // called on it.
                if (taskQueue.get(i).getUid().equals(taskUID)) {
                    taskQueue.remove(i);
                    break;
                }
            }
        }

        // A running task with this uid is flagged, not stopped, so one call can both drop a queued
        // match and flag a running one.
        if (currentTask != null) {
            if (currentTask.getUid().equals(taskUID)) {
                currentTask.cancelled = true;
            }
        }
    }
}
