/*
 * Maps follow-request results to ints and back. The ten constants take 0 to 9 from the counter in
 * declaration order, so VRFEN_OK is 0 and VRFEN_LEVEL_UP is 9. swigToEnum returns the matching
 * constant or throws.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoRoomFollowErrorNo {
  VRFEN_OK,
  VRFEN_FULL,
  VRFEN_NO_ANCHOR,
  VRFEN_UNKNOWN,
  VRFEN_ALREADY,
  VRFEN_SERVER_BUSY,
  VRFEN_DB_ERROR,
  VRFEN_NAME_TOO_LONG,
  VRFEN_NO_ACCOUNT,
  VRFEN_LEVEL_UP;

  public final int swigValue() {
    return swigValue;
  }

  public static VideoRoomFollowErrorNo swigToEnum(int swigValue) {
    VideoRoomFollowErrorNo[] swigValues = VideoRoomFollowErrorNo.class.getEnumConstants();
    // Every value equals its index, so 0 to 9 resolve here directly. For example, 4 gives
    // VRFEN_ALREADY.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoRoomFollowErrorNo swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Inputs such as 10 or -1 fail the index check, find no match in the loop, and end here.
    throw new IllegalArgumentException("No enum " + VideoRoomFollowErrorNo.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoRoomFollowErrorNo() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoRoomFollowErrorNo(int swigValue) {
    this.swigValue = swigValue;
    // Later argument-less constants continue from value+1.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoRoomFollowErrorNo(VideoRoomFollowErrorNo swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
