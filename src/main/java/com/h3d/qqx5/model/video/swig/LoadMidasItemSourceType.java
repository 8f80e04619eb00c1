/*
 * Numbers the load source constants from LMIST_NULL at 0 through LMIST_FIRST_LOGIN at 4, in
 * declaration order. It converts both ways between constant and int and throws
 * IllegalArgumentException for codes outside 0 to 4.
 */
package com.h3d.qqx5.model.video.swig;

public enum LoadMidasItemSourceType {
  LMIST_NULL,
  LMIST_IN_ROOM,
  LMIST_HOME_PAGE,
  LMIST_DISCOVER_FRAGMENT,
  LMIST_FIRST_LOGIN;

  public final int swigValue() {
    return swigValue;
  }

  public static LoadMidasItemSourceType swigToEnum(int swigValue) {
    LoadMidasItemSourceType[] swigValues = LoadMidasItemSourceType.class.getEnumConstants();
    // 3 is within bounds and swigValues[3] has code 3, so LMIST_DISCOVER_FRAGMENT is returned
    // without looping.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (LoadMidasItemSourceType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + LoadMidasItemSourceType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private LoadMidasItemSourceType() {
    // Every constant here comes through this constructor, so reordering the list renumbers them
    // all.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private LoadMidasItemSourceType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private LoadMidasItemSourceType(LoadMidasItemSourceType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
