/*
 * Message pairing a room id with one int settingValue under getMessageId 39798.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class RoomSettingsEvent extends Message2 {
    @ProtoField(index = 1)
    public int roomId;

    @ProtoField(index = 2)
    public int settingValue;

    @Override
    public int getMessageId() {
        return 39798;
    }

}
