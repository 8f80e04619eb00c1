/*
 * Assigns the follow source constants the codes 0 for FAST_NULL through 7 for FAST_Search, in
 * declaration order. swigValue gives a constant's code, and swigToEnum maps a code back or throws
 * IllegalArgumentException.
 */
package com.h3d.qqx5.model.video.swig;

public enum FollowAnchorSourceType {
  FAST_NULL,
  FAST_OTHER,
  FAST_RECOMMEND_UI,
  FAST_HISTORY_UI,
  FAST_ShortVideoLoadAnchor,
  FAST_ShortVideoPopWnd,
  FAST_PlayShortVideo,
  FAST_Search;

  public final int swigValue() {
    return swigValue;
  }

  public static FollowAnchorSourceType swigToEnum(int swigValue) {
    FollowAnchorSourceType[] swigValues = FollowAnchorSourceType.class.getEnumConstants();
    // Codes match ordinals, so 5 returns FAST_ShortVideoPopWnd at once.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Only reached for codes outside 0 to 7, where no constant matches either.
    for (FollowAnchorSourceType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + FollowAnchorSourceType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private FollowAnchorSourceType() {
    // Reads the counter and then raises it, so the next constant gets one more.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private FollowAnchorSourceType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private FollowAnchorSourceType(FollowAnchorSourceType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
