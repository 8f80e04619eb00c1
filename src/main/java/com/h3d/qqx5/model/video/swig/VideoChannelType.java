/*
 * Holds a single channel constant, VCT_X5, with code 0, and converts between that code and the
 * constant.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoChannelType {
  /**
   * Passing 0 uses the int constructor, which stores the code and sets the counter to 1.
   */
  VCT_X5(0);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Any value other than 0 fails either the bound or the match, finds nothing in the scan and
   * throws IllegalArgumentException; 0 returns VCT_X5 at once.
   */
  public static VideoChannelType swigToEnum(int swigValue) {
    VideoChannelType[] swigValues = VideoChannelType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoChannelType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + VideoChannelType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoChannelType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoChannelType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoChannelType(VideoChannelType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
