/*
 * Encodes an anchor's presence as three constants with codes 0 to 2 in declaration order, and
 * turns codes back into constants.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoAnchorStatus {
  VAS_Offline,
  VAS_Online,
  VAS_Live;

  public final int swigValue() {
    return swigValue;
  }

  public static VideoAnchorStatus swigToEnum(int swigValue) {
    VideoAnchorStatus[] swigValues = VideoAnchorStatus.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoAnchorStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + VideoAnchorStatus.class + " with value " + swigValue);
  }

  /**
   * Each constant is built here with the counter's current value, so VAS_Offline, VAS_Online and
   * VAS_Live receive 0, 1 and 2; reordering the constants would change their codes.
   */
  @SuppressWarnings("unused")
  private VideoAnchorStatus() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoAnchorStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoAnchorStatus(VideoAnchorStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
