/*
 * Maps client device kinds to int codes, CDT_INVALID at -1 and then CDT_PC at 0 up to CDT_IOS at
 * 7, and converts both ways. Unlisted codes make the lookup throw.
 */
package com.h3d.qqx5.model.video.swig;

public enum ClientDeviceType {
  /**
   * The -1 leaves the counter at 0, so CDT_PC gets 0 and each later code runs one below its
   * ordinal.
   */
  CDT_INVALID(-1),
  CDT_PC,
  CDT_Android,
  CDT_WEB,
  CDT_SDK,
  CDT_QGAME,
  CDT_IFRAME,
  CDT_X52,
  CDT_IOS;

  public final int swigValue() {
    return swigValue;
  }

  public static ClientDeviceType swigToEnum(int swigValue) {
    ClientDeviceType[] swigValues = ClientDeviceType.class.getEnumConstants();
    // Never taken: for 0, index 0 holds CDT_INVALID with code -1, so the lookup goes to the loop,
    // which returns CDT_PC.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ClientDeviceType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ClientDeviceType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ClientDeviceType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ClientDeviceType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ClientDeviceType(ClientDeviceType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
