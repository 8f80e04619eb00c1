/*
 * Gives the guild invite replies the codes 0 to 2, in the order OVGI_Ignore, OVGI_Accept,
 * OVGI_Refuse. swigValue reads a code; conversion here runs only from constant to code.
 */
package com.h3d.qqx5.model.video.swig;

public enum GuildInviteType {
  OVGI_Ignore(0),
  OVGI_Accept,
  OVGI_Refuse;

  public final int swigValue() {
    return swigValue;
  }

  @SuppressWarnings("unused")
  private GuildInviteType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private GuildInviteType(int swigValue) {
    // OVGI_Ignore's 0 leaves the counter at 1 for OVGI_Accept.
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private GuildInviteType(GuildInviteType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
