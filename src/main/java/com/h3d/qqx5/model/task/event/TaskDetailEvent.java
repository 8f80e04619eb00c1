/*
 * A TASK_DETAIL message with six fields, tagged with ProtoField indices 1 to 6 in declaration
 * order. It holds a TaskProgress list along with type, index, count, finished and total values.
 */
package com.h3d.qqx5.model.task.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.task.TaskProgress;

import java.util.ArrayList;

public class TaskDetailEvent extends Message2 {
    @ProtoField(index = 1)
    public int type;
    @ProtoField(index = 2)
    public ArrayList<TaskProgress> items;
    /**
     * A data field named index, separate from the ProtoField index 3 on its annotation.
     */
    @ProtoField(index = 3)
    public int index;
    @ProtoField(index = 4)
    public int count;
    @ProtoField(index = 5)
    public boolean finished;
    @ProtoField(index = 6)
    public int total;

    @Override
    public int getMessageId() {
        return TaskEventIds.TASK_DETAIL;
    }
}
