/*
 * Lists the roles a player can hold in a room, each with an integer code from 0 to 4 in
 * declaration order, and converts between codes and constants.
 */
package com.h3d.qqx5.model.video.swig;

public enum RoomPlayerType {
  RPT_anchor,
  RPT_admin,
  RPT_audience,
  RPT_GUEST,
  PRT_MobileAdmin;

  public final int swigValue() {
    return swigValue;
  }

  public static RoomPlayerType swigToEnum(int swigValue) {
    RoomPlayerType[] swigValues = RoomPlayerType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RoomPlayerType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + RoomPlayerType.class + " with value " + swigValue);
  }

  /**
   * Used by every constant here, since none passes a code: RPT_anchor gets 0 and PRT_MobileAdmin
   * gets 4 as the shared counter climbs.
   */
  @SuppressWarnings("unused")
  private RoomPlayerType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private RoomPlayerType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private RoomPlayerType(RoomPlayerType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
