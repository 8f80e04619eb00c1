/*
 * Ties each result of opening a surprise box to an integer code and resolves codes back to
 * constants, throwing IllegalArgumentException for a code no constant holds.
 */
package com.h3d.qqx5.model.video.swig;

public enum OpenSurpriseBoxErrorCode {
  OSBEC_Succ,
  OSBEC_System,
  OSBEC_Unknown,
  OSBEC_NoActiveBox,
  OSBEC_ServerBusy,
  OSBEC_NoReward,
  OSBEC_Timeout,
  OSBEC_NotInVideoRoom,
  OSBEC_NotLiving,
  OSBEC_NoActivity,
  OSBEC_NoRoomServer,
  OSBEC_AnchorCantOpen;

  public final int swigValue() {
    return swigValue;
  }

  public static OpenSurpriseBoxErrorCode swigToEnum(int swigValue) {
    OpenSurpriseBoxErrorCode[] swigValues = OpenSurpriseBoxErrorCode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (OpenSurpriseBoxErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + OpenSurpriseBoxErrorCode.class + " with value " + swigValue);
  }

  /**
   * Every constant here is declared without arguments, so this constructor numbers them 0 to 11 in
   * order, leaving OSBEC_Succ at 0 and OSBEC_AnchorCantOpen at 11.
   */
  @SuppressWarnings("unused")
  private OpenSurpriseBoxErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private OpenSurpriseBoxErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private OpenSurpriseBoxErrorCode(OpenSurpriseBoxErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because an enum's constructors cannot read its own
   * non-constant static fields; this class's field is set to 0 on first use, before the first
   * constructor increments it.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
