/*
 * Numbers the nest error codes from ANT_Unknown at 0 through ANT_AlreadyDone at 5 and converts
 * between constant and int. Unknown ints raise IllegalArgumentException.
 */
package com.h3d.qqx5.model.video.swig;

public enum AnchorNestErrCode {
  /**
   * The explicit 0 sets the counter to 1, so the following constants get 1 to 5 in declaration
   * order.
   */
  ANT_Unknown(0),
  ANT_Success,
  ANT_PlayerErr,
  ANT_NotNestRoom,
  ANT_NoLimits,
  ANT_AlreadyDone;

  public final int swigValue() {
    return swigValue;
  }

  public static AnchorNestErrCode swigToEnum(int swigValue) {
    AnchorNestErrCode[] swigValues = AnchorNestErrCode.class.getEnumConstants();
    // Because codes match ordinals, every valid code from 0 to 5 returns here by index.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AnchorNestErrCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AnchorNestErrCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private AnchorNestErrCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private AnchorNestErrCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private AnchorNestErrCode(AnchorNestErrCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
