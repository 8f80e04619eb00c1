package com.h3d.qqx5.model.task;

/**
 *
 * 任务
 */

public class TaskLogic extends TaskLogicTrans {


}
