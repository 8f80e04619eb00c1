/*
 * A TASK_SUBMIT message holding a type, a single key, a list of string keys and a limit. They are
 * tagged with ProtoField indices 1 to 4 in declaration order.
 */
package com.h3d.qqx5.model.task.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class TaskSubmitEvent extends Message2 {
    @ProtoField(index = 1)
    public int type;
    @ProtoField(index = 2)
    public String key;
    @ProtoField(index = 3)
    public ArrayList<String> keys;
    @ProtoField(index = 4)
    public int limit;

    @Override
    public int getMessageId() {
        return TaskEventIds.TASK_SUBMIT;
    }
}
