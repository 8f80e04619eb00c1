/*
 * Numbers the button kinds 0 to 9 in declaration order, starting with MBT_WorldCup's explicit 0.
 * swigValue reads a code; conversion goes only from constant to code.
 */
package com.h3d.qqx5.model.video.swig;

public enum MoreButtonType {
  MBT_WorldCup(0),
  MBT_Lottery,
  MBT_Sign,
  MBT_Share,
  MBT_PicShare,
  MBT_Mute,
  MBT_RotateScreen,
  MBT_AnchorTask,
  MBT_Microphone_Sequence,
  MBT_PrivateChat;

  public final int swigValue() {
    return swigValue;
  }

  @SuppressWarnings("unused")
  private MoreButtonType() {
    // So MBT_PrivateChat, tenth in the list, gets 9.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private MoreButtonType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private MoreButtonType(MoreButtonType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
