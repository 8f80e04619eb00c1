/*
 * Lists the results of a video box operation with integer codes, success fixed at 0, and resolves
 * a code back to its constant or throws IllegalArgumentException.
 */
package com.h3d.qqx5.model.video.swig;

public enum VideoBoxErrorCode {
    /**
     * The explicit 0 runs the int constructor and sets the counter to 1, so the eleven later
     * constants get 1 through 11, with OVBEC_SecretBox at 11.
     */
    OVBEC_Success(0),
    OVBEC_Fail,
    OVBEC_InternalError,
    OVBEC_ConfigError,
    OVBEC_BoxIDError,
    OVBEC_HasBeenOpened,
    OVBEC_HeightError,
    OVBEC_ActivityError,
    OVBEC_BoxFreezeState,
    OVBEC_BoxUnFreezeState,
    OVBEC_InvalidSecretCode,
    OVBEC_SecretBox;

    public final int swigValue() {
        return swigValue;
    }

    public static VideoBoxErrorCode swigToEnum(int swigValue) {
        VideoBoxErrorCode[] swigValues = VideoBoxErrorCode.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (VideoBoxErrorCode swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        // For instance swigToEnum(12) exceeds the last index, the scan finds no code 12, and this
        // line throws.
        throw new IllegalArgumentException("No enum " + VideoBoxErrorCode.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private VideoBoxErrorCode() {
        this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private VideoBoxErrorCode(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue + 1;
    }

    @SuppressWarnings("unused")
    private VideoBoxErrorCode(VideoBoxErrorCode swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue + 1;
    }

    private final int swigValue;

    private static class SwigNext {
        private static int next = 0;
    }
}
