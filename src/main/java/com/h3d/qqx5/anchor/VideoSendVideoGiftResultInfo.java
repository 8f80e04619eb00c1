/*
 * Carries the outcome of sending a gift. An error code, a midas code and a midas description sit
 * behind accessors, and the gift id, count and combo count are public fields. toString prints only
 * the three result fields, not the gift id, count or combo count.
 */
package com.h3d.qqx5.anchor;

/**
 * 发送礼物结果数据
 */
public class VideoSendVideoGiftResultInfo {
    // 错误码
    private int result;
    // midas错误码
    private int resultMidas;
    // midas错误描述
    private String resultReasonMidas;
    public int giftId;
    public int count;
    public int comboCount;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getResultMidas() {
        return resultMidas;
    }

    public void setResultMidas(int resultMidas) {
        this.resultMidas = resultMidas;
    }

    public String getResultReasonMidas() {
        return resultReasonMidas;
    }

    public void setResultReasonMidas(String resultReasonMidas) {
        this.resultReasonMidas = resultReasonMidas;
    }

    @Override
    public String toString() {
        return "VideoSendVideoGiftResultInfo [result=" + result + ", resultMidas=" + resultMidas
                + ", resultReasonMidas=" + resultReasonMidas + "]";
    }

}
