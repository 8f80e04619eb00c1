/*
 * Kick reasons for a video room as an enum of integer codes that swigToEnum() turns back into
 * constants. No constant passes a value, so the counter numbers them from
 * VIDEO_ROOM_BE_KICKED_SELF at 0 to VIDEO_ROOM_BE_KICKED_SERVICE_SERVER_EXCEPTION at 18, each
 * equal to its ordinal.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoRoomBeKickedReason {
  /**
   * Codes come only from position, so adding a reason anywhere but the end renumbers the later
   * ones.
   */
  VIDEO_ROOM_BE_KICKED_SELF,
  VIDEO_ROOM_BE_KICKED_BY_CMD,
  VIDEO_ROOM_BE_KICKED_ROOM_CLOSE,
  VIDEO_ROOM_BE_KICKED_BY_ADMIN,
  VIDEO_ROOM_BE_KICKED_TIMEOUT,
  VIDEO_ROOM_BE_KICKED_SDK_BAN_ANCHOR,
  VIDEO_ROOM_BE_KICKED_DUPLICATED,
  VIDEO_ROOM_BE_KICKED_MOBILE_ON_PKACT_START,
  VIDEO_ROOM_BE_KICKED_ADMIN_CLOSE_ROOM,
  VIDEO_ROOM_BE_KICKED_NEST_DELETED,
  VIDEO_ROOM_BE_KICKED_NEST_FROZEN,
  VIDEO_ROOM_BE_KICKED_BY_ASSISTANT,
  VIDEO_ROOM_BE_KICKED_BY_WEB_OTHER_TAB,
  VIDEO_ROOM_BE_KICKED_ROOM_CAPACITY_REDUCE,
  VIDEO_ROOM_BE_KICKED_GUEST_PLAYER,
  VIDEO_ROOM_BE_KICKED_BY_USER_ADMIN,
  VIDEO_ROOM_BE_KICKED_PULL_BLACKLIST,
  VIDEO_ROOM_BE_KICKED_SERVICE_ROOM_STOP_LIVE,
  VIDEO_ROOM_BE_KICKED_SERVICE_SERVER_EXCEPTION;

  public static VideoRoomBeKickedReason swigToEnum(int swigValue) {
    VideoRoomBeKickedReason[] swigValues = VideoRoomBeKickedReason.class.getEnumConstants();
    // Codes 0 to 18 resolve by index here; for example 9 gives VIDEO_ROOM_BE_KICKED_NEST_DELETED,
    // while 19 or a negative code throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoRoomBeKickedReason swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + VideoRoomBeKickedReason.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoRoomBeKickedReason() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoRoomBeKickedReason(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoRoomBeKickedReason(VideoRoomBeKickedReason swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
