/*
 * Lists the video role creation results with codes 0 to 5 in declaration order, CVRR_Success at 0.
 * It converts results to and from int codes and throws IllegalArgumentException for any code
 * outside that range.
 */
package com.h3d.qqx5.model.video.swig;

public enum CreateVideoRoleRes {
  CVRR_Success,
  CVRR_NullNickname,
  CVRR_InvalidNickname,
  CVRR_RepeatNickname,
  CVRR_ExistedRole,
  CVRR_UNKNOWN;

  public final int swigValue() {
    return swigValue;
  }

  public static CreateVideoRoleRes swigToEnum(int swigValue) {
    CreateVideoRoleRes[] swigValues = CreateVideoRoleRes.class.getEnumConstants();
    // Codes equal ordinals, so 4 returns CVRR_ExistedRole here directly.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CreateVideoRoleRes swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CreateVideoRoleRes.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CreateVideoRoleRes() {
    // Each constant here is built by this constructor, taking the counter value and then bumping
    // it.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CreateVideoRoleRes(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private CreateVideoRoleRes(CreateVideoRoleRes swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
