/*
 * Request outcomes as an enum with explicit codes: 0 for normal and negative codes -1 to -3 for
 * failures. swigToEnum() maps a received code to its constant.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoResultType {
  VREST_Normal(0),
  VREST_ConnectionClosed(-1),
  VREST_TimeOut(-2),
  VREST_OtherErr(-3);

  public static VideoResultType swigToEnum(int swigValue) {
    VideoResultType[] swigValues = VideoResultType.class.getEnumConstants();
    // Only 0 passes the index check; a negative code such as -2 goes to the scan, which returns
    // VREST_TimeOut, and an unknown code throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoResultType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + VideoResultType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoResultType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoResultType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoResultType(VideoResultType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
