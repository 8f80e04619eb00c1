/*
 * Maps VIP operation results to ints and back. All 19 constants carry explicit values 0 to 18 that
 * match their positions, so the index lookup in swigToEnum finds each one directly. Unknown ints
 * raise IllegalArgumentException.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoVipOperationResult {
  /**
   * Each explicit value must stay equal to its position for the fast path to hit. If a value is
   * changed out of step, lookup falls back to the loop.
   */
  VVOR_Success(0),
  VVOR_Failed(1),
  VVOR_Timeout(2),
  VVOR_Interanl(3),
  VVOR_NotInVideoRoom(4),
  VVOR_NotEnoughMoney(5),
  VVOR_DeductMoneyFailed(6),
  VVOR_ServerBusy(7),
  VVOR_DBNotLoadVipInfo(8),
  VVOR_BuyTypeError(9),
  VVOR_SaveDBFailed(10),
  VVOR_DailyRewardAlreadyTaken(11),
  VVOR_NotVIP(12),
  VVOR_NotAudience(13),
  VVOR_AlreadyForCompatible(14),
  VVOR_NotEnoughVideoMoney(15),
  VVOR_VideoPlayerCardSignatureLength(16),
  VVOR_DeviceTypeError(17),
  VVOR_PlayerNameNotSet(18);

  public final int swigValue() {
    return swigValue;
  }

  public static VideoVipOperationResult swigToEnum(int swigValue) {
    VideoVipOperationResult[] swigValues = VideoVipOperationResult.class.getEnumConstants();
    // For example, 12 passes the check and returns VVOR_NotVIP.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoVipOperationResult swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Reached for any value outside 0 to 18, such as 19.
    throw new IllegalArgumentException("No enum " + VideoVipOperationResult.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoVipOperationResult() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoVipOperationResult(int swigValue) {
    this.swigValue = swigValue;
    // Also advances the counter, which matters only if an argument-less constant follows.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoVipOperationResult(VideoVipOperationResult swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
