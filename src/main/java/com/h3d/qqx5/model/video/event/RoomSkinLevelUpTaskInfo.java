/*
 * Message 41375 holding a room skin's level-up task progress, which mergeFrom folds another
 * instance into. Charm and the two current counters keep the higher value, except that other.flagB
 * makes the counters take the incoming values as they are. The remaining scalars are copied
 * straight across. The two gift lists are either combined through VideoModule or replaced, and
 * flagB also decides this for todayGiftInfo.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;

import java.util.ArrayList;

public class RoomSkinLevelUpTaskInfo extends Message2 {
    public RoomSkinLevelUpTaskInfo() {
    }

    @Override
    public int getMessageId() {
        return 41375;
    }

    public void mergeFrom(RoomSkinLevelUpTaskInfo other) {
        // currentCharm and nextLevelCharm move together, and nextLevelCharm is copied only when
        // the incoming charm is higher. For example, 120 arriving over 100 copies both fields,
        // while 80 over 100 keeps both.
        if (currentCharm < other.currentCharm) {
            currentCharm = other.currentCharm;
            nextLevelCharm = other.nextLevelCharm;
        }
        // flagB on other forces the incoming counter even when it is lower: with 5 here and 0 in
        // other, the result is 0 when flagB is true and stays 5 when it is false.
        if ((currentPunchinCount < other.currentPunchinCount) || (other.flagB))
            currentPunchinCount = other.currentPunchinCount;
        if ((currentTakeseatCount < other.currentTakeseatCount) || (other.flagB))
            currentTakeseatCount = other.currentTakeseatCount;
        // These are copied unconditionally, including the deprecated fields.
        charmTotal = other.charmTotal;
        currentCharmRank = other.currentCharmRank;
        roomId = other.roomId;
        roomSkinLevel = other.roomSkinLevel;
        roomSkinId = other.roomSkinId;
        totalPunchinCount = other.totalPunchinCount;
        totalTakeseatCount = other.totalTakeseatCount;
        nextLevelPunchinCount = other.nextLevelPunchinCount;
        nextLevelTakeseatCount = other.nextLevelTakeseatCount;
        nextLevelSkinGiftCount = other.nextLevelSkinGiftCount;
        maxLevel = other.maxLevel;
        legacyCount = other.legacyCount;
        // The module is looked up once and serves both gift lists below.
        VideoModule videoModule = (VideoModule) ModuleManager.getInstance().getModule(VideoRoomView.class);
        // When both lists are non-null, VideoModule combines them; otherwise other's list, which
        // may be null, replaces ours.
        if ((this.giftInfo != null) && (other.giftInfo != null))
            videoModule.updateSkinTaskGifts(this.giftInfo, other.giftInfo);
        else
            this.giftInfo = other.giftInfo;
        // flagB also turns off combining here, so other's todayGiftInfo replaces ours outright;
        // giftInfo above ignores flagB.
        if ((this.todayGiftInfo != null) && (other.todayGiftInfo != null) && (!other.flagB))
            videoModule.updateSkinTaskGifts(this.todayGiftInfo, other.todayGiftInfo);
        else
            this.todayGiftInfo = other.todayGiftInfo;
    }

    @Override
    public String toString() {
        return "CEventRoomSkinLevelUpTaskInfo [m_charm_total=" + this.charmTotal + ", m_current_charm_rank=" + this.currentCharmRank + ", m_room_id=" + this.roomId + ", m_room_skin_level=" + this.roomSkinLevel + ", m_room_skin_id=" + this.roomSkinId + ", m_current_charm=" + this.currentCharm + ", m_current_punchin_count=" + this.currentPunchinCount + ", m_total_punchin_count=" + this.totalPunchinCount + ", m_current_takeseat_count=" + this.currentTakeseatCount + ", m_total_takeseat_count=" + this.totalTakeseatCount + ", m_next_level_charm=" + this.nextLevelCharm + ", m_gift_info=" + this.giftInfo + ", m_next_level_punchin_count=" + this.nextLevelPunchinCount + ", m_next_level_takeseat_count=" + this.nextLevelTakeseatCount + ", m_next_level_skin_gift_count=" + this.nextLevelSkinGiftCount + ", m_max_level=" + this.maxLevel + ", m_today_gift_info=" + this.todayGiftInfo + "]";
    }

    @ProtoField(index = 1)
    public int charmTotal;
    @ProtoField(index = 2)
    @Deprecated
    public int currentCharmRank;
    @ProtoField(index = 3)
    public int roomId;
    @ProtoField(index = 4)
    public int roomSkinLevel;
    @ProtoField(index = 5)
    public int roomSkinId;
    @ProtoField(index = 6)
    public int currentCharm;
    @ProtoField(index = 7)
    public int currentPunchinCount;
    @ProtoField(index = 8)
    public int totalPunchinCount;
    @ProtoField(index = 9)
    public int currentTakeseatCount;
    @ProtoField(index = 10)
    public int totalTakeseatCount;
    @ProtoField(index = 11)
    public int nextLevelCharm;
    @ProtoField(index = 12)
    public ArrayList<RoomSkinTaskGiftInfo> giftInfo;
    @ProtoField(index = 13)
    @Deprecated
    public int nextLevelPunchinCount;
    @ProtoField(index = 14)
    @Deprecated
    public int nextLevelTakeseatCount;
    @ProtoField(index = 15)
    @Deprecated
    public int nextLevelSkinGiftCount;
    @ProtoField(index = 16)
    public boolean maxLevel;
    @ProtoField(index = 17)
    public ArrayList<RoomSkinTaskGiftInfo> todayGiftInfo;
    @ProtoField(index = 18)
    @Deprecated
    public int legacyCount;
    @ProtoField(index = 19)
    public boolean flagA;
    @ProtoField(index = 20)
    public boolean flagB;
}
