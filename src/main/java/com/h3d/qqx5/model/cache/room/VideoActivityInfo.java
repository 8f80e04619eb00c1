/*
 * One activity entry whose wire fields 1 to 6 are id, category, state, HomePageRoomInfo bonuses,
 * level and progress.
 */
package com.h3d.qqx5.model.cache.room;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.anchor.HomePageRoomInfo;

import java.util.ArrayList;

public class VideoActivityInfo {

    @ProtoField(index = 1)
    public int activityId;

    @ProtoField(index = 2)
    public int category;

    @ProtoField(index = 3)
    public int state;

    @ProtoField(index = 4)
    public ArrayList<HomePageRoomInfo> bonuses;

    @ProtoField(index = 5)
    public int level;

    @ProtoField(index = 6)
    public int progress;

    /**
     * title and tag carry no ProtoField index, and title starts as an empty string rather than
     * null.
     */
    public String title = "";

    public int tag;
}
