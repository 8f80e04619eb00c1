/*
 * Maps VIP price kinds to ints and back. VVPT_XuanBei is 0 and VVPT_VideoMoney is 1, both given
 * explicitly, and swigToEnum returns the constant for either int.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoVipPriceType {
  VVPT_XuanBei(0),
  VVPT_VideoMoney(1);

  public final int swigValue() {
    return swigValue;
  }

  public static VideoVipPriceType swigToEnum(int swigValue) {
    VideoVipPriceType[] swigValues = VideoVipPriceType.class.getEnumConstants();
    // Both values equal their indices, so 1 returns VVPT_VideoMoney without the loop.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoVipPriceType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Any int other than 0 or 1 throws here.
    throw new IllegalArgumentException("No enum " + VideoVipPriceType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoVipPriceType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoVipPriceType(int swigValue) {
    this.swigValue = swigValue;
    // Keeps the counter one past the last explicit value.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoVipPriceType(VideoVipPriceType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
