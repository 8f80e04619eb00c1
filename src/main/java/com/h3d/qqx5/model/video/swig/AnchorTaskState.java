/*
 * Gives the four task states the codes 0 to 3 in declaration order. swigValue reads a state's
 * code, and swigToEnum turns a code back into a state or throws.
 */
package com.h3d.qqx5.model.video.swig;

public enum AnchorTaskState {
  ATS_INVALID,
  ATS_NOT_TAKEN,
  ATS_TAKEN,
  ATS_TAKE_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  public static AnchorTaskState swigToEnum(int swigValue) {
    AnchorTaskState[] swigValues = AnchorTaskState.class.getEnumConstants();
    // 2 passes the bounds check and swigValues[2].swigValue is 2, so ATS_TAKEN returns without
    // looping.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AnchorTaskState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Reached for any code outside 0 to 3, such as -1 or 4.
    throw new IllegalArgumentException("No enum " + AnchorTaskState.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private AnchorTaskState() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private AnchorTaskState(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private AnchorTaskState(AnchorTaskState swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
