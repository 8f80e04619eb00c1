/*
 * Numbers the chat channels 0 to 6, starting from VIDEOCHNL_Public's explicit 0, and converts
 * between channel and int code in both directions. Codes outside that range make the lookup throw.
 */
package com.h3d.qqx5.model.video.swig;

public enum ChatChannel {
  VIDEOCHNL_Public(0),
  VIDEOCHNL_Private,
  VIDEOCHNL_Whistle,
  VIDEOCHNL_System,
  VIDEOCHNL_Guild,
  VIDEOCHNL_SUPERSTARHORN,
  CHNL_VIDEOROOM_BARRGE;

  public final int swigValue() {
    return swigValue;
  }

  public static ChatChannel swigToEnum(int swigValue) {
    ChatChannel[] swigValues = ChatChannel.class.getEnumConstants();
    // Fast path by index: 6 yields CHNL_VIDEOROOM_BARRGE, since its code equals its ordinal, and
    // the same holds for every channel.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ChatChannel swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ChatChannel.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ChatChannel() {
    // Implicit constants take the shared counter and then raise it, so moving one in the list
    // changes its code.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ChatChannel(int swigValue) {
    // Sets the counter to 1 after VIDEOCHNL_Public, so VIDEOCHNL_Private gets 1.
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ChatChannel(ChatChannel swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
