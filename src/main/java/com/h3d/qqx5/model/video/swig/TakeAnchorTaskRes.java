/*
 * Models the result of taking an anchor task as four constants coded 0 to 3, with conversion from
 * code to constant that throws on unknown codes.
 */
package com.h3d.qqx5.model.video.swig;

public enum TakeAnchorTaskRes {
  TATR_SUCCESS,
  TATR_FAIL_ALREADY_TAKE,
  TATR_FAIL_NO_ROOM_TASK,
  TATR_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  public static TakeAnchorTaskRes swigToEnum(int swigValue) {
    TakeAnchorTaskRes[] swigValues = TakeAnchorTaskRes.class.getEnumConstants();
    // The match check guards the shortcut: an index returns its constant only if that constant's
    // own code equals the requested value, so TATR_ERROR comes back for 3, but 4 falls to the scan
    // and then throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TakeAnchorTaskRes swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TakeAnchorTaskRes.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private TakeAnchorTaskRes() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private TakeAnchorTaskRes(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private TakeAnchorTaskRes(TakeAnchorTaskRes swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
