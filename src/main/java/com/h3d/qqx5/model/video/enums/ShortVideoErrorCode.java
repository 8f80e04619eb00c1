/*
 * Error codes numbered by a running counter. A constant given a number resets the counter to one
 * past it. Each constant without a number takes the next value in declaration order.
 */
package com.h3d.qqx5.model.video.enums;

/**
 * 小视频错误返回码
 *
 */
 public enum ShortVideoErrorCode
{
    SVEC_Succ(0),		//	返回成功
    SVEC_Fail,		    //返回失败
    SVEC_Offline,		//	视频下线了
    SVEC_Del,		    //	视频被删除了
    SVEC_LimitCnt,	    //	返回结果大于上限
    SVEC_MakeSigError,	//	生成sign签名错误
    SVEC_RepeateId,	    //id重复
    SVEC_ThumbupAlready,//已经点赞过了
    SVEC_ValidAnchor;   //无效的主播信息

    private final int value;

    public final int getValue() {
        return value;
    }

    /**
     * Takes the counter's current value and advances it. SVEC_Succ(0) sets the counter to 1, so
     * SVEC_Fail gets 1 and SVEC_ValidAnchor ends at 8.
     */
    ShortVideoErrorCode() {
        value = ErrorCodeCounter.next++;
    }

    ShortVideoErrorCode(int firstValue) {
        value = firstValue;
        ErrorCodeCounter.next = value + 1;
    }

    /**
     * Reuses another constant's number and continues counting after it.
     */
    ShortVideoErrorCode(ShortVideoErrorCode first) {
        value = first.value;
        ErrorCodeCounter.next = value + 1;
    }

    /**
     * The counter lives in a nested holder because enum constructors cannot read the enum's own
     * non-constant static fields.
     */
    private static class ErrorCodeCounter {
        private static int next = 0;
    }
 }
