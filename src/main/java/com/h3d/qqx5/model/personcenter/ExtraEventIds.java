/*
 * Two extra message ids; PersonCenterModule dispatches RoomRankRes replies under extraIdSecond.
 */
package com.h3d.qqx5.model.personcenter;

public class ExtraEventIds {
    public static final int extraIdFirst = 0x9780;
    public static final int extraIdSecond = 0x9781;
}
