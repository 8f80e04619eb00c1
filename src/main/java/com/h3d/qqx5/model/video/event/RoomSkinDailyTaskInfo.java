/*
 * Message 41376 holding a room's daily skin task progress, which mergeFrom folds another instance
 * into. The merge keeps the higher value of three progress counters and overwrites most other
 * fields outright. Gift lists are passed to VideoModule, which is looked up through ModuleManager,
 * or are replaced.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;

import java.util.ArrayList;

public class RoomSkinDailyTaskInfo extends Message2 {
    private static final String NAME = "CEventRoomSkinDailyTaskInfo";

    @Override
    public int getMessageId() {
        return 41376;
    }

    public RoomSkinDailyTaskInfo() {
    }

    /**
     * Merging never lowers the three counters. If currentPunchinCount is 3 here and 2 in other, it
     * stays 3; if other holds 5, it becomes 5. The fields from roomSkinLevel to
     * currentLevelNeedCharm are overwritten whatever their values.
     */
    public void mergeFrom(RoomSkinDailyTaskInfo other) {
        if (currentPunchinCount < other.currentPunchinCount)
            currentPunchinCount = other.currentPunchinCount;
        if (currentTakeseatCount < other.currentTakeseatCount)
            currentTakeseatCount = other.currentTakeseatCount;
        if (currentLevelCharm < other.currentLevelCharm)
            currentLevelCharm = other.currentLevelCharm;
        roomSkinLevel = other.roomSkinLevel;
        roomId = other.roomId;
        charmTotal = other.charmTotal;
        currentCharmRank = other.currentCharmRank;
        totalPunchinCount = other.totalPunchinCount;
        totalTakeseatCount = other.totalTakeseatCount;
        currentLevelNeedCharm = other.currentLevelNeedCharm;
        mergeGiftInfo(other);
    }

    /**
     * When both lists exist, VideoModule.updateSkinTaskGifts combines them, with this object's
     * list as the first argument. Otherwise other's list replaces ours, so a null incoming list
     * clears the current gifts and a null current list takes the incoming one.
     */
    private void mergeGiftInfo(RoomSkinDailyTaskInfo other) {
        // The module is fetched before the null checks, but only the branch where both lists exist
        // uses it.
        VideoModule videoModule = (VideoModule) ModuleManager.getInstance().getModule(VideoRoomView.class);
        if ((this.giftInfo != null) && (other.giftInfo != null)) {
            videoModule.updateSkinTaskGifts(this.giftInfo, other.giftInfo);
            return;
        }
        this.giftInfo = other.giftInfo;
    }

    @Override
    public String toString() {
        return "CEventRoomSkinDailyTaskInfo [ " + this.levelFlag + "m_room_id=" + this.roomId + ", m_charm_total=" + this.charmTotal + ", m_current_charm_rank=" + this.currentCharmRank + ", m_current_punchin_count=" + this.currentPunchinCount + ", m_total_punchin_count=" + this.totalPunchinCount + ", m_current_takeseat_count=" + this.currentTakeseatCount + ", m_total_takeseat_count=" + this.totalTakeseatCount + ", m_gift_info=" + this.giftInfo + ", m_current_level_charm=" + this.currentLevelCharm + ", m_current_level_need_charm=" + this.currentLevelNeedCharm + ", m_room_skin_level=" + this.roomSkinLevel + "]";
    }

    @ProtoField(index = 1)
    public int roomId;
    @ProtoField(index = 2)
    public int charmTotal;
    /**
     * Marked deprecated, yet mergeFrom still copies it from other.
     */
    @ProtoField(index = 3) @Deprecated
    public int currentCharmRank;
    @ProtoField(index = 4)
    public int currentPunchinCount;
    @ProtoField(index = 5)
    public int totalPunchinCount;
    @ProtoField(index = 6)
    public int currentTakeseatCount;
    @ProtoField(index = 7)
    public int totalTakeseatCount;
    @ProtoField(index = 8)
    public ArrayList<RoomSkinTaskGiftInfo> giftInfo;
    @ProtoField(index = 9)
    public int currentLevelCharm;
    @ProtoField(index = 10)
    public int currentLevelNeedCharm;
    @ProtoField(index = 11)
    public int roomSkinLevel;
    @ProtoField(index = 12)
    public boolean maxLevel;
    @ProtoField(index = 13)
    public int levelFlag;
}
