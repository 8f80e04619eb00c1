/*
 * Gives each treasure box status an int. VRTBS_CannotOpen is pinned to 0, and VRTBS_CanOpen and
 * VRTBS_Opened take 1 and 2 from the counter.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoRoomTreasureBoxStatus {
  VRTBS_CannotOpen(0),
  VRTBS_CanOpen,
  VRTBS_Opened;

  @SuppressWarnings("unused")
  private VideoRoomTreasureBoxStatus() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoRoomTreasureBoxStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoRoomTreasureBoxStatus(VideoRoomTreasureBoxStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  /**
   * Fixed once the enum class initializes. For example, VRTBS_Opened holds 2.
   */
  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
