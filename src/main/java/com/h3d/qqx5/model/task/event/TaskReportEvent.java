/*
 * A message carrying a type, a key, a TaskProgress list, a count and a flag, under ProtoField
 * indices 1 to 5 in declaration order.
 */
package com.h3d.qqx5.model.task.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.task.TaskProgress;

import java.util.ArrayList;

public class TaskReportEvent extends Message2 {
    @ProtoField(index = 1)
    public int type;
    @ProtoField(index = 2)
    public String key;
    @ProtoField(index = 3)
    public ArrayList<TaskProgress> items;
    @ProtoField(index = 4)
    public int count;
    @ProtoField(index = 5)
    public int flag;

    @Override
    public int getMessageId() {
        // The id is a decimal literal. No TaskEventIds constant is referenced, so changes to that
        // class do not reach this one.
        return 38665;
    }
}
