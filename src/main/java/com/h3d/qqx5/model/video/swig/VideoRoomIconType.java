/*
 * Maps room icon kinds to ints and back. VRIT_InvalidType is pinned to 0 and VRIT_StarUnion to 1.
 * The StarUnion constructor sets the counter to 2, so VRIT_NewUnion through VRIT_GoldenDream get
 * 2, 3, 4 and 5.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoRoomIconType {
  VRIT_InvalidType(0),
  VRIT_StarUnion(1),
  VRIT_NewUnion,
  VRIT_Holiday,
  VRIT_GuoQing,
  VRIT_GoldenDream;

  public final int swigValue() {
    return swigValue;
  }

  public static VideoRoomIconType swigToEnum(int swigValue) {
    VideoRoomIconType[] swigValues = VideoRoomIconType.class.getEnumConstants();
    // The explicit values still match positions, so 3 resolves directly to VRIT_Holiday.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoRoomIconType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Any value outside 0 to 5 reaches this throw.
    throw new IllegalArgumentException("No enum " + VideoRoomIconType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoRoomIconType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoRoomIconType(int swigValue) {
    this.swigValue = swigValue;
    // Resetting the counter here is what makes the constants after an explicit one continue from
    // it.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoRoomIconType(VideoRoomIconType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
