/*
 * Gives the three task-drop results the codes 0, 1 and 2 and converts between result and code.
 * swigToEnum throws for anything else.
 */
package com.h3d.qqx5.model.video.swig;

public enum DropAnchorTaskRes {
  DATR_SUCESS,
  DATR_FAIL,
  DATR_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  public static DropAnchorTaskRes swigToEnum(int swigValue) {
    DropAnchorTaskRes[] swigValues = DropAnchorTaskRes.class.getEnumConstants();
    // 1 gives DATR_FAIL by index, since its code matches its ordinal.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (DropAnchorTaskRes swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // For example, 3 fails the bounds check, finds no match in the loop and lands here.
    throw new IllegalArgumentException("No enum " + DropAnchorTaskRes.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private DropAnchorTaskRes() {
    // Codes follow declaration order, so reordering the constants changes them.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private DropAnchorTaskRes(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private DropAnchorTaskRes(DropAnchorTaskRes swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
