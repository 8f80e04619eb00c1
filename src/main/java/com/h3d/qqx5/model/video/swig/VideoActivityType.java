/*
 * Gives the two video activity kinds the codes 1 and 2 and maps codes back to constants.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoActivityType {
    VIDEO_NORMAL(1),
    VIDEO_CHRISTMAS(2);

    public final int swigValue() {
        return swigValue;
    }

    public static VideoActivityType swigToEnum(int swigValue) {
        VideoActivityType[] swigValues = VideoActivityType.class.getEnumConstants();
        // Because codes start at 1, no index holds its own code: swigToEnum(1) checks
        // VIDEO_CHRISTMAS at index 1, finds 2, and the scan returns VIDEO_NORMAL; 2 fails the
        // bound and is found by the scan; 0 throws.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (VideoActivityType swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + VideoActivityType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private VideoActivityType() {
        this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private VideoActivityType(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue + 1;
    }

    @SuppressWarnings("unused")
    private VideoActivityType(VideoActivityType swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue + 1;
    }

    private final int swigValue;

    private static class SwigNext {
        private static int next = 0;
    }
}
