/*
 * Gives each room kind an explicit integer code from 0 to 3 and converts between codes and
 * constants.
 */
package com.h3d.qqx5.model.video.swig;

public enum RoomType {
  RT_UNION(0),
  RT_AUDIO(1),
  RT_PERSONAL(2),
  RT_CONCERT(3);

  public final int swigValue() {
    return swigValue;
  }

  public static RoomType swigToEnum(int swigValue) {
    RoomType[] swigValues = RoomType.class.getEnumConstants();
    // Since the codes equal the ordinals, swigToEnum(2) finds RT_PERSONAL at index 2 directly; the
    // scan runs only when the code is out of range, and then ends in the exception.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RoomType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + RoomType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private RoomType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private RoomType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private RoomType(RoomType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
