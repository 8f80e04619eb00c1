/*
 * Lists the nickname check outcomes with codes 0 to 9 in declaration order, CNR_OK at 0 and
 * CNR_UNKNOWN at 9, and converts between outcome and int.
 */
package com.h3d.qqx5.model.video.swig;

public enum CheckNickRes {
  CNR_OK,
  CNR_NullNickname,
  CNR_InvalidNickname,
  CNR_RepeatNickname,
  CNR_NotPureVideoRole,
  CNR_NoRole,
  CNR_PlayerNameNotSet,
  CNR_NickContainNull,
  CNR_NickDirty,
  CNR_UNKNOWN;

  public final int swigValue() {
    return swigValue;
  }

  public static CheckNickRes swigToEnum(int swigValue) {
    CheckNickRes[] swigValues = CheckNickRes.class.getEnumConstants();
    // Any code from 0 to 9 is found by direct index; other codes go to the loop and then throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CheckNickRes swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CheckNickRes.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CheckNickRes() {
    // Inserting a constant shifts the code of every constant after it, since each one takes the
    // next counter value.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CheckNickRes(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private CheckNickRes(CheckNickRes swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
