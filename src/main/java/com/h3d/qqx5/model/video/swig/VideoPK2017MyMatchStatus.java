/*
 * The player's own match state as an enum of integer codes: VPK2017MMS_NULL fixes 0, then the
 * counter assigns 1 and 2 in declaration order, which swigValue() returns.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoPK2017MyMatchStatus {
  VPK2017MMS_NULL(0),
  /**
   * Moving this or the next constant swaps their codes.
   */
  VPK2017MMS_NOT_JOIN_MATCH,
  VPK2017MMS_JOIN_MATCH;

  public final int swigValue() {
    return swigValue;
  }

  @SuppressWarnings("unused")
  private VideoPK2017MyMatchStatus() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoPK2017MyMatchStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoPK2017MyMatchStatus(VideoPK2017MyMatchStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
