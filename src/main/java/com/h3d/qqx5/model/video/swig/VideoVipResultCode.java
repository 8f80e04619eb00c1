/*
 * Maps VIP result codes to ints and back. VVRC_Success is 0 and VVRC_Failed is 1, both explicit,
 * and swigToEnum converts an int to its constant.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoVipResultCode {
  VVRC_Success(0),
  VVRC_Failed(1);

  public final int swigValue() {
    return swigValue;
  }

  public static VideoVipResultCode swigToEnum(int swigValue) {
    VideoVipResultCode[] swigValues = VideoVipResultCode.class.getEnumConstants();
    // For example, 0 passes this check and returns VVRC_Success directly.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoVipResultCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Any other int, such as 2 or -1, ends here instead of being treated as a failure.
    throw new IllegalArgumentException("No enum " + VideoVipResultCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoVipResultCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoVipResultCode(int swigValue) {
    this.swigValue = swigValue;
    // Keeps the counter one past the last explicit value.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoVipResultCode(VideoVipResultCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
