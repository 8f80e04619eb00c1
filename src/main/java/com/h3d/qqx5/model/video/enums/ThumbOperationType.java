/*
 * Thumb operation kinds, numbered by the same counter scheme. POVT_NULL(0) starts the count, so
 * Thumb_Up is 1, Cancel_Thumb is 2 and Comment is 3.
 */
package com.h3d.qqx5.model.video.enums;

/**
 * 点赞类型
 *
 */
public enum ThumbOperationType {
    POVT_NULL(0),
    POVT_Thumb_Up,              // 点赞
    POVT_Cancel_Thumb,          //  取消点赞
    POVT_Comment;               //  评论

    private final int value;

    public final int getValue() {
        return value;
    }

    ThumbOperationType() {
        value = ThumbOperationCounter.next++;
    }

    ThumbOperationType(int firstValue) {
        value = firstValue;
        ThumbOperationCounter.next = value + 1;
    }

    ThumbOperationType(ThumbOperationType first) {
        value = first.value;
        ThumbOperationCounter.next = value + 1;
    }

    /**
     * Keeps the counter outside the enum, whose constructors cannot use its own non-constant
     * static fields.
     */
    private static class ThumbOperationCounter {
        private static int next = 0;
    }
}
