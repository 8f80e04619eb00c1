/*
 * Names the states a room can be in, each paired with an integer code, with lookup from code to
 * constant.
 */
package com.h3d.qqx5.model.video.swig;

public enum RoomStatus {
  /**
   * The explicit 0 goes through the int constructor, which sets the counter to 1, so VRS_Wait,
   * VRS_Playing and VRS_LOCKED get 1, 2 and 3.
   */
  VRS_Closed(0),
  VRS_Wait,
  VRS_Playing,
  VRS_LOCKED;

  public final int swigValue() {
    return swigValue;
  }

  public static RoomStatus swigToEnum(int swigValue) {
    RoomStatus[] swigValues = RoomStatus.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RoomStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + RoomStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private RoomStatus() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Stores the given code and moves the counter past it.
   */
  @SuppressWarnings("unused")
  private RoomStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private RoomStatus(RoomStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
