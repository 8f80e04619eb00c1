/*
 * Maps each treasure box state to a fixed integer code and back: swigValue() reads the code stored
 * at construction, and swigToEnum turns a code into its constant or throws.
 */
package com.h3d.qqx5.model.video.swig;

public enum NestTreasureBoxState {
  NTBS_NOT_ACTIVE,
  NTBS_ACTIVE,
  NTBS_TAKEN;

  public final int swigValue() {
    return swigValue;
  }

  public static NestTreasureBoxState swigToEnum(int swigValue) {
    NestTreasureBoxState[] swigValues = NestTreasureBoxState.class.getEnumConstants();
    // Codes here run 0 to 2 in declaration order, so the index check succeeds at once:
    // swigToEnum(1) gives NTBS_ACTIVE, while 3 fails the bound, matches nothing in the loop and
    // throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NestTreasureBoxState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NestTreasureBoxState.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private NestTreasureBoxState() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private NestTreasureBoxState(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private NestTreasureBoxState(NestTreasureBoxState swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
