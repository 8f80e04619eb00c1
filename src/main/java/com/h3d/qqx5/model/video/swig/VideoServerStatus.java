/*
 * Maps video server load states to ints and back. VideoServerStatus_Normal is pinned to 0, which
 * sets the counter to 1, so Busy gets 1 and Full gets 2. swigToEnum reverses this.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoServerStatus {
  VideoServerStatus_Normal(0),
  VideoServerStatus_Busy,
  VideoServerStatus_Full;

  public final int swigValue() {
    return swigValue;
  }

  public static VideoServerStatus swigToEnum(int swigValue) {
    VideoServerStatus[] swigValues = VideoServerStatus.class.getEnumConstants();
    // Values 0 to 2 match their positions, so 1 returns VideoServerStatus_Busy here.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoServerStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Any other int, such as 3, throws.
    throw new IllegalArgumentException("No enum " + VideoServerStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoServerStatus() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoServerStatus(int swigValue) {
    this.swigValue = swigValue;
    // This counter reset is why Busy follows Normal with 1.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoServerStatus(VideoServerStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
