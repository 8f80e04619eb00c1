/*
 * Enumerates the outcomes of sending a video gift, pairing each with an integer code; swigValue()
 * gives the code and swigToEnum maps a code back, throwing IllegalArgumentException when no
 * constant carries it.
 */
package com.h3d.qqx5.model.video.swig;

public enum SendVideoGiftResult {
    /**
     * Pins success to 0 through the int constructor, which sets the shared counter to 1; the 25
     * constants after it take 1 to 25 in order, ending with SVGR_PkNotActivity at 25.
     */
    SVGR_Succ(0),
    SVGR_Invalid,
    SVGR_Fail,
    SVGR_Internal,
    SVGR_Gift_Not_Exist,
    SVGR_Not_Enough_Coins,
    SVGR_Not_Enough_Flowers,
    SVGR_Not_In_Live_Show,
    SVGR_Room_Not_Exist,
    SVGR_Room_Not_Find_Sender,
    SVGR_Room_Not_Find_Anchor,
    SVGR_Room_Not_Find_GiftData,
    SVGR_Guard_Level_Error,
    SVGR_NotEnough_Score,
    SVGR_NoVideoGuild,
    SVGR_NoVideoGuildMember,
    SVGR_TargetAnchorError,
    SVGR_Not_In_AnchorNest,
    SVGR_NotEnoughVideoMoney,
    SVGR_NotEnoughFreeGift,
    SVGR_NotStarGiftAready,
    SVGR_NotEnoughSkinGift,
    SVGR_CommonActivityEnd,
    SVGR_ConcertNotCommonActivity,
    SVGR_PkNotCommonActivity,
    SVGR_PkNotActivity;

    public final int swigValue() {
        return swigValue;
    }

    public static SendVideoGiftResult swigToEnum(int swigValue) {
        SendVideoGiftResult[] swigValues = SendVideoGiftResult.class.getEnumConstants();
        // With 26 contiguous codes, swigToEnum(6) passes the bound and the match, returning
        // SVGR_Not_Enough_Flowers at index 6 without scanning.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (SendVideoGiftResult swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + SendVideoGiftResult.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private SendVideoGiftResult() {
        this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private SendVideoGiftResult(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue + 1;
    }

    @SuppressWarnings("unused")
    private SendVideoGiftResult(SendVideoGiftResult swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue + 1;
    }

    private final int swigValue;

    private static class SwigNext {
        private static int next = 0;
    }
}
