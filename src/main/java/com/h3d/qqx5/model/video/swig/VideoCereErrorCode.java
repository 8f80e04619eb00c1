/*
 * Defines eight VIDEO_CERE outcome constants numbered 0 to 7 in declaration order, with lookup
 * from code to constant.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoCereErrorCode {
    VIDEO_CERE_SUCCESS,
    VIDEO_CERE_ACTIVITHASBESTARTED,
    VIDEO_CERE_ACTIVITYHASEND,
    VIDEO_CERE_VOTESTOPED,
    VIDEO_CERE_FAIL,
    VIDEO_CERE_NotInActivityTime,
    VIDEO_CERE_NotMainRoomAdmin,
    VIDEO_CERE_AnchorNotOnline;

    public final int swigValue() {
        return swigValue;
    }

    public static VideoCereErrorCode swigToEnum(int swigValue) {
        VideoCereErrorCode[] swigValues = VideoCereErrorCode.class.getEnumConstants();
        // Since codes match ordinals, VIDEO_CERE_FAIL comes back for 4 straight from its index; a
        // value of 8 or more, or below 0, skips this path and ends at the exception after the
        // scan.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (VideoCereErrorCode swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + VideoCereErrorCode.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private VideoCereErrorCode() {
        this.swigValue = SwigNext.next++;
    }

    /**
     * Sets the counter to one past the given code so later argument-less constants keep counting
     * from it.
     */
    @SuppressWarnings("unused")
    private VideoCereErrorCode(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue + 1;
    }

    @SuppressWarnings("unused")
    private VideoCereErrorCode(VideoCereErrorCode swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue + 1;
    }

    private final int swigValue;

    private static class SwigNext {
        private static int next = 0;
    }
}
