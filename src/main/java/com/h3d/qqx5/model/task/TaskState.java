package com.h3d.qqx5.model.task;

/**
 * The ordinals 0, 1 and 2 follow declaration order, so reordering the constants changes them.
 */
public enum TaskState {
    /**
     * Has not started
     */
    TASK_NO,
    /**
     * Has been browsed
     */
    TASK_LOOKED,
    /**
     * Has been completed
     */
    TASK_OK
}
