/*
 * Maps three network status constants to the explicit codes 1, 2 and 3, and maps codes back again.
 * swigToEnum throws IllegalArgumentException for any other int, including 0.
 */
package com.h3d.qqx5.model.video.swig;

public enum AnchorLivingNetworkStatus {
  ALNS_1(1),
  ALNS_2(2),
  ALNS_3(3);

  public final int swigValue() {
    return swigValue;
  }

  public static AnchorLivingNetworkStatus swigToEnum(int swigValue) {
    AnchorLivingNetworkStatus[] swigValues = AnchorLivingNetworkStatus.class.getEnumConstants();
    // The fast path never succeeds here: for 1, swigValues[1] is ALNS_2 with code 2, and 3 fails
    // the length check, so every lookup falls through to the loop.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AnchorLivingNetworkStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AnchorLivingNetworkStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private AnchorLivingNetworkStatus() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private AnchorLivingNetworkStatus(int swigValue) {
    this.swigValue = swigValue;
    // Resets the counter past this code, so it becomes 4 after ALNS_3.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private AnchorLivingNetworkStatus(AnchorLivingNetworkStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
