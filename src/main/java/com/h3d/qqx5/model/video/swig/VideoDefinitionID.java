/*
 * Video definition levels as an enum with explicit integer codes 0, 1 and 2 for fluent, standard
 * and high, which swigValue() and swigToEnum() convert both ways.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoDefinitionID {
  VDID_FLUENT(0),
  VDID_STANDARD(1),
  VDID_HIGH(2);

  public final int swigValue() {
    return swigValue;
  }

  public static VideoDefinitionID swigToEnum(int swigValue) {
    VideoDefinitionID[] swigValues = VideoDefinitionID.class.getEnumConstants();
    // Each code equals its position, so 0 to 2 resolve here without the scan; other values throw
    // after the loop.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoDefinitionID swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + VideoDefinitionID.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoDefinitionID() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoDefinitionID(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoDefinitionID(VideoDefinitionID swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because an enum constructor cannot read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
