/*
 * Maps VIP purchase kinds to ints and back. All three constants give explicit values 0, 1 and 2,
 * each equal to its position. swigValue() and swigToEnum convert between the constant and the int.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoVipBuyType {
  VVBT_None(0),
  VVBT_Start(1),
  VVBT_Renewal(2);

  public final int swigValue() {
    return swigValue;
  }

  public static VideoVipBuyType swigToEnum(int swigValue) {
    VideoVipBuyType[] swigValues = VideoVipBuyType.class.getEnumConstants();
    // Because every explicit value equals its index, inputs 0 to 2 always resolve here, for
    // example 2 to VVBT_Renewal.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoVipBuyType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Values outside 0 to 2 end here.
    throw new IllegalArgumentException("No enum " + VideoVipBuyType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoVipBuyType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoVipBuyType(int swigValue) {
    this.swigValue = swigValue;
    // Each explicit constant also resets the counter to value+1.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoVipBuyType(VideoVipBuyType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
