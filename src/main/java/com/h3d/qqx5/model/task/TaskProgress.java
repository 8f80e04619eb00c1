/*
 * Holds one task's progress as public fields, each tagged with a distinct ProtoField index from 1
 * to 5.
 */
package com.h3d.qqx5.model.task;

import com.h3d.qqx5.framework.network.ProtoField;

public class TaskProgress {
    @ProtoField(index = 1)
    public int taskId;
    @ProtoField(index = 2)
    public int rewardType;
    @ProtoField(index = 3)
    public int targetCount;
    /**
     * currentCount is not capped at targetCount here.
     */
    @ProtoField(index = 4)
    public int currentCount;
    /**
     * status is a plain int here and is not typed as TaskState.
     */
    @ProtoField(index = 5)
    public int status;
}
