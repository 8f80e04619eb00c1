/*
 * Video list sources, each with a number written on the constant. PSVLS_Invalid is -1 and no
 * constant uses 5 or 6, so getValue differs from the ordinal position.
 */
package com.h3d.qqx5.model.video.enums;

/**
 * 短视频来源
 *
 */
public enum VideoListSource {
    PSVLS_Invalid(-1),              //无效
    PSVLS_Share(0),              //分享
    PSVLS_Mall(1),               //商店
    PSVLS_Topic(2),              //话题
    PSVLS_Anchor(3),             //主播
    PSVLS_Other(4),              //其他
    PSVLS_ThumbUpList(7);       //点赞列表

    private int value;

    public final int getValue() {
        return value;
    }

    private VideoListSource(int v) {
        this.value = v;
    }
}
