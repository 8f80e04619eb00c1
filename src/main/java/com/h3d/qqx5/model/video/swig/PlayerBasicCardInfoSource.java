/*
 * Represents where a player's basic card info comes from as three constants with integer codes 0,
 * 1 and 2, convertible both ways through swigValue() and swigToEnum.
 */
package com.h3d.qqx5.model.video.swig;

public enum PlayerBasicCardInfoSource {
    PBCIS_Center,
    PBCIS_Pay,
    PBCIS_Vip;

    public final int swigValue() {
        return swigValue;
    }

    public static PlayerBasicCardInfoSource swigToEnum(int swigValue) {
        PlayerBasicCardInfoSource[] swigValues = PlayerBasicCardInfoSource.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (PlayerBasicCardInfoSource swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        // Reached only when neither the index check nor the scan found the code, for example
        // swigToEnum(5) or any negative value here.
        throw new IllegalArgumentException("No enum " + PlayerBasicCardInfoSource.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private PlayerBasicCardInfoSource() {
        this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private PlayerBasicCardInfoSource(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue + 1;
    }

    @SuppressWarnings("unused")
    private PlayerBasicCardInfoSource(PlayerBasicCardInfoSource swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue + 1;
    }

    /**
     * Fixed per constant at construction; swigToEnum compares against this field, not against
     * ordinal().
     */
    private final int swigValue;

    private static class SwigNext {
        private static int next = 0;
    }
}
