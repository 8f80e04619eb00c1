/*
 * Message ids for the task messages. Every task event class returns one of these from getMessageId
 * except TaskReportEvent, which uses a literal. TaskCallback matches TASK_LIST.
 */
package com.h3d.qqx5.model.task.event;

public class TaskEventIds {
    public static final int TASK_LIST = 0xD56E;
    public static final int TASK_CANCEL = 0x9707;
    public static final int TASK_SUBMIT = 0x9708;
    public static final int TASK_REQUEST = 0x9701;
    public static final int TASK_DETAIL = 0x970B;
}
