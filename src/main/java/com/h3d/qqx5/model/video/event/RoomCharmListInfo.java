/*
 * Wraps one map from Integer keys to RoomCharmInfo, which stays null until assigned.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;
import java.util.HashMap;

public class RoomCharmListInfo {
    @ProtoField(index = 1)
    public HashMap<Integer, RoomCharmInfo> charmMap;
}
