/*
 * Activity states as an enum of integer codes: VPK2017AS_NULL fixes 0 and the counter gives 1, 2
 * and 3 to the rest in order. swigValue() turns a constant into its code.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoPK2017ActivityStatus {
  VPK2017AS_NULL(0),
  VPK2017AS_ALL_MATCH_FINISHED,
  VPK2017AS_ACTIVITY_START,
  VPK2017AS_ACTIVITY_END;

  public final int swigValue() {
    return swigValue;
  }

  @SuppressWarnings("unused")
  private VideoPK2017ActivityStatus() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoPK2017ActivityStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoPK2017ActivityStatus(VideoPK2017ActivityStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
