/*
 * Maps room kinds to ints and back. VRT_VIDEO, VRT_AUDIO and VRT_NEST take 0, 1 and 2 from the
 * counter in declaration order. swigToEnum returns the constant for an int or throws
 * IllegalArgumentException.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoRoomType {
  VRT_VIDEO,
  VRT_AUDIO,
  VRT_NEST;

  public final int swigValue() {
    return swigValue;
  }

  public static VideoRoomType swigToEnum(int swigValue) {
    VideoRoomType[] swigValues = VideoRoomType.class.getEnumConstants();
    // Each value equals its index, so 2 returns VRT_NEST directly.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoRoomType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Inputs such as 3 or -1 end here after the loop finds no match.
    throw new IllegalArgumentException("No enum " + VideoRoomType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoRoomType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoRoomType(int swigValue) {
    this.swigValue = swigValue;
    // Later argument-less constants continue from value+1.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoRoomType(VideoRoomType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
