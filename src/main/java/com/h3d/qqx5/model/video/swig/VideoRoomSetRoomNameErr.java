/*
 * Maps room-rename results to ints and back. The four constants take 0 to 3 in declaration order,
 * from VRSRNE_OK to VRSRNE_SERVER_BUSY. swigToEnum reverses that mapping and throws on anything
 * else.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoRoomSetRoomNameErr {
  VRSRNE_OK,
  VRSRNE_NO_PERMISSION,
  VRSRNE_TOO_LONG,
  VRSRNE_SERVER_BUSY;

  public final int swigValue() {
    return swigValue;
  }

  public static VideoRoomSetRoomNameErr swigToEnum(int swigValue) {
    VideoRoomSetRoomNameErr[] swigValues = VideoRoomSetRoomNameErr.class.getEnumConstants();
    // For example, 2 passes this check and returns VRSRNE_TOO_LONG without a search.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoRoomSetRoomNameErr swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Reached for any value outside 0 to 3, such as 4.
    throw new IllegalArgumentException("No enum " + VideoRoomSetRoomNameErr.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoRoomSetRoomNameErr() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoRoomSetRoomNameErr(int swigValue) {
    this.swigValue = swigValue;
    // A following argument-less constant would get value+1.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoRoomSetRoomNameErr(VideoRoomSetRoomNameErr swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
