/*
 * Routes network messages to a TaskResultListener. handleEvent turns each TASK_LIST message into a
 * TaskList and passes it, with a normal result code, through onTaskResult to the listener given to
 * the constructor.
 */
package com.h3d.qqx5.model.task;

import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.model.task.event.TaskEventIds;
import com.h3d.qqx5.model.task.event.TaskListEvent;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.utils.Logger2;

public class TaskCallback implements EventHandler {
    private static final String TAG = "TaskCallback";
    /**
     * Set once in the constructor. onTaskResult calls it without a null check.
     */
    TaskResultListener listener;

    public TaskCallback(TaskResultListener listener){
        this.listener = listener;
    }

    public void onTaskResult(VideoResultType iRet, TaskList iVal) {
        Logger2.log(TAG, "OnTaskInfo接到的回调了！！");
        listener.onTaskResult(iRet, iVal);
    }

    @Override
    public void handleEvent(Message2 msg) {
        Logger2.log(TAG, "收到消息了----" + msg.getMessageId());
        // Any other message id is logged and then ignored.
        switch (msg.getMessageId()){
            case TaskEventIds.TASK_LIST:
                // The cast relies on TASK_LIST being the id that TaskListEvent reports from
                // getMessageId.
                TaskListEvent event = (TaskListEvent) msg;
                // The result code is always VREST_Normal on this path. The event's success flag is
                // not read here.
                onTaskResult(VideoResultType.VREST_Normal, TaskList.fromTaskList(event));
                break;
        }
    }
}
