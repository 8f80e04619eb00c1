/*
 * Gives the microphone sequence modes the codes 0 to 2, starting from MST_DEFAULT's explicit 0,
 * read through swigValue. This type converts only from constant to code.
 */
package com.h3d.qqx5.model.video.swig;

public enum MicrophoneSequenceType {
  MST_DEFAULT(0),
  MST_NOTIME,
  MST_COUNTDOWN;

  public final int swigValue() {
    return swigValue;
  }

  @SuppressWarnings("unused")
  private MicrophoneSequenceType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private MicrophoneSequenceType(int swigValue) {
    // After MST_DEFAULT the counter is 1, so MST_NOTIME and MST_COUNTDOWN take 1 and 2.
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private MicrophoneSequenceType(MicrophoneSequenceType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
