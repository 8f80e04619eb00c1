/*
 * Pairs each admin operation constant with an int code, ATO_NONE 0 and AOT_KICK 1, counted up as
 * the constants are built. swigValue gives the code, and swigToEnum maps a code back to its
 * constant, throwing for unknown codes.
 */
package com.h3d.qqx5.model.video.swig;

public enum AdminOperationType {
  ATO_NONE,
  AOT_KICK;

  public final int swigValue() {
    return swigValue;
  }

  public static AdminOperationType swigToEnum(int swigValue) {
    AdminOperationType[] swigValues = AdminOperationType.class.getEnumConstants();
    // Codes here equal the ordinals, so 1 returns swigValues[1], AOT_KICK, without running the
    // scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AdminOperationType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AdminOperationType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private AdminOperationType() {
    // Each no-argument constant takes the running counter and then bumps it.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private AdminOperationType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private AdminOperationType(AdminOperationType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
