/*
 * Distinguishes three task kinds by integer codes 0, 1 and 2 and resolves a code to its constant.
 */
package com.h3d.qqx5.model.video.swig;

public enum TaskType {
  TT_AnchorTask,
  TT_NestTask,
  TT_NestTreasureBox;

  public final int swigValue() {
    return swigValue;
  }

  public static TaskType swigToEnum(int swigValue) {
    TaskType[] swigValues = TaskType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TaskType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TaskType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private TaskType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private TaskType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  /**
   * Copies the code of an existing constant and moves the counter past it, so a constant built
   * this way is followed by the next code in sequence.
   */
  @SuppressWarnings("unused")
  private TaskType(TaskType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  /**
   * Compared by swigToEnum on every lookup.
   */
  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
