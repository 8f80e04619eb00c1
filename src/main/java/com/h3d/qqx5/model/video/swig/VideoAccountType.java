/*
 * Pairs each video account kind with an explicit integer code, VAT_Error carrying -1, and converts
 * codes to constants.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoAccountType {
  VAT_Error(-1),
  VAT_Admin(0),
  VAT_VideoAnchor(1),
  VAT_AudioAnchor(2);

  public final int swigValue() {
    return swigValue;
  }

  public static VideoAccountType swigToEnum(int swigValue) {
    VideoAccountType[] swigValues = VideoAccountType.class.getEnumConstants();
    // Codes sit one below the ordinals, so the index shortcut never matches: swigToEnum(0) sees
    // VAT_Error (-1) at index 0, falls to the scan and returns VAT_Admin, while -1 skips the
    // shortcut and the scan finds VAT_Error.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoAccountType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + VideoAccountType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoAccountType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoAccountType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoAccountType(VideoAccountType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
