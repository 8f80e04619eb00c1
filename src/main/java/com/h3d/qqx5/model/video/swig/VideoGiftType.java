/*
 * Gift categories as an enum of integer codes. VGT_InvalidGift fixes 0, and each later constant
 * takes the next counter value, ending with VGT_FaceCuteGift at 10.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoGiftType {
  /**
   * Adding a category in the middle renumbers every one after it.
   */
  VGT_InvalidGift(0),
  VGT_FreeGift,
  VGT_PrettyGift,
  VGT_MagicGift,
  VGT_NobleGift,
  VGT_GuildGift,
  VGT_DreamGift,
  VGT_LuxuryGift,
  VGT_SkinGift,
  VGT_AnchorExpGift,
  VGT_FaceCuteGift;

  public final int swigValue() {
    return swigValue;
  }

  public static VideoGiftType swigToEnum(int swigValue) {
    VideoGiftType[] swigValues = VideoGiftType.class.getEnumConstants();
    // Codes equal positions, so 0 to 10 return here; for example 11 passes to the scan and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoGiftType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + VideoGiftType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoGiftType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoGiftType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoGiftType(VideoGiftType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
