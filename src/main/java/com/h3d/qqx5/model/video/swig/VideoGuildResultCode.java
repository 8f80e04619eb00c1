/*
 * Video guild operation results as an enum with explicit codes 0 to 44, one per constant,
 * contiguous and in declaration order. swigValue() exposes a constant's code and swigToEnum() maps
 * a code back, so both sides must agree on every number. Because codes are written out, inserting
 * a constant does not renumber the others, but a new one should take the next free code to keep
 * lookups by index.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoGuildResultCode {
  VGRC_Success(0),
  VGRC_Failed(1),
  VGRC_NoRight(2),
  VGRC_ServerBusy(3),
  VGRC_Internal(4),
  VGRC_NotInVideoRoom(5),
  VGRC_CantFindRoom(6),
  VGRC_HasSignInToday(7),
  VGRC_NoAnchor(8),
  VGRC_TicketDailyLimit(9),
  VGRC_NotEnoughWealth(10),
  VGRC_NotEnoughScore(11),
  VGRC_NotFollowedAnchor(12),
  VGRC_NotEnoughCoins(13),
  VGRC_AlreadyGuildMember(14),
  VGRC_GuildNameDup(15),
  VGRC_SaveGuildInfoFailed(16),
  VGRC_IllegalWords(17),
  VGRC_IllegalWordsIntroduction(18),
  VGRC_FullOfPeople(19),
  VGRC_NotAllowApply(20),
  VGRC_RepeatSent(21),
  VGRC_CannotHandle(22),
  VGRC_NoTheVideoGuildId(23),
  VGRC_HadBeenNewest(24),
  VGRC_NotInVideoGuild(25),
  VGRC_NullVideoGuild(26),
  VGRC_VideoGuildServerIniting(27),
  VGRC_TooManyJoinApplys(28),
  VGRC_InvitationOutdated(29),
  VGRC_FansBoardTypeError(30),
  VGRC_FansBoardPriceError(31),
  VGRC_NoJoinApplyRecord(32),
  VGRC_PositionNameDirty(33),
  VGRC_PositionNameLenError(34),
  VGRC_UnhanledInviting(35),
  VGRC_TargetNotInVideoGuild(36),
  VGRC_LessThan7Day(37),
  VGRC_PositionNameDup(38),
  VGRC_SameAnchor(39),
  VGRC_AudioAnchorNoPermission(40),
  VGRC_DeductMoneyFailed(41),
  VGRC_CustomFansBoardBaned(42),
  VGRC_FailedChiefExitGuild(43),
  VGRC_PlayerNameNotSet(44);

  public final int swigValue() {
    return swigValue;
  }

  public static VideoGuildResultCode swigToEnum(int swigValue) {
    VideoGuildResultCode[] swigValues = VideoGuildResultCode.class.getEnumConstants();
    // Each code equals its position, so any value 0 to 44 is found in one step; for example 25
    // returns VGRC_NotInVideoGuild. Anything else scans all 45 constants and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoGuildResultCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + VideoGuildResultCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoGuildResultCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoGuildResultCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoGuildResultCode(VideoGuildResultCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    // Copies another constant's code and sets the counter past it.
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
