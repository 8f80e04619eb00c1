/*
 * Gives each chat result an integer code drawn from a running counter. No constant passes a value,
 * so each one takes the next count, from VIDEO_CHAT_SUCCESS at 0 to
 * VIDEO_CHAT_WHISTLE_SWITCH_BAN_WHISTLE at 17, equal to its ordinal; swigValue() and swigToEnum()
 * convert in each direction.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoChatErrorCode {
  /**
   * Inserting or reordering a constant shifts the code of every constant after it.
   */
  VIDEO_CHAT_SUCCESS,
  VIDEO_CHAT_PUBLIC_FORBIDDEN,
  VIDEO_CHAT_CHAT_CD,
  VIDEO_CHAT_NOT_FIND_TARGET,
  VIDEO_CHAT_WHISTLE_NEED_LIVING,
  VIDEO_CHAT_ROOM_LIMIT_SILENT_DROP,
  VIDEO_CHAT_WHISTLE_NO_BAN,
  VIDEO_CHAT_NO_FREE_WHISTLE,
  VIDEO_CHAT_NOT_IN_MATCH,
  VIDEO_CHAT_FAIL,
  VIDEO_CHAT_BAN,
  VIDEO_CHAT_PerpetualBan,
  VIDEO_CHAT_NOXUANBEI,
  VIDEO_CHAT_PUBLIC_COOL_DOWN,
  VIDEO_CHAT_SUPERSTARHORN_NO_BAN,
  VIDEO_CHAT_BAN_BY_MSG_FILTER,
  VIDEO_CHAT_BAN_ALL_ROOM,
  VIDEO_CHAT_WHISTLE_SWITCH_BAN_WHISTLE;

  public final int swigValue() {
    return swigValue;
  }

  public static VideoChatErrorCode swigToEnum(int swigValue) {
    VideoChatErrorCode[] swigValues = VideoChatErrorCode.class.getEnumConstants();
    // Codes 0 to 17 always hit this index lookup; 18 or -1 falls through the scan and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoChatErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + VideoChatErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoChatErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoChatErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoChatErrorCode(VideoChatErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
