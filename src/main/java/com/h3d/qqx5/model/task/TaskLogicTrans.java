/*
 * Holds a TaskCallback set from outside and a CallBackManager created with each instance; callback
 * stays null until setCallback is called.
 */
package com.h3d.qqx5.model.task;

import com.h3d.qqx5.callback.CallBackManager;

public class TaskLogicTrans {
    private static final String TAG = "TaskLogicTrans";
    CallBackManager helper = new CallBackManager();
    protected TaskCallback callback = null;

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

}
