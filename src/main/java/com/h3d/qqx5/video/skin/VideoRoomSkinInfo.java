/*
 * Tracks the room skin's id and level. They are set from an unlock event or on room entry and
 * zeroed by reset, and both setters log the new values.
 */
package com.h3d.qqx5.video.skin;

import com.h3d.qqx5.model.video.roompunch.RoomSkinUnlockEvent;
import com.h3d.qqx5.utils.Logger2;

public class VideoRoomSkinInfo {

    String TAG = "VideoRoomSkinInfo";
    private int skinLevel;
    private int skinId;

    /**
     * Unlocked only when both values are nonzero: id 5 with level 0 counts as locked.
     */
    public boolean isSkinUnlocked() {
        return !(skinLevel == 0 || skinId == 0);
    }

    public void updateSkinUnlocked(RoomSkinUnlockEvent roomSkinUnlockEvent) {
        Logger2.info(TAG,"updateSkinUnlocked_mSkinId:"+roomSkinUnlockEvent.getRoomSkinId()+"---mSkinLevel:"+roomSkinUnlockEvent.getRoomSkinLevel());
        this.skinId = roomSkinUnlockEvent.getRoomSkinId();
        this.skinLevel = roomSkinUnlockEvent.getRoomSkinLevel();
    }
    
    public void updateRoomSkinLevelInfoWhenEnterRoom(int skinId,int skinLevel){
        Logger2.info(TAG,"updateRoomSkinLevelInfoWhenEnterRoom_mSkinId:"+skinId+"---mSkinLevel:"+skinLevel);
        this.skinId = skinId;
        this.skinLevel = skinLevel;
    }

    public void reset() {
        skinLevel = 0;
        skinId = 0;
    }
}
