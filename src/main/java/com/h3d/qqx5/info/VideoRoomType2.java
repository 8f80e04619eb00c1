/*
 * Video room kinds, mapped to 0 to 4 through a public mutable value field, with 3 and 4 for mobile
 * rooms.
 */
package com.h3d.qqx5.info;

public enum VideoRoomType2 {
    VAPT_SMALL(0),
    VAPT_LARGE(1),
    VAPT_QGAME(2),
    VAPT_MOBILE_SMALL(3),//手机小房间
    VAPT_MOBILE_LARGE(4);//手机大房间
    public int value;

    VideoRoomType2(int value) {
        this.value = value;
    }
}
