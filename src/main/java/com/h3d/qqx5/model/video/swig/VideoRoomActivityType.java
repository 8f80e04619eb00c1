/*
 * Room activity kinds as an enum of integer codes. VRAC_Invalid fixes -1, which sets the counter
 * to 0, so VRAC_TalentShow gets 0 and VRAC_GuildChampion gets 1.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoRoomActivityType {
  VRAC_Invalid(-1),
  VRAC_TalentShow,
  VRAC_GuildChampion;

  public final int swigValue() {
    return swigValue;
  }

  public static VideoRoomActivityType swigToEnum(int swigValue) {
    VideoRoomActivityType[] swigValues = VideoRoomActivityType.class.getEnumConstants();
    // Each constant sits one position past its code, so this check never passes and every lookup
    // uses the scan; for example 0 finds VRAC_TalentShow at position 1.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoRoomActivityType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + VideoRoomActivityType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoRoomActivityType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoRoomActivityType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoRoomActivityType(VideoRoomActivityType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
