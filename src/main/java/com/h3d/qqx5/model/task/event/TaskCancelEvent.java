/*
 * A message with no fields whose only content is the TASK_CANCEL id.
 */
package com.h3d.qqx5.model.task.event;

import com.h3d.qqx5.framework.network.Message2;

public class TaskCancelEvent extends Message2 {
    @Override
    public int getMessageId() {
        return TaskEventIds.TASK_CANCEL;
    }
}
