/*
 * A message with id TASK_LIST holding TaskItem entries and a success flag. TaskCallback turns it
 * into a TaskList through TaskList.fromTaskList.
 */
package com.h3d.qqx5.model.task.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class TaskListEvent extends Message2 {
    @ProtoField(index = 1)
    public ArrayList<TaskItem> items;
    @ProtoField(index = 2)
    public boolean success;

    @Override
    public int getMessageId() {
        return TaskEventIds.TASK_LIST;
    }
}
