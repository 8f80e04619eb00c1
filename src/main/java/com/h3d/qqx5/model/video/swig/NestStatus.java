/*
 * Gives the nest states the codes NS_CLOSED 0, NS_LIVE 1 and NS_NOT_LIVE 2 and converts between
 * state and code. swigToEnum throws IllegalArgumentException for any other int.
 */
package com.h3d.qqx5.model.video.swig;

public enum NestStatus {
  NS_CLOSED,
  NS_LIVE,
  NS_NOT_LIVE;

  public final int swigValue() {
    return swigValue;
  }

  public static NestStatus swigToEnum(int swigValue) {
    NestStatus[] swigValues = NestStatus.class.getEnumConstants();
    // Each valid code equals its constant's ordinal, so it is found here by index.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NestStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NestStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private NestStatus() {
    // Codes come from declaration order, so moving a constant changes its code.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private NestStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private NestStatus(NestStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
