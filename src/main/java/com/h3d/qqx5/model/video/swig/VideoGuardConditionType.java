/*
 * Guard condition kinds as an enum whose explicit codes 0 to 4 match declaration order, so
 * swigValue() gives a constant's code and swigToEnum() maps a code back to the same constant.
 */
package com.h3d.qqx5.model.video.swig;

/**
 * 守护条件
 */
public enum VideoGuardConditionType {
  VGCT_Affinity(0),//亲密度
  VGCT_Follower(1),//主播粉丝
  VGCT_ManualAssign(2),//主播手动指定
  VGCT_ManualRecede(3),//主播手动退位
  VGCT_UnFollow(4);//取消关注

  public final int swigValue() {
    return swigValue;
  }

  public static VideoGuardConditionType swigToEnum(int swigValue) {
    VideoGuardConditionType[] swigValues = VideoGuardConditionType.class.getEnumConstants();
    // With codes equal to positions, 3 returns VGCT_ManualRecede directly; a value such as 5 or -1
    // skips to the scan, which finds nothing, so the call throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoGuardConditionType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + VideoGuardConditionType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoGuardConditionType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoGuardConditionType(int swigValue) {
    this.swigValue = swigValue;
    // Keeps the counter one past this code so an unnumbered constant added next would follow on.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoGuardConditionType(VideoGuardConditionType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
