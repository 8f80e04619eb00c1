/*
 * Maps video room result codes to ints and back. Every constant is declared without an argument,
 * so the no-argument constructor hands out values from a shared counter in declaration order:
 * VIDEO_ROOM_SUCCESS gets 0, and VIDEO_ROOM_FAIL_COPYRIGHT_LIMIT, the 84th constant, gets 83.
 * swigValue() returns that int, and swigToEnum turns an int back into its constant or throws when
 * none matches.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoRoomErrorCode {
  /**
   * Order matters here. Inserting, removing or moving a constant shifts the int of every constant
   * after it, because each value comes from its position through the counter.
   */
  VIDEO_ROOM_SUCCESS,
  VIDEO_ROOM_FAIL_UNKNOWN,
  VIDEO_ROOM_FAIL,
  VIDEO_ROOM_SERVER_BUSY,
  VIDEO_ROOM_FAIL_ACCOUNT_NOT_EXIST,
  VIDEO_ROOM_FAIL_LOST_DATA,
  VIDEO_ROOM_FAIL_DUPLICATED,
  VIDEO_ROOM_FAIL_NOT_ANCHOR,
  VIDEO_ROOM_FAIL_IS_LIVING,
  VIDEO_ROOM_FAIL_AUDIENCE_FULL,
  VIDEO_ROOM_FAIL_NOT_ANCHOR_ADMIN,
  VIDEO_ROOM_FAIL_NO_PERMISSION,
  VIDEO_ROOM_FAIL_NO_SUCH_ROOM,
  VIDEO_ROOM_FAIL_SELF_NOT_IN_ROOM,
  VIDEO_ROOM_FAIL_TARGET_NOT_IN_ROOM,
  VIDEO_ROOM_FAIL_NOT_LIVING,
  VIDEO_ROOM_FAIL_ALREADY_IN_ROOM,
  VIDEO_ROOM_FAIL_ENTER_BE_KICKED,
  VIDEO_ROOM_FAIL_START_BE_STOPED,
  VIDEO_ROOM_FAIL_BAN_CHAT_ALREADT,
  VIDEO_ROOM_FAIL_LOGIN_ROOM_SERVER_FAIL,
  VIDEO_ROOM_FAIL_CREATE_ROOM_FAIL,
  VIDEO_ROOM_FAIL_VIDEO_ZONE_NET_ERROR,
  VIDEO_ROOM_FAIL_ALREADY_ADMIN,
  VIDEO_ROOM_FAIL_CANNOT_ENTER_ANCHORTESTROOM,
  VIDEO_ROOM_FAIL_VIDEO_ANCHOR_FULL,
  VIDEO_ROOM_FAIL_ADMINISTRATOR_FULL,
  VIDEO_ROOM_FAIL_CHAT_NOT_BAN_ALREADY,
  VIDEO_ROOM_FAIL_ROOM_BANNED,
  VIDEO_ROOM_FAIL_ANCHORBUTNOTLIVING,
  VIDEO_ROOM_FAIL_TARGET_NOT_AUDIENCE,
  VIDEO_ROOM_FAIL_TARGET_IS_SELF,
  VIDEO_ROOM_FAIL_JACKET_LIMIT,
  VIDEO_ROOM_FAIL_HAVE_SAME_JACKET,
  VIDEO_ROOM_FAIL_NO_JACKET,
  VIDEO_ROOM_EVENT_LIMIT,
  VIDEO_ROOM_FAIL_AUDIENCE_FULL_FOR_SUPERGUARD,
  VIDEO_ROOM_FAIL_LOAD_VIDEO_CHAR_INFO,
  VIDEO_ROOM_FAIL_VIDEO_CHAR_INFO_ERROR,
  VIDEO_ROOM_FAIL_BAN_CHAT_TARGET_NB,
  VIDEO_ROOM_FAIL_BAN_CHAT_BANNED_BY_OTHER,
  VIDEO_ROOM_FAIL_SHUTTING_DOWN,
  VIDEO_ROOM_FAIL_PK_ROOM_PK_NOT_START,
  VIDEO_ROOM_FAIL_PK_ROOM_NOT_PK_ANCHOR,
  VIDEO_ROOM_FAIL_PK_ROOM_NOT_ATTACK_ANCHOR,
  VIDEO_ROOM_FAIL_NO_TICKET,
  VIDEO_ROOM_FAIL_MOBILE_CANNOT_ENTER_PKROOM,
  VIDEO_ROOM_FAIL_ROOM_IS_CLOSED,
  VIDEO_ROOM_START_LIVE_FAIL_ROOM_IS_CLOSED,
  VIDEO_ROOM_NEED_CROWD_INTO_ROOM,
  VIDEO_ROOM_CROWD_ROOM_FAIL,
  VIDEO_ROOM_FAIL_CROWD_INTO_ROOM_COUNT,
  VIDEO_ROOM_ANCHOR_NEST_CANCEL,
  VIDEO_ROOM_ANCHOR_NEST_FREEZE,
  VIDEO_ROOM_START_LIVE_FAIL_NEST_FROZEN,
  VIDEO_ROOM_ENTER_FLOW_LIMITED,
  VIDEO_ROOM_CONCERT_HAS_NOT_TICKET,
  VIDEO_ROOM_FAIL_WEB_CANNOT_ENTER_PKROOM,
  VIDEO_ROOM_FAIL_WEB_CANNOT_ENTER_CEREMONY,
  VIDEO_ROOM_FAIL_WEB_CANNOT_ENTER_NOT_LIVING_NEST,
  VIDEO_ROOM_FAIL_WEB_CANNOT_ENTER_NORMAL_TICKETROOM,
  VIDEO_ROOM_FAIL_WEB_CANNOT_ENTER_AUDIOROOM,
  VIDEO_ROOM_FAIL_ENCRYPT_PORTRAIT,
  VIDEO_ROOM_FAIL_OPT_FAILED_SPECIAL_ROOM,
  VIDEO_ROOM_FAIL_GUEST_TAKE_CAPACITY,
  VIDEO_ROOM_FAIL_PLAYER_NAME_NOT_SET,
  VIDEO_ROOM_FAIL_IS_STARTING_LIVE,
  VIDEO_ROOM_FAIL_SERVER_OVER_BURDEN,
  VIDEO_ROOM_FAIL_VIDEO_SERVER_START_LIVE_LIMITED,
  VIDEO_ROOM_FAIL_LOOK_AROUND_QUICK_ENTER_ROOM_FAILD,
  VIDEO_ROOM_QUICK_ENTER_ROOM_KICK_PLAYER,
  VIDEO_ROOM_USER_ADMIN_CANNOT_MANAGE_USER_ADMIN,
  VIDEO_ROOM_FAIL_QQ_PSTID_COUNT_ROOM_LIMIT,
  VIDEO_ROOM_FAIL_CONCERT_CODEC_CONFIG_FAIL,
  VIDEO_ROOM_FAIL_QQ_PSTID_COUNT_LIMIT,
  VIDEO_ROOM_FAIL_MOBILE_VERSION_ERROR,
  VIDEO_ROOM_FAIL_NOT_ON_TOP_OF_MIC_LIST,
  VIDEO_ROOM_FAIL_ENTER_PRIVATE_SERVICE_ROOM,
  VIDEO_ROOM_FAIL_ENTER_SERVICE_ROOM_NO_PRIVILEGE,
  VIDEO_ROOM_FAIL_ENTER_SERVICE_ROOM_IN_BLACKLIST,
  VIDEO_ROOM_FAIL_WEB_CANNOT_ENTER_SERVICE_ROOM,
  VIDEO_ROOM_FAIL_SERVICE_ROOM_NOT_LIVING,
  VIDEO_ROOM_STOP_SERVICE_KICK_PLAYER,
  VIDEO_ROOM_FAIL_COPYRIGHT_LIMIT;

  /**
   * Returns the int fixed at construction. Because all values run from 0 in declaration order, it
   * equals ordinal() for every constant here.
   */
  public final int swigValue() {
    return swigValue;
  }

  public static VideoRoomErrorCode swigToEnum(int swigValue) {
    VideoRoomErrorCode[] swigValues = VideoRoomErrorCode.class.getEnumConstants();
    // Fast path: when the value is a valid index and the constant at that index carries the same
    // value, it is returned without a search. For example, 5 returns VIDEO_ROOM_FAIL_LOST_DATA.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // A linear search covers types where explicit values break the index-equals-value match. Here
    // it runs only for out-of-range input such as 84 or -1, and it matches nothing.
    for (VideoRoomErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // An unknown int throws IllegalArgumentException rather than returning null, so callers
    // decoding outside codes must expect the exception.
    throw new IllegalArgumentException("No enum " + VideoRoomErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoRoomErrorCode() {
    // Takes the current counter value and then advances it, so the next argument-less constant
    // gets one more.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoRoomErrorCode(int swigValue) {
    // Pins this constant to the given value and resumes counting after it, so a following
    // argument-less constant gets swigValue+1.
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoRoomErrorCode(VideoRoomErrorCode swigEnum) {
    // Makes an alias that shares another constant's value and continues the counter from there.
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because Java forbids enum constructors from touching the
   * enum's own non-constant static fields. It starts at 0 when first used during constant
   * construction.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
