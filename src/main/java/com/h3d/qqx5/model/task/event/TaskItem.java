/*
 * One entry in a TaskListEvent list, with six ProtoField-tagged values: id, type, name, start and
 * end times as longs, and status. It does not extend Message2, so it has no message id.
 */
package com.h3d.qqx5.model.task.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class TaskItem {
    @ProtoField(index = 1)
    public int id;
    @ProtoField(index = 2)
    public int type;
    @ProtoField(index = 3)
    public String name;
    @ProtoField(index = 4)
    public long startTime;
    @ProtoField(index = 5)
    public long endTime;
    @ProtoField(index = 6)
    public int status;
}
