/*
 * Gives each week-star rank status an int. WSRS_NULL is pinned to 0, and WSRS_FORWARD and
 * WSRS_BACKWARD take 1 and 2 from the counter. swigValue() returns it.
 */
package com.h3d.qqx5.model.video.swig;

public enum WeekStarRankStatus {
  WSRS_NULL(0),
  WSRS_FORWARD,
  WSRS_BACKWARD;

  public final int swigValue() {
    return swigValue;
  }

  @SuppressWarnings("unused")
  private WeekStarRankStatus() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private WeekStarRankStatus(int swigValue) {
    this.swigValue = swigValue;
    // This reset makes WSRS_FORWARD follow with 1.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private WeekStarRankStatus(WeekStarRankStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
