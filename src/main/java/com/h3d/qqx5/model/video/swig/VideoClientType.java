/*
 * Client kinds as an enum backed by integer codes. VCT_AnchorClient fixes 0 and sets the counter
 * to 1, so the two constants after it take 1 and 2 in declaration order.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoClientType {
  VCT_AnchorClient(0),
  VCT_X5Client,
  VCT_X5RobotClient;

  public final int swigValue() {
    return swigValue;
  }

  public static VideoClientType swigToEnum(int swigValue) {
    VideoClientType[] swigValues = VideoClientType.class.getEnumConstants();
    // Since codes match positions, 0 to 2 return here; any other value scans and then throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoClientType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + VideoClientType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoClientType() {
    // Takes the counter's current value, then advances it for the next constant.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoClientType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoClientType(VideoClientType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
