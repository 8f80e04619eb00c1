/*
 * Gift box slots as an enum with explicit codes, split into a plain range and a nest range, each
 * bounded by begin and end markers. VideoGiftTypeBegin and VideoGiftBox_1 share code 0.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoGiftBoxType {
  VideoGiftTypeBegin(0),
  VideoGiftBox_1(0),
  VideoGiftBox_2(1),
  VideoGiftBox_3(2),
  VideoGiftBox_4(3),
  VideoGiftBox_5(4),
  VideoGiftBoxTypeEnd(5),
  VideoGiftTypeBeginForNest(6),
  VideoGiftBoxNest_1(7),
  VideoGiftBoxNest_2(8),
  VideoGiftBoxNest_3(9),
  VideoGiftBoxNest_4(10),
  VideoGiftBoxNest_5(11),
  VideoGiftBoxTypeEndForNest(12);

  public final int swigValue() {
    return swigValue;
  }

  public static VideoGiftBoxType swigToEnum(int swigValue) {
    VideoGiftBoxType[] swigValues = VideoGiftBoxType.class.getEnumConstants();
    // From VideoGiftBox_1 on, each constant sits one position past its code, so this check fails
    // for 1 to 12 and the scan finds them; 0 resolves to VideoGiftTypeBegin, never VideoGiftBox_1,
    // and 13 passes the bound but throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoGiftBoxType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + VideoGiftBoxType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoGiftBoxType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoGiftBoxType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoGiftBoxType(VideoGiftBoxType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
