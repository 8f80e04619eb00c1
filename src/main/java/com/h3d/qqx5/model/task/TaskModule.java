/*
 * Keeps the latest task list received. The constructor builds a TaskCallback with this module as
 * its listener, and onStart2 attaches it to TASK_LIST messages. Each such message ends in
 * onTaskResult, which stores the list and runs the Callback given through setAnchorData.
 * getTaskResult returns the stored list until clearTaskResult drops it.
 */
package com.h3d.qqx5.model.task;

import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.model.task.event.TaskEventIds;
import com.h3d.qqx5.model.task.event.TaskListEvent;
import com.h3d.qqx5.model.task.event.TaskRequestEvent;
import com.h3d.qqx5.model.listener.Callback;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.model.video.task.RoomTaskModule;
import com.h3d.qqx5.utils.Logger2;

/**
 *
 * 任务模块
 */
public class TaskModule extends BaseModule implements TaskResultListener, RoomTaskModule {
    private static final String TAG = "TaskModule";
    /**
     * Null until onStop first runs.
     */
    TaskLogicTrans logic = null;
    TaskCallback callback = null;
    Callback listener = null;
    /**
     * The last list received. It is null before the first TASK_LIST message and after
     * clearTaskResult.
     */
    TaskList taskResult = null;

    public TaskModule(ModuleManager moduleManager) {
        super(moduleManager);
        callback = new TaskCallback(this);
    }

    public void setAnchorData( Callback listener) {
        this.listener = listener;
    }

    @Override
    public void onTaskResult(VideoResultType iRet, TaskList iVal) {
        // Stored before the listener runs, so the listener can read the new list through
        // getTaskResult.
        this.taskResult = iVal;
        Logger2.log(TAG, "OnTaskInfo！");
        // With no listener set, the list is still stored.
        if (listener != null) {
            listener.run();
        }
    }

    @Override
    public TaskList getTaskResult() {
        return taskResult;
    }

    @Override
    public void clearTaskResult() {
        taskResult = null;
    }

    /** Asks the server for the task list again; the answer (TASK_LIST) reaches the task listener. */
    public void refresh() {
        engine.sendRequest(new TaskRequestEvent());
    }

    @Override
    public void onInit() {
        // TaskCallback casts TASK_LIST messages to this class.
        NetUtil.registerMessageType(TaskListEvent.class);
    }

    @Override
    public void onStart2() {
        // Every TASK_LIST message goes to the callback built in the constructor.
        engine.registerHandler(TaskEventIds.TASK_LIST, callback);
    }

    @Override
    public void onStop() {
        // Each call builds a new TaskLogic and gives it this module's callback, creating a
        // callback first if the field is null.
        logic = new TaskLogic();
        if (callback == null) {
            callback = new TaskCallback(this);
        }
        logic.setCallback(callback);
    }

    @Override
    public void onDestroy() {

    }
}
