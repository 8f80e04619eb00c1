/*
 * Message with a room's options: type, capacity, allowed ids, chat ban and cooldown, tag, a
 * default option, position and operator, under getMessageId 39785.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.ui.view.video.LiveFragment;

import java.util.ArrayList;

public class RoomOptionsEvent extends Message2 {
    @ProtoField(index = 1)
    public int roomId;

    @ProtoField(index = 2)
    public int roomType;

    @ProtoField(index = 3)
    public int capacity;

    @ProtoField(index = 4)
    public ArrayList<Integer> allowedIds;

    @ProtoField(index = 5)
    public int forbidChat;

    @ProtoField(index = 6)
    public int chatCdTime;

    @ProtoField(index = 7)
    public int tag;

    /**
     * defaultOption starts as LiveFragment.STATE_REFRESH, a constant from a UI class, so this
     * model class depends on that fragment, and a new instance holds that value until something
     * assigns the field.
     */
    @ProtoField(index = 8)
    public int defaultOption = LiveFragment.STATE_REFRESH;

    @ProtoField(index = 9)
    public int position;
    
    @ProtoField(index = 10)
    public int operatorId;
    
    @Override
    public int getMessageId() {
        return 39785;
    }

}
